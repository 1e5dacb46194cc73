/*
 * Fades a loading view in and hides it at once. Both methods work only on the main thread, ignore
 * a null view, and swallow any Throwable, so calls from anywhere are harmless no-ops when they
 * cannot act.
 */
package com.selnotra.notestore.utils;

import android.os.Looper;
import android.view.View;

public final class PageLoader {

    public static void show(View loader) {
        try {
            if (loader == null || Looper.myLooper() != Looper.getMainLooper()) {
                // never animate from background thread
                return;
            }

            // Any running fade is cancelled first. If a fade-in was stopped at alpha 0.5, the
            // check below fails and the fade restarts from 0. If it was stopped at 0.95, the view
            // stays as it is.
            loader.animate().cancel();

            // If already visible, do NOT restart animation
            if (loader.getVisibility() == View.VISIBLE && loader.getAlpha() > 0.9f) {
                return;
            }

            // The fade starts from fully transparent and reaches alpha 1 in 160 ms.
            loader.setAlpha(0f);
            loader.setVisibility(View.VISIBLE);
            loader.animate().alpha(1f).setDuration(160).start();
        } catch (Throwable ignored) {
        }
    }

    public static void hide(View loader) {
        try {
            if (loader == null || Looper.myLooper() != Looper.getMainLooper()) {
                return;
            }
            // The pending fade is cancelled so it cannot make the view visible again after it is
            // hidden. Alpha is left at 1 with the view gone, and a later show still fades from 0
            // because the view is not VISIBLE.
            loader.animate().cancel();
            loader.setAlpha(1f);
            loader.setVisibility(View.GONE);
        } catch (Throwable ignored) {
        }
    }
}
