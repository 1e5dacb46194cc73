package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.selnotra.notestore.books.OTPVerifyActivity;

/**
 * Handles backspace across a row of single-character OTP fields. The index is this field's
 * position in activity.otpFields.
 */
public final class OtpKeyListener implements View.OnKeyListener {
    public final OTPVerifyActivity activity;
    public final EditText editText;
    public final int index;

    public OtpKeyListener(OTPVerifyActivity oTPVerifyActivity, EditText editText, int i) {
        this.activity = oTPVerifyActivity;
        this.editText = editText;
        this.index = i;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Backspace on an empty field clears and focuses the previous field.
        if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN && editText.length() == 0) {
            int index = this.index;
            // The first field has no previous field, so the event falls through and returns false.
            if (index > 0) {
                OTPVerifyActivity activity = this.activity;
                EditText[] otpFields = activity.otpFields;
                int previous = index - 1;
                // The previous field is cleared before it takes focus, so one backspace both
                // erases a digit and moves back.
                otpFields[previous].setText("");
                activity.otpFields[previous].requestFocus();
                return true;
            }
        }
        return false;
    }
}
