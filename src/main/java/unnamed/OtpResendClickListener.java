package unnamed;

import android.view.View;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.books.OTPVerifyActivity;
import com.selnotra.notestore.utils.NetworkUtils;

/**
 * Kind 0 submits the code. Any other kind resends the OTP.
 */
public final class OtpResendClickListener implements View.OnClickListener {
    public final byte kind;
    public final OTPVerifyActivity activity;

    public OtpResendClickListener(OTPVerifyActivity oTPVerifyActivity, byte b) {
        this.kind = b;
        this.activity = oTPVerifyActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.kind;
        OTPVerifyActivity oTPVerifyActivity = this.activity;
        switch (b) {
            case 0:
                int i = OTPVerifyActivity.INIT_MARKER;
                oTPVerifyActivity.verifyCode();
                break;
            default:
                int i2 = OTPVerifyActivity.INIT_MARKER;
                // A resend is ignored while a request is already in flight or before resendAt,
                // which is a wall-clock time in milliseconds.
                if (!oTPVerifyActivity.isVerifying && System.currentTimeMillis() >= oTPVerifyActivity.resendAt) {
                    if (!NetworkUtils.isNetworkAvailable(oTPVerifyActivity)) {
                        oTPVerifyActivity.onNoNetwork();
                        break;
                    } else {
                        // The busy flag is set and the button disabled before the request, so
                        // repeated taps cannot start another resend. The activity is passed as the
                        // callback for the result.
                        oTPVerifyActivity.isVerifying = true;
                        oTPVerifyActivity.verifyButton.setEnabled(false);
                        oTPVerifyActivity.onResendStarted();
                        BookBoard.instance.getApi().resendOTP(oTPVerifyActivity.contact, oTPVerifyActivity);
                        break;
                    }
                }
                break;
        }
    }
}
