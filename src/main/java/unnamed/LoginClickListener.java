package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.selnotra.notestore.R;
import com.selnotra.notestore.books.ForgotPwdActivity;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.books.RegistrationActivity;
import com.selnotra.notestore.dashboard.PrivacyActivity;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Mode picks the button: 0 terms, 1 resets login method, 2 back, 3 support mail, 4 login, 5 forgot
 * password, other values registration.
 */
public final class LoginClickListener implements View.OnClickListener {

    public final byte mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, byte mode) {
        this.mode = mode;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.mode;
        LoginActivity activity = this.activity;
        switch (b) {
            case 0:
                // The marker read has no effect on this branch beyond touching the class.
                int markerPrivacy = LoginActivity.INIT_MARKER;
                Intent intent = new Intent(activity, (Class<?>) PrivacyActivity.class);
                intent.putExtra("data", "https://readerapp.example/pub_tc.html");
                activity.startActivity(intent);
                return;

            case 1:
                int markerMethod = LoginActivity.INIT_MARKER;
                // Setting 0 returns the screen to the first login method before the view is
                // redrawn.
                activity.loginMethod = 0;
                activity.updateLoginView();
                return;

            case 2:
                int markerBack = LoginActivity.INIT_MARKER;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;

            case 3:
                int markerSupport = LoginActivity.INIT_MARKER;

                Intent intent2 = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@readerapp.example"));

                intent2.putExtra("android.intent.extra.SUBJECT", "Need help in login to PageHub by ReaderApp");
                intent2.putExtra("android.intent.extra.TEXT", "Write your problem here");
                // Falls back from a mail app to a browser page and finally to a toast, so the tap
                // never throws when neither app exists.
                try {
                    activity.startActivity(intent2);
                } catch (ActivityNotFoundException noMailApp) {

                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://readerapp.example/contact")));
                    } catch (ActivityNotFoundException noBrowser) {

                        Toast.makeText(activity, LocaleHelper.getLocalizedString(R.string.no_email_app), 0).show();
                    }
                }
                return;

            case 4:
                int markerLogin = LoginActivity.INIT_MARKER;
                activity.submitLogin();
                return;

            case 5:
                int markerForgot = LoginActivity.INIT_MARKER;
                activity.openActivity(ForgotPwdActivity.class);
                return;

            default:
                int markerRegister = LoginActivity.INIT_MARKER;
                // Registration goes through the launcher so its result comes back to this
                // activity.
                activity.registerLauncher.launch(new Intent(activity, (Class<?>) RegistrationActivity.class), null);
                return;
        }
    }


}
