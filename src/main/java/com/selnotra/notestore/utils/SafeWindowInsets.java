/*
 * Reports a view's window insets to a listener as plain pixel values. apply picks the platform
 * listener on API 30 and later and the AndroidX compat listener below, and both produce an Edges
 * object. The static applyInsets(listener, consume, insets) does that work on the platform path.
 * apply then requests insets so the listener fires straight away. bottomInset reads the current
 * system-bar bottom directly, without a listener.
 */
package com.selnotra.notestore.utils;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import unnamed.EventInsetsAdapter;
import unnamed.InsetsApplyListener;

/**
 * Hands the system bar, cut-out and keyboard insets of a view to a listener as plain numbers, and
 * again whenever they change.
 */
public final class SafeWindowInsets {

    /** Receives the insets of the view it was applied to. */
    public interface ApplyListener {
        void applyWindowInsets(Edges edges);
    }

    /** Insets in px: system bars and cut-out (left, top, right, bottom), the keyboard (imeBottom). */
    public static final class Edges {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;
        public final int imeBottom;
        /** The bottom the content must keep clear: the keyboard when it is up, else the bar. */
        public final int safeBottom;
        /** The same as {@link #safeBottom}, for lists that pad their content. */
        public final int contentBottom;
        /** The top the content must keep clear, the status bar counted even while it is hidden. */
        public final int safeTop;

        /**
         * The argument order is not the field order: contentBottom and safeTop come before bottom
         * and imeBottom, and safeBottom is given contentBottom.
         */
        public Edges(int left, int top, int right, int contentBottom, int safeTop, int bottom, int imeBottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.contentBottom = contentBottom;
            this.safeBottom = contentBottom;
            this.safeTop = safeTop;
            this.bottom = bottom;
            this.imeBottom = imeBottom;
        }
    }

    private SafeWindowInsets() {
    }

    /** Calls listener with the view's insets now and on every change; consume keeps them from the children. */
    public static void apply(View view, boolean consume, ApplyListener listener) {
        if (view == null || listener == null) {
            return;
        }
        // API 30 and later use the platform insets types; older versions go through the compat
        // adapter.
        if (Build.VERSION.SDK_INT >= 30) {
            view.setOnApplyWindowInsetsListener(new InsetsApplyListener(listener, consume));
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(view, new EventInsetsAdapter((byte) 0, listener, consume));
        }
        // Asks for a fresh dispatch, so the listener runs for the current insets rather than
        // waiting for the next change.
        ViewCompat.requestApplyInsets(view);
    }

    public static void applyInsets(View view, boolean consume, ApplyListener listener) {
        apply(view, consume, listener);
    }

    /** The platform path (API 30+) of {@link #apply}: the same edges as the compat listener reports. */
    public static WindowInsets applyInsets(ApplyListener listener, boolean consume, WindowInsets insets) {
        try {
            // Ignoring visibility counts the status bar, caption bar and cut-out even while they
            // are hidden.
            Insets topInsets = insets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars() | WindowInsets.Type.captionBar() | WindowInsets.Type.displayCutout());
            Insets imeInsets = insets.getInsets(WindowInsets.Type.ime());
            Insets barInsets = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.tappableElement() | WindowInsets.Type.displayCutout());
            // For example, with a hidden 24 px status bar, topInsets.top is 24 and barInsets.top
            // is 0, so top and safeTop are both 24.
            int top = Math.max(topInsets.top, barInsets.top);
            // The larger of the navigation-bar and tappable-element bottoms, never below 0.
            int systemBottom = Math.max(0, Math.max(insets.getInsets(WindowInsets.Type.navigationBars()).bottom,
                    insets.getInsets(WindowInsets.Type.tappableElement()).bottom));
            // For example, a 48 px navigation bar with the keyboard closed gives contentBottom 48.
            // With a 300 px keyboard it gives 300, while bottom stays 48.
            listener.applyWindowInsets(new Edges(barInsets.left, top, barInsets.right, Math.max(systemBottom, imeInsets.bottom), top, systemBottom, imeInsets.bottom));
        } catch (Throwable ignored) {
        }
        // Any failure while reading the insets skips the listener, but the insets are still
        // consumed or passed on as requested.
        return consume ? WindowInsets.CONSUMED : insets;
    }

    /** The navigation bar height below the view, 0 when unknown. */
    public static int bottomInset(View view) {
        if (view == null) {
            return 0;
        }
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        // Reads only the system-bar bottom from the root insets, and gives 0 before the view is
        // attached.
        return insets == null ? 0 : insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
    }

    public static int getBottomInset(View view) {
        return bottomInset(view);
    }
}
