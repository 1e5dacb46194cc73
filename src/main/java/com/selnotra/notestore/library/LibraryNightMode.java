/*
 * Returns a LayoutInflater whose context carries the night flag that AppCompat's default night
 * mode asks for. It copies the activity's configuration, rewrites only the night bits and applies
 * that copy through a ContextThemeWrapper over the activity's theme.
 */
package com.selnotra.notestore.library;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Inflates library pages in the app's chosen day/night mode, also when the system mode differs.
 */
public class LibraryNightMode {

    public static LayoutInflater themedInflater(LayoutInflater inflater, Activity activity) {
        if (activity == null) return inflater;
        int mode = AppCompatDelegate.getDefaultNightMode();
        // For follow-system and other modes the activity's own configuration already fits, so only
        // its context is swapped in.
        if (mode != AppCompatDelegate.MODE_NIGHT_YES && mode != AppCompatDelegate.MODE_NIGHT_NO) {
            return inflater.cloneInContext(activity);
        }
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        // Clears the night bits and sets the chosen one, keeping the type bits of uiMode as they
        // were.
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (mode == AppCompatDelegate.MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        ContextThemeWrapper themed = new ContextThemeWrapper(activity, activity.getTheme());
        themed.applyOverrideConfiguration(config);
        return inflater.cloneInContext(themed);
    }
}
