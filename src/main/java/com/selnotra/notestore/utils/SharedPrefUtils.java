/*
 * Thin wrappers over Context.getSharedPreferences for named private preference files. Writes use
 * apply, so they return before reaching disk. Several methods are other names for the same call.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in named preference files. The one-letter names are the same calls
 * under the names some callers use (c getString, d remove, e putBoolean, f putString).
 */
public final class SharedPrefUtils {

    private SharedPrefUtils() {
    }

    public static SharedPreferences getPrefs(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return getPrefs(context, name).getString(key, defValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        // apply queues the disk write; a read straight after still sees the new value in memory.
        getPrefs(context, name).edit().putString(key, value).apply();
    }

    public static boolean getBool(Context context, String name, String key, boolean defValue) {
        return getPrefs(context, name).getBoolean(key, defValue);
    }

    public static void setBool(Context context, String name, String key, boolean value) {
        getPrefs(context, name).edit().putBoolean(key, value).apply();
    }

    /**
     * Another name for setBool.
     */
    public static void putBoolean(Context context, String name, String key, boolean value) {
        setBool(context, name, key, value);
    }

    /** Removes a key of the user's own file ("user_detail"). */
    public static void remove(Context context, String key) {
        // Always edits "user_detail", whatever file the key was written to.
        getPrefs(context, "user_detail").edit().remove(key).apply();
    }
}
