/*
 * Watches the sample download's WorkManager state, working with the activity's sampleDownloadTask
 * status. While the work is running, updates feed the progress bar and the percent text. A
 * terminal state hides both, sets the status to 3 on success or 0 otherwise, and hands control
 * back to the activity.
 */
package com.selnotra.notestore.books.bookDetail;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.selnotra.notestore.R;

/**
 * Follows the sample download: shows its progress, and once the file is there opens it through
 * startSampleDownload (a finished task opens the reader); a failed download resets the task.
 */
class BookDescriptionNewActivity$2 implements Observer<WorkInfo> {
    public final BookDescriptionNewActivity activity;

    public BookDescriptionNewActivity$2(BookDescriptionNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        // Updates arriving after the screen closes, or before a sample task exists, are ignored;
        // the observer itself stays registered.
        if (workInfo == null || activity.isFinishing() || activity.isDestroyed() || activity.sampleDownloadTask == null) return;
        WorkInfo.State state = workInfo.getState();
        if (state == WorkInfo.State.RUNNING) {
            // Read from the worker's progress data under the key "progress", defaulting to 0 when
            // absent; a value of 57 shows as "57%".
            int progress = workInfo.getProgress().getInt("progress", 0);
            if (activity.downloadProgress != null) activity.downloadProgress.setProgress(progress);
            if (activity.downloadPercent != null) activity.downloadPercent.setText(progress + "%");
            return;
        }
        // ENQUEUED and BLOCKED change nothing; only SUCCEEDED, FAILED and CANCELLED get past this
        // line.
        if (!state.isFinished()) return;
        if (activity.downloadProgress != null) activity.downloadProgress.setVisibility(View.GONE);
        if (activity.downloadPercent != null) activity.downloadPercent.setVisibility(View.GONE);
        if (state == WorkInfo.State.SUCCEEDED) {
            activity.sampleDownloadTask.status = 3;
            activity.startSampleDownload();
        } else {
            activity.sampleDownloadTask.status = 0;
            // Clearing the request flag lets the user ask for the sample again. A cancelled
            // download lands here too, with the same message as a failure.
            activity.isSampleRequested = false;
            activity.showToast(activity.getString(R.string.download_url_missing));
        }
    }
}
