/*
 * Holds the activity and the work to run after unlocking. A click always dismisses the dialog, and
 * only if AskAiUnlock reports the activity alive does it start the rewarded ad with onUnlocked.
 * Neither the kind nor the button index is read.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.reader.AskAiUnlock;

/**
 * Dialog button of the AI unlock flow; kind 1 (the not-enough-coins dialog's "Watch an ad to unlock") unlocks
 * through a rewarded ad instead.
 */
public final class ActivityRunnableClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final AppCompatActivity activity;
    public final Runnable onUnlocked;

    public ActivityRunnableClickListener(AppCompatActivity activity, Runnable onUnlocked, byte kind) {
        this.activity = activity;
        this.onUnlocked = onUnlocked;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (AskAiUnlock.isActivityAlive(activity)) {
            AskAiUnlock.showRewardedAd(activity, onUnlocked);
        }
    }
}
