package com.selnotra.notestore.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Throttles the recommendation push and keeps its state in one preferences file: the watched seed
 * book, weekly count, last send, last app open and a pending-scroll flag. Every public entry point
 * swallows all throwables, so callers never see a failure.
 */
public final class BecauseYouReadPushScheduler {

    public static final String PREFS = "because_you_read_push";
    public static final String CHANNEL_ID = "channel_book_picks";
    public static final int NOTIF_ID = 7101;
    public static final String EXTRA_OPEN = "open_because_you_read";

    /**
     * 24 hours in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    public static final long MIN_GAP_MS = 24L * 60 * 60 * 1000;

    public static final long RECENT_OPEN_MS = 2L * 60 * 60 * 1000;

    public static final int MAX_PER_WEEK = 3;
    public static final long SEED_COOLDOWN_MS = 12L * 60 * 60 * 1000;

    private static final long PERIOD_HOURS = 24;
    /**
     * Raising this makes the next ensureScheduled replace the existing periodic request with
     * UPDATE instead of keeping it.
     */
    private static final int SCHED_VER = 3;
    public static final String UNIQUE_WORK = "because_you_read_push";
    private static final String UNIQUE_TEST_WORK_LEGACY = "because_you_read_push_test";

    private static final String KEY_LAST_SENT = "last_sent_at";
    private static final String KEY_LAST_SEED = "last_sent_seed";
    private static final String KEY_APP_OPEN_AT = "app_open_at";
    private static final String KEY_APP_OPEN_DAY = "app_open_day";
    private static final String KEY_WEEK = "week_key";
    private static final String KEY_WEEK_COUNT = "week_count";
    private static final String KEY_PENDING_SCROLL = "pending_scroll";
    private static final String KEY_SCHED_VER = "sched_ver";

    private static final String KEY_SEED_ID = "watch_seed_id";
    private static final String KEY_SEED_READY = "watch_seed_ready_at";

    private BecauseYouReadPushScheduler() {
    }

