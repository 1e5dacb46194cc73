package com.selnotra.notestore.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;

/**
 * Reads AdMob ids saved in preferences, falling back to the bundled string resource when the saved
 * value is missing or has the wrong form.
 */
public final class AdMobIds {

    public static String getAppId(Context context) {
        return getConfigOrDefault(context, "ADMOB_APP_ID", R.string.admob_app_id, true);
    }

    /**
     * The check is by format only: an ad unit id contains "/" and no "~"; app ids are the reverse.
     */
    public static boolean isAdUnitId(String value) {
        if (value == null) {
            return false;
        }
        String trimmed = value.trim();
        boolean containsSlash = trimmed.contains("/");
        boolean containsTilde = trimmed.contains("~");
        return containsSlash && !containsTilde;
    }

    /** An ad slot is used only when its unit id has the form of a real one (a placeholder is off). */
    public static boolean isEnabled(String adUnitId) {
        return isAdUnitId(adUnitId);
    }

    public static String getConfigOrDefault(Context context, String key, int resId, boolean isAppId) {
        Context appContext = null;

        // The application context is used so no activity is retained; when none is available the
        // global BookBoard.context is tried.
        if (context != null) {
            appContext = context.getApplicationContext();
        }

        if (appContext == null) {
            try {
                appContext = BookBoard.context;
            } catch (Exception ignored) {}
        }

        String defaultValue = "";

        try {
            if (appContext != null) {
                // A missing resource or no context leaves the default as "", so callers can get an
                // empty id.
                defaultValue = appContext.getString(resId);
            }
        } catch (Exception ignored) {}

        if (defaultValue == null) {
            defaultValue = "";
        }

        if (appContext != null) {
            try {
                String prefValue = SharedPrefUtils.getString(
                        appContext,
                        "payment_details",
                        key,
                        defaultValue
                );

                // An empty or null saved value falls back to the resource default.
                if (TextUtils.isEmpty(prefValue)) {
                    return defaultValue;
                }

                String trimmed = prefValue.trim();

                // A saved value of the wrong kind (app id versus ad unit id) is ignored rather
                // than returned; the default is used instead.
                if (isAppId) {
                    if (trimmed.contains("~") && !trimmed.contains("/")) {
                        return trimmed;
                    }
                } else {
                    if (isAdUnitId(trimmed)) {
                        return trimmed;
                    }
                }

                return defaultValue;
            } catch (Exception ignored) {
                return defaultValue;
            }
        }

        return defaultValue;
    }
}
