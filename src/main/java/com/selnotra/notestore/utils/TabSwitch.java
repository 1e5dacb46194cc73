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
        // Resource IDs are fixed literals, so they must match the generated IDs of the enter and
        // exit animations.
        builder.overridePendingTransition(2130772053, 2130772054);
    }
}
