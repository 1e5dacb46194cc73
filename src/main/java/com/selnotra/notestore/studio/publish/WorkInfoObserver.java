package com.selnotra.notestore.studio.publish;

import androidx.work.WorkInfo;

import com.selnotra.notestore.studio.ui.StudioUi;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.selnotra.notestore.R;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Chooses which upload work item to show and updates the wizard's upload section.
 */
public final class WorkInfoObserver implements Function1 {
    public final PublishWizardActivity activity;

    public WorkInfoObserver(PublishWizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        // Picks the first work item that has not finished, else the first one.
        Iterator iterator = ((Iterable) list).iterator();
        Object best;
        if (!iterator.hasNext()) {
            best = null;
        } else {
            best = iterator.next();
            if (iterator.hasNext()) {
                int bestRank = !((WorkInfo) best).getState().isFinished() ? 1 : 0;
                do {
                    Object candidate = iterator.next();
                    int rank = !((WorkInfo) candidate).getState().isFinished() ? 1 : 0;
                    // Strict comparison keeps the earliest unfinished item; if all are finished,
                    // the first one in the list stays chosen.
                    if (bestRank < rank) {
                        best = candidate;
                        bestRank = rank;
                    }
                } while (iterator.hasNext());
            }
        }
        WorkInfo info = (WorkInfo) best;
        PublishWizardActivity activity = this.activity;
        activity.uploadInfo = info;
        // With no work item at all, the progress bar is reset to zero and idle texts are shown, if
        // the views exist.
        if (info != null) {
            activity.renderUpload(info);
        } else {
            PublishWizardActivity.UploadViews views = activity.uploadViews;
            if (views != null) {
                LinearProgressIndicator progress = views.progress;
                progress.setIndeterminate(false);
                progress.setProgressCompat(0, false);
                views.status.setText(StudioUi.string(R.string.studio_work_queued));
                views.detail.setText(StudioUi.string(R.string.studio_work_queued_desc));
            }
        }
        // Actions are refreshed in both branches because they depend on uploadInfo, which was just
        // replaced.
        activity.refreshActions();
        return Unit.INSTANCE;
    }
}
