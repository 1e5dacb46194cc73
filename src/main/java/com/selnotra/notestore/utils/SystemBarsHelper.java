package com.selnotra.notestore.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;

import unnamed.InsetsPaddingListener;

public final class SystemBarsHelper {

    /**
     * Updates the status-bar and navigation-bar icon colors to match
     * the current global day/night theme.
     */
    public static void updateSystemBarIcons(Activity activity) {
        // Icons follow the app-wide night flag, not the activity's own configuration.
        if (activity == null) return;
        try {
            boolean lightIcons = !BookBoard.isNightMode();
            setLightStatusBars(activity.getWindow(), lightIcons);
            setLightNavigationBars(activity.getWindow(), lightIcons);
        } catch (Throwable ignored) {
        }
    }

    // ------------------------------------------------------------------
    //  EDGE-TO-EDGE INSET HELPER
    // ------------------------------------------------------------------

    /**
     * Keeps the view's current padding as a base and adds the system insets
     * (system bars, display cutouts, IME, etc.) on top of it.
     */
    public static void applyEdgeToEdgePadding(View view) {
        // Read original padding once — these are the design-time safe areas
        int lp = view.getPaddingLeft();
        // These values are captured once, so calling this method again on the same view turns any
        // inset padding already applied into the new base.
        int tp = view.getPaddingTop();
        int rp = view.getPaddingRight();
        int bp = view.getPaddingBottom();

        // On API 30 and above the listener takes the top inset ignoring visibility, so the top
        // padding stays the same while the status bar is hidden and layout does not jump.
        if (Build.VERSION.SDK_INT >= 30) {
            // ------------------------------------------------------------------
            //  API 30+ — separate horizontal and vertical insets
            // ------------------------------------------------------------------
            view.setOnApplyWindowInsetsListener((v, insets) -> {
                // VERTICAL: status bar + caption bar + top display cutout
                Insets verticalIgnoringVis = insets.getInsetsIgnoringVisibility(
                        WindowInsets.Type.statusBars()
                                | WindowInsets.Type.displayCutout()
                                | WindowInsets.Type.captionBar()
                );
                // BOTTOM: nav bars + IME + tappable elements
                Insets bottomInsets = insets.getInsets(
                        WindowInsets.Type.navigationBars()
                                | WindowInsets.Type.ime()
                                | WindowInsets.Type.tappableElement()
                );
                // HORIZONTAL: nav bars + side cutouts + tappable elements
                Insets horizontalInsets = insets.getInsets(
                        WindowInsets.Type.navigationBars()
                                | WindowInsets.Type.displayCutout()
                                | WindowInsets.Type.tappableElement()
                );
                // The padding read at the start is the base, so repeated inset passes replace the
                // extra padding instead of adding to it each time. Example: base top 16 and a
                // status bar of 24 gives 40 on every pass.
                v.setPadding(
                        lp + horizontalInsets.left,
                        tp + verticalIgnoringVis.top,
                        rp + horizontalInsets.right,
                        bp + bottomInsets.bottom
                );
                // Returning CONSUMED stops these insets from reaching child views, so only this
                // view pads for the system bars, cutouts and IME.
                return WindowInsets.CONSUMED;
            });
            // Asking for a new inset pass makes the listener run now, not only at the next system
            // change.
            view.requestApplyInsets();
            return;
        }

        // ------------------------------------------------------------------
        //  API < 30 — COMPAT LISTENER
        // ------------------------------------------------------------------
        ViewCompat.setOnApplyWindowInsetsListener(view, new InsetsPaddingListener(lp, tp, rp, bp));
        // Below API 30 the compat listener gets the same base padding, so the padding rule matches
        // the API 30 path.
        view.requestApplyInsets();
    }

    // ------------------------------------------------------------------
    //  Edge-to-Edge / Light-Status-Bar helper
    // ------------------------------------------------------------------

