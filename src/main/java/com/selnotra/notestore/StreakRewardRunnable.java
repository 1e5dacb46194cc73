/*
 * Finishes a reward claim on StreakActivity. It hides the pulse hint and restores its alpha and
 * scale to 1, clears pulseRunning, and wipes the snapshot's reward fields. It then shows a success
 * toast, with the coin count appended when showCoins is set.
 */
package com.selnotra.notestore;

import android.view.View;

import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

public final class StreakRewardRunnable implements Runnable {

    public final StreakActivity activity;
    public final boolean showCoins;
    public final int coinsEarned;

    public StreakRewardRunnable(StreakActivity activity, boolean showCoins, int coinsEarned) {
        this.activity = activity;
        this.showCoins = showCoins;
        this.coinsEarned = coinsEarned;
    }

    @Override
    public final void run() {
        int defaultOffset = StreakActivity.DEFAULT_OFFSET;
        StreakActivity activity = this.activity;
        activity.pulseHintView.setVisibility(View.GONE);
        activity.pulseHintView.setAlpha(1.0f);
        activity.pulseHintView.setScaleX(1.0f);
        activity.pulseHintView.setScaleY(1.0f);
        activity.pulseRunning = false;
        StreakActivity.Snapshot snapshot = activity.snapshot;
        // Clearing isMonthView and goalMinutes means the next snapshot render fails its
        // isMonthView && goalMinutes > 0 check, so the hint stays hidden.
        if (snapshot != null) {
            snapshot.isMonthView = false;
            snapshot.goalMinutes = 0;
            snapshot.hasData = false;
        }
        String successMsg = LocaleHelper.getString(R.string.add_reading_success);
        // For example, showCoins with coinsEarned 6 appends " +6" to the localized success text.
        if (showCoins) {
            successMsg += " +" + coinsEarned;
        }
        CustomToast toast = new CustomToast(activity);
        toast.message = successMsg;
        toast.show();
    }
}
