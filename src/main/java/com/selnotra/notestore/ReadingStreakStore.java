/*
 * Reads minute totals per calendar day and walks back from today to count consecutive reading
 * days. refresh caches that count in MyPref together with the day it was counted. The getters read
 * only the cache, so they report a streak only after a refresh made today or yesterday.
 * markRewarded records the day the reward was taken, which isActive checks.
 */
package com.selnotra.notestore;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The reading streak: days in a row with reading time, counted from the per-day reading time the
 * readers add up in the "reading_time" preferences ("reading_time_yyyyMMdd", milliseconds).
 * The last counted streak is kept in MyPref, so screens that only hold those preferences can
 * show it.
 */
public final class ReadingStreakStore {

    public static final String KEY_DAYS = "reading_streak_days";
    public static final String KEY_LONGEST = "reading_streak_longest";
    public static final String KEY_DAY = "reading_streak_day";
    public static final String KEY_REWARD_DAY = "reading_streak_reward_day";

    private ReadingStreakStore() {
    }

    public static String dayKey(Calendar day) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII, so keys match on every device.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
    }

    /** Minutes read on the given day. */
    public static int minutesOn(Context context, Calendar day) {
        long ms = context.getSharedPreferences("reading_time", Context.MODE_PRIVATE)
                .getLong("reading_time_" + dayKey(day), 0L);
        // The result is whole minutes, rounded down: 119999 ms is 1 minute, and anything under
        // 60000 ms is 0, which does not count toward a streak.
        return (int) Math.max(0L, ms / 60000L);
    }

    /**
     * Counts the streak ending today (or yesterday while today has no reading yet), stores it
     * with the longest one in MyPref and returns it.
     */
    public static int refresh(Context context) {
        Calendar day = Calendar.getInstance();
        // Example: 20 minutes today, 5 yesterday and none the day before gives 2. With none today,
        // yesterday starts the count instead of the streak ending at 0.
        if (minutesOn(context, day) <= 0) day.add(Calendar.DAY_OF_YEAR, -1);
        int streak = 0;
        while (minutesOn(context, day) > 0) {
            streak++;
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Here the longest value never drops: a shorter new count leaves the stored one in place.
        int longest = Math.max(streak, prefs.getInt(KEY_LONGEST, 0));
        prefs.edit()
                .putInt(KEY_DAYS, streak)
                .putInt(KEY_LONGEST, longest)
                .putString(KEY_DAY, dayKey(Calendar.getInstance()))
                .apply();
        return streak;
    }

    /** The stored streak; 0 once it was last counted before yesterday. */
    public static int getStreak(SharedPreferences prefs) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String counted = prefs.getString(KEY_DAY, "");
        // A cache counted before yesterday, or never counted, reads as 0 instead of a stale
        // streak.
        if (!counted.equals(dayKey(Calendar.getInstance())) && !counted.equals(dayKey(yesterday))) {
            return 0;
        }
        return Math.max(0, prefs.getInt(KEY_DAYS, 0));
    }

    public static int getLongest(SharedPreferences prefs) {
        return Math.max(getStreak(prefs), prefs.getInt(KEY_LONGEST, 0));
    }

    /** A streak longer than minDays whose reward was not yet taken today. */
    public static boolean isActive(SharedPreferences prefs, int minDays) {
        // The streak must be strictly more than minDays, so with 3 a 4-day streak qualifies. After
        // markRewarded this stays false until the next day.
        return getStreak(prefs) > minDays
                && !dayKey(Calendar.getInstance()).equals(prefs.getString(KEY_REWARD_DAY, ""));
    }

    /** A week or more in a row doubles the reward. */
    public static boolean isDoubled(SharedPreferences prefs) {
        return getStreak(prefs) >= 7;
    }

    public static void markRewarded(SharedPreferences prefs) {
        prefs.edit().putString(KEY_REWARD_DAY, dayKey(Calendar.getInstance())).apply();
    }

    /** A raised goal changes what the streak widgets show. */
    public static void onGoalIncreased(int minutes, Context context) {
        ReadingStreakWidgetProvider.updateAll(context);
    }
}