    /**
     * Returns the first child of android.R.id.content, or null if there is none.
     */
    public static View getContentRootView(BaseActivity builder) {
        try {
            View content = builder.findViewById(android.R.id.content);
            if (content instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) content;
                // An empty content frame returns null, as does any lookup that throws.
                if (vg.getChildCount() > 0) {
                    return vg.getChildAt(0);
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Safely enables edge-to-edge with controlled light/dark system bar styles.
     * Skips silently if the window is missing, destroyed, or throws.
     * Returns true on success.
     */
    public static boolean enableEdgeToEdge(AppCompatActivity builder, boolean darkIconsNight, boolean darkIconsDayM) {
        // Edge-to-edge is not applied to a finishing or destroyed activity or to a floating window
        // such as a dialog-themed activity, and false tells the caller nothing changed.
        if (builder.isFinishing() || builder.isDestroyed()) {
            return false;
        }
        Window window = builder.getWindow();
        if (window == null || window.isFloating()) {
            return false;
        }
        try {
            SystemBarStyle statusBarStyle;

            // The two status-bar styles differ only in the third constructor argument and the
            // detector flag, chosen by darkIconsNight.
            if (darkIconsNight) {
                statusBarStyle = SystemBarStyle.dark(0);
            } else {
                statusBarStyle = SystemBarStyle.auto(0, 0);
            }

            SystemBarStyle navigationBarStyle;

            if (darkIconsDayM) {
                navigationBarStyle = SystemBarStyle.dark(0);
            } else {
                // In this branch the navigation bar gets two explicit scrim colours: a mostly
                // opaque white and a half-transparent dark grey.
                navigationBarStyle = SystemBarStyle.auto(0xE6FFFFFF, 0x801B1B1B);
            }

            EdgeToEdge.enable(builder, statusBarStyle, navigationBarStyle);

        } catch (Throwable t) {
            // Safety net for window edge cases (e.g. missing content container view)
            isContentViewError(t);
            return false;
        }
        return true;
    }

    /**
     * Checks if the exception is related to missing/invalid content views.
     * Also inspects suppressed/cause chains.
     */
    public static boolean isContentViewError(Throwable t) {
        // Matching is done on message text only; a null message goes straight to the cause and
        // suppressed checks.
        String msg = t.getMessage();
        if (msg != null && (msg.contains("content container view")
                || msg.contains("couldn't find content")
                || msg.contains("setDecorPadding")
                || msg.contains("ContentFrameLayout"))) {
            return true;
        }

        Throwable cause = t.getCause();
        // The cause is followed only when it differs from the throwable itself, so a
        // self-referencing cause does not recurse forever.
        if (cause != null && cause != t && isContentViewError(cause)) {
            return true;
        }

        // Suppressed throwables are searched too, so a matching message anywhere in the chain
        // counts.
        for (Throwable suppressed : t.getSuppressed()) {
            if (suppressed != null && suppressed != t && isContentViewError(suppressed)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Hides the system bars.
     *
     * @param window The Window to apply insets to (from Activity or Dialog)
     */
    public static void hideSystemBars(Window window) {
        if (window == null) return;
        try {
            View decorView = window.getDecorView();
            WindowInsetsControllerCompat controller =
                    new WindowInsetsControllerCompat(window, decorView);
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(7);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Adjusts status bar + navigation bar icon colors based on
     * the background color of the content root view.
     *
     * @param builder the activity whose bars are adjusted
     * @param allowStatusBarControl whether status bar is allowed to change
     * @param allowNavBarControl whether navigation bar is allowed to change
     */
    public static void adjustSystemBarsForBackground(BaseActivity builder, boolean allowStatusBarControl, boolean allowNavBarControl) {
        // If neither bar may change there is nothing to do, so the view lookup is skipped.
        if (!allowStatusBarControl && !allowNavBarControl) return;

        try {
            View container = getContentRootView(builder);
            if (container == null || !(container.getBackground() instanceof ColorDrawable)) {
                return;
            }

            int color = ((ColorDrawable) container.getBackground()).getColor();
            // Backgrounds with alpha below 128 are skipped, because the colour behind them decides
            // what the user sees.
            if (Color.alpha(color) < 128) {
                return; // too transparent → unreliable
            }

            // Alpha is forced to full before the luminance is measured, so only the RGB values
            // count. Example: luminance 0.7 is above 0.5 and gives light-bar icons.
            double luminance = ColorUtils.calculateLuminance(
                    color | 0xFF000000
            );
            boolean lightIcons = luminance > 0.5;

            Window window = builder.getWindow();
            if (allowStatusBarControl) {
                setLightStatusBars(window, lightIcons);
            }
            if (allowNavBarControl) {
                setLightNavigationBars(window, lightIcons);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Allows app content to draw behind system bars (status bar, navigation bar).
     */
    public static void disableDecorFitsSystemWindows(AppCompatActivity builder) {
        if (builder.isFinishing() || builder.isDestroyed()) return;
        Window window = builder.getWindow();
        if (window == null || window.isFloating()) return;

        try {
            WindowCompat.setDecorFitsSystemWindows(window, false);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sets whether the navigation bar (bottom system bar) uses light (dark-colored) icons.
     */
    public static void setLightNavigationBars(Window window, boolean lightIcons) {
        if (window == null) return;
        try {
            View decorView = window.getDecorView();
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightNavigationBars(lightIcons);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sets whether the status bar uses light (dark-colored) icons.
     */
    public static void setLightStatusBars(Window window, boolean lightIcons) {
        if (window == null) return;
        try {
            View decorView = window.getDecorView();
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(lightIcons);
        } catch (Throwable ignored) {
        }
    }

    /** Light (dark-colored) icons on both the status and the navigation bar, or neither. */
    public static void setLightSystemBars(Window window, boolean lightIcons) {
        setLightStatusBars(window, lightIcons);
        setLightNavigationBars(window, lightIcons);
    }
}
