package com.selnotra.notestore.utils;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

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

        public Edges(int left, int top, int right, int bottom, int imeBottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.imeBottom = imeBottom;
            this.safeBottom = Math.max(bottom, imeBottom);
            this.contentBottom = safeBottom;
        }
    }

    private SafeWindowInsets() {
    }

    private static Edges edgesOf(WindowInsetsCompat insets, boolean withIme) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        int ime = withIme ? insets.getInsets(WindowInsetsCompat.Type.ime()).bottom : 0;
        return new Edges(bars.left, bars.top, bars.right, bars.bottom, ime);
    }

    /** Calls listener with the view's insets now and on every change; withIme adds the keyboard. */
    public static void apply(View view, boolean withIme, ApplyListener listener) {
        if (view == null || listener == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            listener.applyWindowInsets(edgesOf(insets, withIme));
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    public static void applyInsets(View view, boolean withIme, ApplyListener listener) {
        apply(view, withIme, listener);
    }

    public static void d(View view, boolean withIme, ApplyListener listener) {
        apply(view, withIme, listener);
    }

    /** The navigation bar height below the view, 0 when unknown. */
    public static int bottomInset(View view) {
        if (view == null) {
            return 0;
        }
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets == null ? 0 : insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
    }

    public static int getBottomInset(View view) {
        return bottomInset(view);
    }
}
