/*
 * Watches the bought book's download. It shares the progress views with the sample observer and
 * coordinates with the activity's retry and loading handlers. On a terminal state, or once the
 * screen is closing, it unregisters itself from the LiveData, so each download hands off to
 * startPurchasedDownload at most once.
 */
package com.selnotra.notestore.books.bookDetail;

import android.content.SharedPreferences;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

/**
 * Follows the download of the bought book: shows its progress; when it ends the watchdog is
 * cancelled and startPurchasedDownload takes over again (a finished task opens the reader, a
 * failed one is retried there up to twice).
 */
class BookDescriptionNewActivity$4 implements Observer<WorkInfo> {
    public final BookDescriptionNewActivity activity;
    public final SharedPreferences prefs;
    public final LiveData liveData;

    public BookDescriptionNewActivity$4(BookDescriptionNewActivity activity, SharedPreferences prefs, LiveData liveData) {
        this.activity = activity;
        this.prefs = prefs;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        if (workInfo == null || activity.purchasedDownloadTask == null) return;
        // Unregistered here too, so a closing screen stops receiving updates and the activity is
        // no longer referenced through the LiveData.
        if (activity.isFinishing() || activity.isDestroyed()) {
            liveData.removeObserver(this);
            return;
        }
        WorkInfo.State state = workInfo.getState();
        if (state == WorkInfo.State.RUNNING) {
            int progress = workInfo.getProgress().getInt("progress", 0);
            if (activity.downloadProgress != null) activity.downloadProgress.setProgress(progress);
            if (activity.downloadPercent != null) activity.downloadPercent.setText(progress + "%");
            return;
        }
        if (!state.isFinished()) return;
        // Removed before the handoff, so this observer acts on one terminal state only.
        liveData.removeObserver(this);
        // Pending retry and loading-animation callbacks are cancelled so they cannot fire after
        // the outcome is known.
        if (activity.downloadRetryRunnable != null) activity.retryHandler.removeCallbacks(activity.downloadRetryRunnable);
        activity.loadingHandler.removeCallbacks(activity.loadingAnimationRunnable);
        if (activity.downloadProgress != null) activity.downloadProgress.setVisibility(View.GONE);
        if (activity.downloadPercent != null) activity.downloadPercent.setVisibility(View.GONE);
        // 3 marks success; 4 covers both FAILED and CANCELLED, and that is the value the retry
        // logic keys on.
        activity.purchasedDownloadTask.status = state == WorkInfo.State.SUCCEEDED ? 3 : 4;
        activity.startPurchasedDownload();
    }
}
