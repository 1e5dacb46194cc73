package com.selnotra.notestore;

import com.getkeepsafe.taptargetview.TapTargetSequence;

/**
 * Both callbacks mark first launch as done; the second also offers the home screen widget
 * afterwards.
 */
class TapTargetListener implements TapTargetSequence.Listener {
    public final DashboardActivity activity;

    public TapTargetListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.markFirstLaunchDone();
    }

    @Override
    public void b() {
        DashboardActivity dashboardActivity = this.activity;
        dashboardActivity.markFirstLaunchDone();
        dashboardActivity.showWidgetPrompt();
    }
}
