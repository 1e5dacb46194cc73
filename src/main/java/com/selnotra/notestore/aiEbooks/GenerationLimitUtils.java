/*
 * Keeps one day string and one count in private preferences. Reading treats any stored day other
 * than today as zero. Recording writes today's day with that count plus one, which restarts the
 * counter on the first generation of a new day.
 */
package com.selnotra.notestore.aiEbooks;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily limit on AI ebook generations: a counter kept per calendar day in "EbookGenerationPref".
 */
public final class GenerationLimitUtils {
    public static final int DAILY_LIMIT = 3;
    private static final String PREFS = "EbookGenerationPref";

    private GenerationLimitUtils() {
    }

    private static String today() {
        // Uses the local date, so the counter rolls over at local midnight: a count of 3 stored on
        // one day reads as 0 the next.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Generations started today; a counter from an earlier day counts as 0. */
    public static int getTodayCount(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!today().equals(prefs.getString("day", ""))) return 0;
        return prefs.getInt("count", 0);
    }

    public static boolean isLimitReached(Context context) {
        return getTodayCount(context) >= DAILY_LIMIT;
    }

    /** Counts one finished generation for today. */
    public static void recordGeneration(Context context) {
        int count = getTodayCount(context) + 1;
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("day", today()).putInt("count", count).apply();
    }
}
