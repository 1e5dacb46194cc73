package com.selnotra.notestore.utils;

import android.app.Activity;

/**
 * Centralized tab-switching transition for bottom-navigation activities.
 */
public final class TabSwitch {

    /**
     * Apply the enter/exit transitions when switching between bottom-nav tabs.
     */
    public static void overrideTabTransition(Activity builder) {
        // A destroyed activity gets no transition override.
        if (builder.isDestroyed()) return;
        // The enter and exit animations of a tab switch.
        builder.overridePendingTransition(com.selnotra.notestore.R.anim.tab_enter, com.selnotra.notestore.R.anim.tab_exit);
    }
}
