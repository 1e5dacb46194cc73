package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;

/**
 * Click handler on BaseActivity: mode 0 finishes, mode 1 opens a support email, other modes cancel
 * the countdown and close the dialog.
 */
public final class BaseActivityClickListener implements View.OnClickListener {
    public final byte mode;
    public final BaseActivity activity;

    public BaseActivityClickListener(BaseActivity baseActivity, byte b) {
        this.mode = b;
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.mode;
        BaseActivity baseActivity = this.activity;
        switch (b) {
            case 0:
                BaseActivity.CROSS_FADE_FACTORY.getClass();
                baseActivity.finish();
                return;
            case 1:
                BaseActivity.CROSS_FADE_FACTORY.getClass();
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:support@books.example"));
                    // The user identifier in the subject lets support match the appeal to an
                    // account.
                    intent.putExtra("android.intent.extra.SUBJECT", "Ad Ban Appeal - " + BookBoard.getUserIdentifier());
                    baseActivity.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    // Without a mail app the support page opens in a browser instead.
                    baseActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://books.example/support")));
                    return;
                }
            default:
                BaseActivity.CROSS_FADE_FACTORY.getClass();
                CountDownTimer countDownTimer = baseActivity.countdownTimer;
                if (countDownTimer != null) {
                    // The timer may be null; cancelling stops it firing after the dialog is gone.
                    countDownTimer.cancel();
                }
                baseActivity.dialog.dismiss();
                return;
        }
    }
}