    /**
     * Safe to call repeatedly: without a version bump the KEEP policy leaves an already enqueued
     * request alone. On the main thread the enqueue runs on a new background thread.
     */
    public static void ensureScheduled(@NonNull Context context) {
        try {
            final Context appContext = context.getApplicationContext();
            final SharedPreferences sp = prefs(appContext);
            final boolean upgrade = sp.getInt(KEY_SCHED_VER, 0) < SCHED_VER;
            final ExistingPeriodicWorkPolicy policy = upgrade
                    ? ExistingPeriodicWorkPolicy.UPDATE : ExistingPeriodicWorkPolicy.KEEP;
            // The policy and upgrade flag are read before the thread starts, so the version key is
            // written only after the enqueue call has returned without throwing.
            Runnable work = () -> scheduleWork(appContext, policy, upgrade, sp);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(work, "bb-byr-schedule").start();
            } else work.run();
        } catch (Throwable ignored) {
        }
    }

    /** scheduleWork under the name the background enqueue task calls (BackgroundTaskRunnable2 kind 1). */
    public static void enqueueSchedule(@NonNull Context appContext,
                                       @NonNull ExistingPeriodicWorkPolicy policy,
                                       boolean upgrade,
                                       @NonNull SharedPreferences sp) {
        scheduleWork(appContext, policy, upgrade, sp);
    }

    private static void scheduleWork(@NonNull Context appContext,
                                     @NonNull ExistingPeriodicWorkPolicy policy,
                                     boolean upgrade,
                                     @NonNull SharedPreferences sp) {
        try {
            WorkManager wm = WorkManager.getInstance(appContext);
            // Drops the older test work name before enqueuing the current request under
            // UNIQUE_WORK.
            wm.cancelUniqueWork(UNIQUE_TEST_WORK_LEGACY);
            PeriodicWorkRequest req = new PeriodicWorkRequest.Builder(
                    BecauseYouReadPushWorker.class,
                    PERIOD_HOURS, TimeUnit.HOURS).addTag(UNIQUE_WORK).build();
            wm.enqueueUniquePeriodicWork(UNIQUE_WORK, policy, req);
            if (upgrade) {
                sp.edit().putInt(KEY_SCHED_VER, SCHED_VER).apply();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Ignores ids of zero or less and ids that are not catalog books. A new seed restarts the
     * cooldown clock. The same seed keeps its first ready time unless none was stored.
     */
    public static void onBookRead(@NonNull Context context, int seedId) {
        try {
            if (seedId <= 0) return;
            if (!BecauseYouReadStore.isCatalogBookId(context, String.valueOf(seedId))) return;
            SharedPreferences sp = prefs(context);
            int oldSeed = sp.getInt(KEY_SEED_ID, 0);
            SharedPreferences.Editor ed = sp.edit().putInt(KEY_SEED_ID, seedId);
            if (oldSeed != seedId) {
                ed.putLong(KEY_SEED_READY, System.currentTimeMillis());
            } else if (sp.getLong(KEY_SEED_READY, 0) <= 0L) {
                ed.putLong(KEY_SEED_READY, System.currentTimeMillis());
            }
            ed.apply();
            ensureScheduled(context);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same seed bookkeeping as onBookRead but without the catalog check, so any positive id is
     * accepted.
     */
    public static void onCacheReady(@NonNull Context context, int seedId) {
        if (seedId <= 0) return;
        try {
            SharedPreferences sp = prefs(context);
            int old = sp.getInt(KEY_SEED_ID, 0);
            if (old != seedId) {
                sp.edit().putInt(KEY_SEED_ID, seedId)
                        .putLong(KEY_SEED_READY, System.currentTimeMillis()).apply();
            } else if (sp.getLong(KEY_SEED_READY, 0) <= 0L) {
                sp.edit().putLong(KEY_SEED_READY, System.currentTimeMillis()).apply();
            }
            ensureScheduled(context);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The time recorded here suppresses pushes for RECENT_OPEN_MS after the app was last opened.
     */
    public static void markAppOpened(@NonNull Context context) {
        try {
            prefs(context).edit()
                    .putLong(KEY_APP_OPEN_AT, System.currentTimeMillis())
                    .putString(KEY_APP_OPEN_DAY, dayKey())
                    .apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Checks run cheapest-first and all must pass. Under three sends this week, 24h since the last
     * send, 12h since the seed became ready, no open in the last 2h, between 09:00 and 20:59 local
     * time, not within an hour of the reading reminder hour, and no "last_time_7" notification
     * already today. Any exception means no send.
     */
    public static boolean canSendNow(@NonNull Context context, int seedId) {
        try {
            SharedPreferences sp = prefs(context);
            long now = System.currentTimeMillis();

            String wk = weekKey();
            String currentWeek = sp.getString(KEY_WEEK, "");
            // A stored week key that differs from the current one counts as zero, so the limit
            // resets when the week changes without needing a cleanup.
            int weekCount = wk.equals(currentWeek) ? sp.getInt(KEY_WEEK_COUNT, 0) : 0;
            if (weekCount >= MAX_PER_WEEK) return false;

            long lastSent = sp.getLong(KEY_LAST_SENT, 0);
            if (lastSent > 0 && now - lastSent < MIN_GAP_MS) return false;

            long seedReady = sp.getLong(KEY_SEED_READY, 0);
            int watchedSeed = sp.getInt(KEY_SEED_ID, 0);
            // The cooldown only applies when the candidate seed is the watched one. A different
            // seed skips it but still needs a recorded ready time below.
            if (seedId > 0 && watchedSeed == seedId && seedReady > 0
                    && now - seedReady < SEED_COOLDOWN_MS) {
                return false;
            }

            if (seedReady <= 0) return false; // no seed recorded yet

            long lastOpen = sp.getLong(KEY_APP_OPEN_AT, 0);
            if (lastOpen > 0 && now - lastOpen < RECENT_OPEN_MS) return false;

            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            if (hour < 9 || hour >= 21) return false;

            int morningHour = context.getSharedPreferences("reading_reminder_pref", Context.MODE_PRIVATE)
                    .getInt("morning_hour", 20);
            // With the default 20, hours 19, 20 and 21 are blocked; 21 is already excluded by the
            // window above.
            if (Math.abs(hour - morningHour) <= 1) return false;

            long daily = context.getSharedPreferences("notif", Context.MODE_PRIVATE)
                    .getLong("last_time_7", 0);
            return !(daily > 0 && isSameDay(daily, now));
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Recomputes the week the same way as canSendNow, so the first send of a new week stores a
     * count of 1 rather than adding to the old week.
     */
    public static void markSent(@NonNull Context context, int seedId) {
        try {
            SharedPreferences sp = prefs(context);
            String wk = weekKey();
            int count = wk.equals(sp.getString(KEY_WEEK, "")) ? sp.getInt(KEY_WEEK_COUNT, 0) : 0;
            sp.edit()
                    .putString(KEY_WEEK, wk)
                    .putInt(KEY_WEEK_COUNT, count + 1)
                    .putLong(KEY_LAST_SENT, System.currentTimeMillis())
                    .putInt(KEY_LAST_SEED, seedId)
                    .apply();
        } catch (Throwable ignored) {
        }
    }

    public static void setPendingScroll(@NonNull Context context, boolean pending) {
        try {
            prefs(context).edit().putBoolean(KEY_PENDING_SCROLL, pending).apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns true at most once per setPendingScroll(true); the flag is cleared before returning.
     */
    public static boolean consumePendingScroll(@NonNull Context context) {
        try {
            SharedPreferences sp = prefs(context);
            if (!sp.getBoolean(KEY_PENDING_SCROLL, false)) return false;
            sp.edit().putBoolean(KEY_PENDING_SCROLL, false).apply();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean hasPendingScroll(@NonNull Context context) {
        try {
            return prefs(context).getBoolean(KEY_PENDING_SCROLL, false);
        } catch (Throwable t) {
            return false;
        }
    }

    private static SharedPreferences prefs(@NonNull Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Local-date key such as 20240305 for 5 March 2024. Locale.US keeps the digits ASCII whatever
     * the device locale is.
     */
    public static String dayKey() {
        Calendar c = Calendar.getInstance();
        return String.format(Locale.US, "%04d%02d%02d",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Uses the default locale's week rules, and the calendar year is not the week-based year.
     * Around New Year, the same days can get different keys, which resets the weekly count early.
     */
    private static String weekKey() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "-W" + c.get(Calendar.WEEK_OF_YEAR);
    }

    private static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        Calendar cb = Calendar.getInstance();
        ca.setTimeInMillis(a);
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
