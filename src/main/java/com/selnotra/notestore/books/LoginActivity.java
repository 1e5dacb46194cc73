/*
 * Drives sign-in in two stages. First comes the device check: unless the integrity preferences
 * already hold "session_verified", the verification view is shown and a LoginRunnable posted to
 * the main handler starts it, with retries gated by shouldProceed and stopped by cancelLogin. Then
 * email/password or Google sign-in calls the API service's userLogin. A UserProfileResponse with
 * data is saved through BookBoard, the author id is fetched over Volley, and
 * proceedAfterAuthorLookup clears the task and opens the dashboard. The handler,
 * cancellationSignal and loginCancelled keep late callbacks off a closed or cancelled screen.
 */
package com.selnotra.notestore.books;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.toolbox.StringRequest;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.request.LoginRequest;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.models.response.UserProfileResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.StringUtils;

import java.nio.charset.StandardCharsets;

import unnamed.LoginClickListener;
import unnamed.LoginResultHandler;
import unnamed.LoginRunnable;

/**
 * Sign in by email and password, or with Google. The device is first checked with Play Integrity
 * (IntegritySessionManager); the email form shows once the check passed. After sign-in the
 * author id of the account is looked up and the dashboard opens.
 */
public class LoginActivity extends BaseActivity implements RestApiCallback {

    /** Answer of the server's check of an integrity token. */
    public interface ServerTokenCallback {
        /**
         * As LoginActivity$2 calls it, result is "OK" with success true; otherwise it is the
         * server's reason or "SERVER_ERROR" with false.
         */
        void onServerTokenResult(String result, boolean success);
    }

    public static final int INIT_MARKER = 0;
    public static final int REQUEST_CODE = 1001;
    private static final String TAG = "LoginActivity";

    /**
     * Bound to the main looper, so posted runnables run on the UI thread; onDestroy and
     * cancelLogin clear everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SharedPreferences preferences;
    /**
     * Cancelled in onDestroy; a CancellationSignal cannot be reset, so it serves one activity
     * instance once.
     */
    public CancellationSignal cancellationSignal = new CancellationSignal();
    /**
     * Registered in onCreate, since result launchers must be registered before the activity
     * starts; its results go to a LoginResultHandler.
     */
    public ActivityResultLauncher<Intent> registerLauncher;

    public View loginView;
    public View verificationView;
    public EditText emailInput;
    public EditText passwordInput;

