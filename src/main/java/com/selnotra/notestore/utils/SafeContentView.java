/*
 * Keeps a screen from crashing when its layout is broken. trySetContentView reports whether
 * inflation worked, showFallback replaces the content with a centred error text, and
 * onMissingViews shows that text and then finishes the activity.
 */
package com.selnotra.notestore.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Sets a screen's layout without crashing when it cannot be inflated, and shows a plain message
 * instead of the screen when its views are missing.
 */
public final class SafeContentView {

    private SafeContentView() {
    }

    public static boolean trySetContentView(Activity activity, int layoutId) {
        try {
            activity.setContentView(layoutId);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void showFallback(Activity activity) {
        TextView text = new TextView(activity);
        text.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        text.setPadding(48, 48, 48, 48);
        text.setText(LocaleHelper.getString(com.selnotra.notestore.R.string.something_went_wrong));
        activity.setContentView(text);
    }

    /** The layout lacks views the screen needs: show the message and close the screen. */
    public static void onMissingViews(Activity activity) {
        showFallback(activity);
        // The message is set before finishing, so it shows while the screen closes.
        activity.finish();
    }
}
