package unnamed;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.reader.AskAiUnlock;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

public final class DialogToastTask implements Runnable {
    public final byte mode;
    public final ProgressDialog dialog;
    public final AppCompatActivity activity;

    public DialogToastTask(ProgressDialog progressDialog, AppCompatActivity appCompatActivity, byte b) {
        this.mode = b;
        this.dialog = progressDialog;
        this.activity = appCompatActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every mode first dismisses the progress dialog, then shows a message matching the
        // failure.
        switch (this.mode) {
            case 0:
                AskAiUnlock.dismissSafely(this.dialog);
                // The offline price message appears only when this check passes; otherwise the
                // dialog just closes.
                if (AskAiUnlock.isActivityAlive(this.activity)) {
                    Toast.makeText(this.activity, LocaleHelper.getString(com.selnotra.notestore.R.string.wallet_price_load_error_offline), 0).show();
                    return;
                }
                return;
            case 1:
                AskAiUnlock.dismissSafely(this.dialog);
                Toast.makeText(this.activity, LocaleHelper.getString(com.selnotra.notestore.R.string.ask_ai_unlock_failed), 0).show();
                return;
            default:
                AskAiUnlock.dismissSafely(this.dialog);
                // The text must be set on message before show() shows it.
                CustomToast customToast = new CustomToast(this.activity);
                customToast.message = LocaleHelper.getString(com.selnotra.notestore.R.string.payment_api_not_ready);
                customToast.show();
                return;
        }
    }
}
