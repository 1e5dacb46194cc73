package unnamed;

import android.util.Patterns;
import android.view.View;

import com.selnotra.notestore.books.RegistrationActivity;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Validates a registration field when it loses focus; mode 0 checks username, 1 email, 2 phone and
 * others the password.
 */
public final class RegistrationFocusListener implements View.OnFocusChangeListener {
    public final byte mode;
    public final RegistrationActivity activity;

    public RegistrationFocusListener(RegistrationActivity registrationActivity, byte b) {
        this.mode = (byte) (b & 255);
        this.activity = registrationActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.mode) {
            case 0:
                int i = RegistrationActivity.DEFAULT_FLAG;
                // Errors are set only on focus loss and only for non-empty input, so untouched
                // fields stay free of errors.
                if (!z && !RegistrationActivity.getFieldText(this.activity.usernameInput).trim().isEmpty() && !RegistrationActivity.isValidUsername(RegistrationActivity.getFieldText(this.activity.usernameInput).trim())) {
                    this.activity.usernameLayout.setError(LocaleHelper.getString(2131952109));
                    return;
                }
                return;
            case 1:
                int i2 = RegistrationActivity.DEFAULT_FLAG;
                if (!z && !this.activity.getEmailText().isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(this.activity.getEmailText()).matches()) {
                    this.activity.emailLayout.setError(LocaleHelper.getString(2131952106));
                    return;
                }
                return;
            case 2:
                int i3 = RegistrationActivity.DEFAULT_FLAG;
                // Accepts an optional leading plus followed by 7 to 15 digits; for example
                // "+4915123456789" has 13 digits and passes.
                if (!z && !this.activity.getPhoneDigits().isEmpty() && !this.activity.getPhoneDigits().matches("^\\+?[0-9]{7,15}$")) {
                    this.activity.phoneLayout.setError(LocaleHelper.getString(2131955769));
                    return;
                }
                return;
            default:
                int i4 = RegistrationActivity.DEFAULT_FLAG;
                // Passwords shorter than 8 characters are flagged; a 7-character entry fails and
                // an 8-character entry passes.
                if (!z && !RegistrationActivity.getFieldText(this.activity.passwordInput).isEmpty() && RegistrationActivity.getFieldText(this.activity.passwordInput).length() < 8) {
                    this.activity.passwordLayout.setError(LocaleHelper.getString(2131956140));
                    return;
                }
                return;
        }
    }
}
