package com.selnotra.notestore;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.MiscUtils;

/**
 * Goal target for reading sessions. Stored as minutes per day (single daily goal).
 */
public final class GoalMinutesStore {



    private static final int GOAL_MIN_MINUTES = 30;


    /** Clamp helper used by picker and prefs. */
    public static int clampGoalMinutes(int minutes) {
        // Clamp to 30..360, then snap to a 5-minute step counted from 30. For example, 47 gives
        // 17/5 = 3.4, rounds to 3, and becomes 45; 48 gives 3.6, rounds to 4, and becomes 50.
        int m = Math.max(GOAL_MIN_MINUTES, Math.min(360, minutes));
        int snapped = GOAL_MIN_MINUTES
                + Math.round((m - GOAL_MIN_MINUTES) / 5f) * 5;
        return Math.max(30, Math.min(360, snapped));
    }



    /** Returns current reading goal in minutes (30–360). */
    public static int getGoalMinutes(Context context) {
        // With no context, or if reading fails, the minimum of 30 is returned.
        if (context == null) return 30;
        try {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences("streak_goal_prefs", Context.MODE_PRIVATE);
            return clampGoalMinutes(prefs.getInt("goal_minutes", 30));
        } catch (Exception ignored) {
            return 30;
        }
    }

    /** Format goal for display, e.g. "30 min" or "2 hr 30 min". */
    public static String formatGoalMinutes(int minutes, Context context) {
        // Values are clamped before formatting. Examples: 150 becomes "2 hr 30 min", 60 becomes "1
        // hr", and 45 becomes "45 min".
        int m = (context == null && minutes < GOAL_MIN_MINUTES) ? GOAL_MIN_MINUTES : minutes;
        m = clampGoalMinutes(m);
        int h = m / 60;
        int mm = m % 60;
        if (h <= 0) return MiscUtils.prefixWithInt(m, " min");
        if (mm == 0) return h == 1 ? "1 hr" : MiscUtils.prefixWithInt(h, " hr");
        String hrs = h == 1 ? "1 hr" : MiscUtils.prefixWithInt(h, " hr");
        return hrs + " " + mm + " min";
    }

    /** Apply a new daily reading goal (minutes). */
    public static void saveGoalMinutes(int minutes, Context context) {
        try {
            // The old goal is read before writing, so the streak hook runs only when the new goal
            // is strictly larger.
            int prev = getGoalMinutes(context);
            int m = clampGoalMinutes(minutes);
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences("streak_goal_prefs", Context.MODE_PRIVATE);
            // apply() writes to disk asynchronously; the value can be read back at once from the
            // same preferences.
            prefs.edit().putInt("goal_minutes", m).apply();
            if (m > prev) ReadingStreakStore.onGoalIncreased(m, context);
        } catch (Exception ignored) {
        }
    }

	 /** Quick preset chip values in minutes. */
    public static final int[] presetMinutes = new int[] {
            30, 45, 60, 90, 120, 180, 240, 360
    };
}
