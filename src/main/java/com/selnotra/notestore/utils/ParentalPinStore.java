/*
 * Reads and resets the parental PIN state kept in the default SharedPreferences. It uses the keys
 * parental_pin_enabled, parental_pin_hash, parental_pin_fails and parental_pin_lock_until. The
 * format checker works without storage, and the other helpers use the application context and
 * return safe defaults if anything throws.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/** Small, safe helpers around the stored parental PIN state. */
public final class ParentalPinStore {

    /**
     * A valid PIN is exactly four ASCII digits. For example, "0123" passes, "12a4" fails at index
     * 2, and "123" fails on length. A null pin throws NullPointerException.
     */
    public static boolean isValidPin(final String pin) {
        if (pin.length() != 4) return false;
        for (int i = 0; i < pin.length(); i++) {
            char c = pin.charAt(i);
            if (c < '0' || c > '9') return false;
        }
        return true;
    }

    public static boolean isPinEnabled(final Context ctx) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
            // Both conditions must hold: the enabled flag set and a non-empty stored hash. A flag
            // without a hash reads as disabled, and any exception also gives false.
            return sp.getBoolean("parental_pin_enabled", false)
                    && !TextUtils.isEmpty(sp.getString("parental_pin_hash", null));
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static void clearLockState(final Context ctx) {
        try {
            if (ctx == null) return;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
            // The failure count and lock time are reset together. apply updates the in-memory
            // preferences at once and writes to disk in the background.
            sp.edit()
                    .putInt("parental_pin_fails", 0)
                    .putLong("parental_pin_lock_until", 0L)
                    .apply();
        } catch (Throwable ignored) {
        }
    }

    public static long getRemainingLockMillis(final Context ctx) {
        try {
            if (ctx == null) return 0L;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
            long lockUntil = sp.getLong("parental_pin_lock_until", 0L);
            long now = System.currentTimeMillis();
            long left = lockUntil - now;
            // The result is clamped at zero. For example, a lock time 30000 ms ahead returns
            // 30000, while a past lock time or the default 0 returns 0.
            return left > 0L ? left : 0L;
        } catch (Throwable ignored) {
            return 0L;
        }
    }
}
