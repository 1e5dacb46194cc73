/*
 * Shows short toasts from any thread by posting each one to the shared main-looper handler; an
 * instance holds a message and a context, and show() forwards both to the static show.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A short message at the bottom of the screen, shown on the main thread from any thread. Set
 * {@link #message} and call {@link #show()}.
 */
public class CustomToast {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Kept for the notification tone some messages play. */
    public static ToneGenerator toneGenerator;

    public final Context context;
    public String message;

    public CustomToast(Context context) {
        // The application context is preferred because the toast runs later from the handler; the
        // given context is used only when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Sets the message and returns this toast, for show(). */
    public CustomToast makeText(String message) {
        setMessage(message);
        return this;
    }

    public void show() {
        if (message == null || message.isEmpty()) {
            return;
        }
        show(context, message);
    }

    public static void show(final Context context, final CharSequence text) {
        // Posts even when already on the main thread, so the toast appears after the current work
        // finishes.
        mainHandler.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