    /** 0 shows the sign-in choices, 1 the email form. */
    public int loginMethod;
    /**
     * Set back to 0 whenever the user retries the device check through retryLogin.
     */
    public int integrityRetryCount;
    public int retryCount;
    public boolean isGoogleSignIn;
    public String pendingLoginEmail;
    /**
     * Kept only until the next onSuccess that is not a UserProfileResponse. That call uses this
     * field and registeredPassword once to sign in, then clears both.
     */
    public String registeredEmail;
    public String registeredPassword;
    /**
     * Set by cancelLogin and cleared by retryLogin. While it is true, isUiActive and shouldProceed
     * are false, so API answers and pending checks leave the screen alone.
     */
    private boolean loginCancelled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        registerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LoginResultHandler(this));
        loginView = findViewById(R.id.loginView);
        verificationView = findViewById(R.id.verificationView);
        emailInput = findViewById(R.id.edtEmail);
        passwordInput = findViewById(R.id.edtPassword);
        findViewById(R.id.tvPrivacy).setOnClickListener(new LoginClickListener(this, (byte) 0));
        findViewById(R.id.tvOtherMethods).setOnClickListener(new LoginClickListener(this, (byte) 1));
        findViewById(R.id.ivBack).setOnClickListener(new LoginClickListener(this, (byte) 2));
        findViewById(R.id.tvSupport).setOnClickListener(new LoginClickListener(this, (byte) 3));
        findViewById(R.id.btnLogin).setOnClickListener(new LoginClickListener(this, (byte) 4));
        findViewById(R.id.tvForgotPassword).setOnClickListener(new LoginClickListener(this, (byte) 5));
        findViewById(R.id.tvRegister).setOnClickListener(new LoginClickListener(this, (byte) 6));
        findViewById(R.id.btnGoogle).setOnClickListener(new GoogleSignInClickListener(this));
        // The email choice only switches the view; nothing is sent until the form is submitted.
        findViewById(R.id.btnEmail).setOnClickListener(v -> {
            loginMethod = 1;
            updateLoginView();
        });
        // Runs before the verification branch so the choices view or email form matches
        // loginMethod, which is 0 on a fresh start.
        updateLoginView();
        // A device verified before goes straight to the sign-in choices. Otherwise the check is
        // posted to the handler and starts on a later main-loop pass, after onCreate returns.
        if (IntegritySessionManager.getPreferences(this).getBoolean("session_verified", false)) {
            verificationView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        } else {
            verificationView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
            handler.post(new LoginRunnable(this, (byte) 0));
        }
    }

    @Override
    protected void onDestroy() {
        // Removing queued runnables and cancelling the signal keeps pending retries from running
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        cancellationSignal.cancel();
        super.onDestroy();
    }

    public boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * The gate async answers check: the activity is alive and the user has not cancelled.
     */
    public boolean isUiActive() {
        return isActivityAlive() && !loginCancelled;
    }

    public void logEvent(String message) {
        Log.w(TAG, message);
    }

    /** Shows the sign-in choices or the email form. */
    public void updateLoginView() {
        findViewById(R.id.methodsView).setVisibility(loginMethod == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.emailForm).setVisibility(loginMethod == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reuses the verification view to show why sign-in is blocked and hides the login view, so the
     * sign-in controls stay out of reach while this message shows.
     */
    public void showBlockedMessage(String message) {
        verificationView.setVisibility(View.VISIBLE);
        loginView.setVisibility(View.GONE);
        ((android.widget.TextView) findViewById(R.id.tvVerification)).setText(message);
    }

    public void showNoInternetMessage() {
        showNoInternet();
    }

    /** A retry of the integrity check is due when the screen is still up and not yet verified. */
    public boolean shouldProceed() {
        // The preference is read on every call, so a verification saved in the meantime stops
        // further retries.
        return isActivityAlive() && !loginCancelled
                && !IntegritySessionManager.getPreferences(this).getBoolean("session_verified", false);
    }

    public void proceed() {
        IntegritySessionManager.prepare(this);
    }

    public void retryLogin() {
        // Cleared first so that isUiActive and shouldProceed hold again for this new attempt.
        loginCancelled = false;
        integrityRetryCount = 0;
        showLoading();
        IntegritySessionManager.prepare(this);
    }

    public void cancelLogin() {
        loginCancelled = true;
        handler.removeCallbacksAndMessages(null);
        hideLoading();
    }

    /**
     * Validates before touching the network. A malformed email or an empty password sets an inline
     * error and returns. The password is not trimmed, so spaces count as characters.
     */
    public void submitLogin() {
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (!StringUtils.isValidEmail(email)) {
            emailInput.setError(getString(R.string.enter_valid_email));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(R.string.enter_password));
            return;
        }
        isGoogleSignIn = false;
        login(email, password);
    }

    /** Signs in a Google account that already has an account here (its password is not known). */
    public void loginWithEmail(String email) {
        // The password goes out as an empty string, and pendingLoginEmail records which Google
        // address this login is for.
        pendingLoginEmail = email;
        login(email, "");
    }

    private void login(String email, String password) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoInternet();
            return;
        }
        showLoading();
        LoginRequest request = new LoginRequest();
        request.setEmail(email);
        request.setPassword(password);
        BookBoard.instance.getApiService().userLogin(this, request);
    }

    @Override
    public void onSuccess(int apiCode, Object response) {
        // Answers that arrive after the screen closed or the user cancelled are dropped here,
        // before the loading is hidden.
        if (!isUiActive()) {
            return;
        }
        if (response instanceof UserProfileResponse) {
            LoginData data = ((UserProfileResponse) response).getData();
            // A profile response without data counts as a refused sign-in: the loading ends and
            // the server's message is toasted.
            if (data == null) {
                hideLoading();
                showToast(((UserProfileResponse) response).getMessage());
                return;
            }
            // The login data is stored first, and the loading stays up while the author lookup
            // runs.
            BookBoard.saveLogin(data);
            lookUpAuthorId(data);
            return;
        }
        // The answer of a Google registration: sign in with the password it was given.
        if (registeredEmail != null && registeredPassword != null) {
            // Both fields are cleared before login, so this follow-up sign-in happens only once. A
            // non-profile answer with neither field set is ignored and leaves the loading shown.
            String email = registeredEmail;
            String password = registeredPassword;
            registeredEmail = null;
            registeredPassword = null;
            login(email, password);
        }
    }

    /** Finds the author id of the account ("0" when the user writes no books). */
    private void lookUpAuthorId(LoginData data) {
        String url = "https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php?user_id=" + data.getId();
        LoginResultHandler handlerCallback = new LoginResultHandler(this);
        // One LoginResultHandler serves as both the success and the error listener of this
        // request.
        BookBoard.getRequestQueue(this).add(new StringRequest(url, handlerCallback, handlerCallback));
    }

    public void proceedAfterAuthorLookup() {
        hideLoading();
        Intent intent = new Intent(this, DashboardActivity.class);
        // NEW_TASK with CLEAR_TASK removes the login screens from the back stack, so Back from the
        // dashboard does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onApiError(int apiCode, Object error) {
        // The loading is hidden even after a cancel, but the error only shows while the screen is
        // active.
        hideLoading();
        if (isUiActive()) {
            showError(String.valueOf(((ApiError) error).getError()));
        }
    }

    /** The device id as the tamper report sends it: Base64 of its UTF-8 bytes, no line breaks. */
    public static String encodeDeviceId(String deviceId) {
        // A null id encodes the empty string, so the result is never null. Example: "ab" gives
        // "YWI=".
        return Base64.encodeToString((deviceId == null ? "" : deviceId).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
