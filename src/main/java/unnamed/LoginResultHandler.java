package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.models.request.RegisterRequest;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;

import java.security.SecureRandom;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles LoginActivity's registration result, the Google sign-in task
 * and the author id lookup responses.
 */
public final class LoginResultHandler implements ActivityResultCallback, OnCompleteListener, Response.Listener, Response.ErrorListener {

    public final LoginActivity activity;

    public LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    /** String response: onResponse */
    @Override
    public final void onResponse(Object response) {
        LoginActivity activity = this.activity;
        try {
            // The author id is read from the first object of the JSON array. A parse failure or a
            // missing field leaves the stored value unchanged, and the flow continues either way. The
            // server marks staff accounts with studio_admin, which AdminAccess reads.
            JSONObject obj = new JSONArray((String) response).getJSONObject(0);
            activity.preferences.edit().putString("author_id", obj.getString("author_id")).putBoolean("studio_admin", obj.optBoolean("studio_admin")).apply();
        } catch (Exception ignored) {
        }
        activity.proceedAfterAuthorLookup();
    }

    /** VolleyError: onErrorResponse */
    @Override
    public final void onErrorResponse(VolleyError error) {
        // A failed lookup does not stop login; it goes on just as a successful one does.
        Objects.toString(error);
        this.activity.proceedAfterAuthorLookup();
    }

    /** ActivityResult: onActivityResult */
    @Override
    public final void onActivityResult(Object result) {
        LoginActivity activity = this.activity;
        ActivityResult activityResult = (ActivityResult) result;
        // Only an OK result that carries data is handled. The registered email, when present,
        // fills the email field, clears the password and puts focus on the password field.
        if (activityResult.getResultCode() != Activity.RESULT_OK || activityResult.getData() == null) {
            return;
        }
        String email = activityResult.getData().getStringExtra("registered_email");
        if (!TextUtils.isEmpty(email)) {
            activity.emailInput.setText(email);
            activity.passwordInput.setText(null);
            activity.passwordInput.requestFocus();
        }
    }

    /** Task<AuthResult>: onComplete */
    @Override
    public final void onComplete(Task task) {
        LoginActivity activity = this.activity;
        // A completion that arrives after the screen is no longer active is ignored.
        if (!activity.isUiActive()) return;
        if (!task.isSuccessful()) {
            activity.hideProgress();
            Exception exception = task.getException();
            String errorMessage = LocaleHelper.getString(2131952115);
            if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                errorMessage = "Google account authentication failed. Please try again.";
            } else if (exception instanceof FirebaseAuthUserCollisionException) {
                errorMessage = "This email is already linked to another account.";
            }
            CustomToast toast = new CustomToast(activity.getApplicationContext());
            toast.message = errorMessage;
            toast.show();
            return;
        }
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null || TextUtils.isEmpty(firebaseUser.getEmail())) {
            activity.hideProgress();
            CustomToast toast = new CustomToast(activity.getApplicationContext());
            toast.message = LocaleHelper.getString(2131952116);
            toast.show();
            return;
        }
        AuthResult authResult = (AuthResult) task.getResult();
        AdditionalUserInfo additionalUserInfo = authResult == null ? null : authResult.getAdditionalUserInfo();
        // An existing Google user, or one whose new-user status can't be read, logs in by email.
        // Only a confirmed new user is registered below.
        if (additionalUserInfo == null || !additionalUserInfo.isNewUser()) {
            activity.isGoogleSignIn = true;
            activity.loginWithEmail(firebaseUser.getEmail());
            return;
        }
        String email = firebaseUser.getEmail();
        if (TextUtils.isEmpty(email)) {
            activity.hideProgress();
            CustomToast toast = new CustomToast(activity.getApplicationContext());
            toast.message = LocaleHelper.getString(2131952116);
            toast.show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            activity.hideProgress();
            activity.showNoInternet();
            return;
        }
        // The part of the email before "@" becomes the username, and also the name when no display
        // name is set.
        String fallbackUsername = email.split("@")[0];
        RegisterRequest request = new RegisterRequest();
        request.setId("-1");
        request.setName(TextUtils.isEmpty(firebaseUser.getDisplayName()) ? fallbackUsername : firebaseUser.getDisplayName());
        request.setUsername(fallbackUsername);
        request.setEmail(email);
        request.setContactNumber("0000000000");
        // The new account gets a random password, which is kept on the activity together with the
        // email so the login can follow once registration finishes.
        String generatedPassword = randomPassword();
        request.setPassword(generatedPassword);
        activity.registeredEmail = email;
        activity.registeredPassword = generatedPassword;
        activity.pendingLoginEmail = email;
        activity.showProgress();
        BookBoard.instance.getApiService().register(activity, request);
    }

    /**
     * Returns 16 random bytes as 32 lowercase hex digits.
     */
    private static String randomPassword() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
