/*
 * Gives views short haptic pulses, but only while a user setting allows it, and that setting is
 * re-read from shared preferences on every pulse. Every public method funnels into feedback.
 * feedback ignores a null view, checks isEnabled against the view's context, and then calls
 * performHapticFeedback with a platform constant. The Activity and Context variants first reach
 * the window's decor view. The static enabled flag caches the last value read and serves as the
 * fallback when nothing is stored.
 */
package com.selnotra.notestore.utils;

import android.app.Activity;
import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Light haptic feedback on taps, when the user has it on ({@link #enabled}, saved as
 * "soft_haptics_enabled" in "bookboard_haptics").
 */
public final class SoftHaptics {

    /**
     * Cache of the last setting read; isEnabled returns it unchanged when given a null context,
     * and it is the default when the key has never been saved.
     */
    public static boolean enabled = true;

    private SoftHaptics() {
    }

    public static boolean isEnabled(Context context) {
        if (context != null) {
            // Each call overwrites the cache with the stored value, so a changed preference takes
            // effect on the very next pulse without any restart.
            enabled = context.getApplicationContext().getSharedPreferences("bookboard_haptics", Context.MODE_PRIVATE)
                    .getBoolean("soft_haptics_enabled", enabled);
        }
        return enabled;
    }

    private static void feedback(View view, int constant) {
        // A null view does nothing, and the setting is read through the view's own context.
        if (view == null || !isEnabled(view.getContext())) {
            return;
        }
        view.performHapticFeedback(constant);
    }

    public static void pulseViewSoft(View view) {
        feedback(view, HapticFeedbackConstants.KEYBOARD_TAP);
    }

    public static void pulseViewStrong(View view) {
        feedback(view, HapticFeedbackConstants.LONG_PRESS);
    }

    public static void pulseContextSoft(Context context) {
        // Only an Activity has a window to pulse; any other Context, or an Activity without a
        // window, is silently ignored.
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            pulseViewSoft(((Activity) context).getWindow().getDecorView());
        }
    }

    public static void light(View view) {
        pulseViewSoft(view);
    }

    public static void tap(View view) {
        feedback(view, HapticFeedbackConstants.VIRTUAL_KEY);
    }

    public static void tap(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            tap(activity.getWindow().getDecorView());
        }
    }

    public static void tick(View view) {
        feedback(view, HapticFeedbackConstants.CLOCK_TICK);
    }

    public static void perform(View view) {
        feedback(view, HapticFeedbackConstants.VIRTUAL_KEY);
    }

    public static void confirm(View view) {
        feedback(view, HapticFeedbackConstants.CONFIRM);
    }
}
