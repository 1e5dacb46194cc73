package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.R;
import com.selnotra.notestore.reader.AskAiUnlock;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

import org.json.JSONObject;

/**
 * Runnable run after a server reply for the AI unlock flow. The constructor chosen sets the mode:
 * the (activity, dialog, string, callback) order gives mode 1 and the (activity, string, dialog,
 * callback) order gives mode 0.
 */
public final class AiUnlockTask implements Runnable {
    public final byte mode;
    public final AppCompatActivity activity;
    public final String response;
    public final ProgressDialog progressDialog;
    public final Runnable callback;

    public AiUnlockTask(AppCompatActivity appCompatActivity, ProgressDialog progressDialog, String str, Runnable runnable) {
        this.mode = (byte) 1;
        this.activity = appCompatActivity;
        this.progressDialog = progressDialog;
        this.response = str;
        this.callback = runnable;
    }

    public AiUnlockTask(AppCompatActivity appCompatActivity, String str, ProgressDialog progressDialog, Runnable runnable) {
        this.mode = (byte) 0;
        this.activity = appCompatActivity;
        this.response = str;
        this.progressDialog = progressDialog;
        this.callback = runnable;
    }

    public final void run() {
        byte b = this.mode;
        Runnable runnable = this.callback;
        String str = this.response;
        ProgressDialog progressDialog = this.progressDialog;
        AppCompatActivity appCompatActivity = this.activity;
        switch (b) {
            case 0:
                // Nothing is shown or dismissed once the activity is gone, so a late reply never
                // touches a dead window.
                if (AskAiUnlock.isActivityAlive(appCompatActivity)) {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        if (jSONObject.optBoolean("status")) {
                            // "coins" is read as a string and parsed, so a missing or non-numeric
                            // value throws and only dismisses the dialog, with no message.
                            double parseDouble = Double.parseDouble(jSONObject.getString("coins"));
                            // A balance of 1 or more is enough to go on. The dialog stays open
                            // with a new message, because refundCoins takes it over.
                            if (parseDouble >= ((double) 1)) {
                                progressDialog.setMessage(LocaleHelper.getString(R.string.refunding_coins));
                                AskAiUnlock.refundCoins(appCompatActivity, progressDialog, runnable);
                                return;
                            }
                            AskAiUnlock.dismissSafely(progressDialog);
                            AlertDialog dialog = new AlertDialog.Builder(appCompatActivity).setTitle(LocaleHelper.getString(R.string.insufficient_coins)).setMessage(LocaleHelper.getString(R.string.insufficient_coins_ai_unlock)).setPositiveButton(LocaleHelper.getString(R.string.earn_coins), new ActivityRunnableClickListener(appCompatActivity, runnable, (byte) 1)).setNegativeButton(LocaleHelper.getString(R.string.cancel), null).show();
                            // Button ids -1 and -2 are the positive and negative buttons. They
                            // exist only after show(), so the colours must be set after it.
                            dialog.getButton(-1).setTextColor(appCompatActivity.getColor(R.color.themeColor));
                            dialog.getButton(-2).setTextColor(appCompatActivity.getColor(R.color.red));
                            return;
                        }
                        AskAiUnlock.dismissSafely(progressDialog);
                        Toast.makeText(appCompatActivity, LocaleHelper.getString(R.string.something_went_wrong_server_error), 0).show();
                        return;
                    } catch (Exception e) {
                        AskAiUnlock.dismissSafely(progressDialog);
                        return;
                    }
                }
                return;
            default:
                if (AskAiUnlock.isActivityAlive(appCompatActivity)) {
                    // In mode 1 the dialog is dismissed before parsing, so every path, including a
                    // parse failure, leaves it closed.
                    AskAiUnlock.dismissSafely(progressDialog);
                    try {
                        if (new JSONObject(str).optBoolean("status")) {
                            // The callback runs only when "status" is true. A missing field counts
                            // as false.
                            runnable.run();
                            return;
                        } else {
                            CustomToast customToast = new CustomToast(appCompatActivity);
                            customToast.message = LocaleHelper.getString(R.string.no_coins_available);
                            customToast.show();
                            return;
                        }
                    } catch (Exception e2) {
                        CustomToast customToast = new CustomToast(appCompatActivity);
                        customToast.message = LocaleHelper.getString(R.string.something_went_wrong);
                        customToast.show();
                        return;
                    }
                }
                return;
        }
    }
}
