/*
 * Reads the free-question counter in "AICounter" and clears it once its window's end time has
 * passed; nothing here increments the count. getRemaining is FREE_PER_DAY minus the used count,
 * floored at 0: 3 used gives 2, and 7 used gives 0.
 */
package com.selnotra.notestore.ai.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The free AI questions of non-premium users: "AIcount" answers counted in "AICounter", in a
 * 24-hour window that starts with the first counted answer ("Expired" holds its end).
 */
public final class AiQuota {
    public static final int FREE_PER_DAY = 5;

    private AiQuota() {
    }

    /** Answers counted in the current window; an ended window is cleared and counts 0. */
    public static int getUsedCount(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("AICounter", Context.MODE_PRIVATE);
        // Without an Expired key the stored count is returned as is. Once the time reaches the
        // stored end, the window is removed, the count is set to 0 (apply writes it in the
        // background) and 0 is returned.
        if (prefs.contains("Expired") && System.currentTimeMillis() >= prefs.getLong("Expired", 0L)) {
            prefs.edit().remove("Expired").putInt("AIcount", 0).apply();
            return 0;
        }
        return prefs.getInt("AIcount", 0);
    }

    public static int getRemaining(Context context) {
        return Math.max(0, FREE_PER_DAY - getUsedCount(context));
    }
}
