package com.selnotra.notestore;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

/**
 * Ending the tour, cancelled or finished, marks first launch as done; finishing also offers the home screen widget
 * afterwards.
 */
class TapTargetListener implements TapTargetSequence.Listener {
    public final DashboardActivity activity;

    public TapTargetListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
    }

    @Override
    public void onSequenceCanceled(TapTarget lastTarget) {
        this.activity.markFirstLaunchDone();
    }

    @Override
    public void onSequenceFinish() {
        DashboardActivity dashboardActivity = this.activity;
        dashboardActivity.markFirstLaunchDone();
        dashboardActivity.showWidgetPrompt();
    }
}
