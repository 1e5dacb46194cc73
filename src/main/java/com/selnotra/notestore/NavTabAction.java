/*
 * Holds deferred tab navigation for DashboardActivity. The kind chooses between onHomeClicked and
 * starting the library activity.
 */
package com.selnotra.notestore;

import android.content.Intent;

import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.TabSwitch;

/**
 * What a bottom-bar tab does once the interstitial before it is over: 0 home (the first page of
 * the dashboard), 1 the library screen.
 */
final class NavTabAction implements Runnable {
    public final DashboardActivity activity;
    public final byte kind;

    NavTabAction(DashboardActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DashboardActivity activity = this.activity;
        // The step may run after the dashboard has closed. In that case no page change or activity
        // start happens.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (kind == 0) {
            activity.onHomeClicked();
            return;
        }
        // Any kind other than 0 opens the library.
        activity.startActivity(new Intent(activity, MyPurchasedBookNewActivity.class));
        TabSwitch.overrideTabTransition(activity);
    }
}
