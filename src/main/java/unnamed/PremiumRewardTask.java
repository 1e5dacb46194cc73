package unnamed;

import android.widget.TextView;

import com.selnotra.notestore.audio.PremiumAudioActivity;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Runs after a rewarded ad; it clears the paused flag even when the activity is gone, so rewards
 * cannot stay paused.
 */
public final class PremiumRewardTask implements Runnable {

    public final PremiumAudioActivity activity;
    public final boolean rewardEarned;
    public final TextView statusText;
    public final BottomSheetDialog sheet;
    public final boolean showSheet;

    public PremiumRewardTask(PremiumAudioActivity p, boolean p2, TextView p3, boolean p4, BottomSheetDialog p5) { activity = p; rewardEarned = p2; statusText = p3; showSheet = p4; sheet = p5; }
    @Override public void run() {
        int i = PremiumAudioActivity.placeholder;
        activity.rewardPaused = false;
        if (!activity.isActivityAlive()) return;
        statusText.setEnabled(true);
        if (showSheet) {
            if (sheet.isShowing()) sheet.dismiss();
            if (rewardEarned) {
                activity.limitReached = false;
                // The count and the extra time are stored per book id; each reward adds 1,800,000
                // ms (30 minutes) to the stored extra time.
                activity.getPrefs().edit()
                        .putInt("reward_count_" + activity.bookId, activity.getRewardCount() + 1)
                        .apply();
                activity.getPrefs().edit()
                        .putLong("reward_extra_ms_" + activity.bookId,
                                activity.getPrefs().getLong("reward_extra_ms_" + activity.bookId, 0L) + 1800000L)
                        .apply();
                // The limit is the base 900,000 ms (15 minutes) plus the stored extra, so after
                // two rewards it is 4,500,000 ms (75 minutes).
                activity.freeLimitMs =
                        activity.getPrefs().getLong("reward_extra_ms_" + activity.bookId, 0L)
                                + 900000L;
                activity.limitReached = false;
                // When playback is already past the new limit, it seeks one second before the
                // limit, never below zero.
                if (activity.player != null && !activity.isBookboardMode()
                        && activity.player.getCurrentPosition() > activity.freeLimitMs) {
                    activity.player.seekTo(
                            Math.max(0L, activity.freeLimitMs - 1000L));
                }
                activity.showMessage(LocaleHelper.getLocalizedString(2131956844));
                activity.updateUi();
            } else {
                activity.updateUi();
                if (!activity.isBookboardMode() && activity.player != null
                        && activity.player.getCurrentPosition() >= activity.freeLimitMs) {
                    // With no reward and playback at or past the limit, the reward dialog is shown
                    // again.
                    activity.showRewardDialog(true);
                }
            }
        } else {
            // Shows progress as the next reward number out of 5.
            statusText.setText(activity.getString(2131952101,
                    activity.getRewardCount() + 1, 5));
            activity.showMessage(LocaleHelper.getLocalizedString(2131955075));
        }
    }
}
