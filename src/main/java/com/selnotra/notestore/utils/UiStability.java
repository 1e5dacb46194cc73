package com.selnotra.notestore.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.Window;
import android.view.autofill.AutofillManager;
import android.webkit.WebView;

import com.selnotra.notestore.BaseActivity;

import unnamed.StartupTask;

public final class UiStability {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static volatile boolean autofillUnsupported = false;
    public static volatile boolean autofillScheduled = false;

    public static void suppressAutofill(BaseActivity builder) {
        if (builder.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        try {
            Window window = builder.getWindow();
            if (window == null) return;

            // Excludes the whole decor view and its descendants from autofill, even while the
            // one-time check is still pending.
            window.getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);

            if (!autofillUnsupported) {
                scheduleAutofillCheck(builder.getApplicationContext());
            }
        } catch (Throwable ignored) {
        }
    }

    public static void suppressWebViewAutofill(WebView webView) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void runIdleAutofillCheck(Context context) {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        final Context appContext = context;
        MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Returning false removes the idle handler after one run, whatever the result.
                if (autofillUnsupported) return false; // remove after run
                try {
                    appContext.getSystemService(AutofillManager.class);
                } catch (Throwable ignored) {
                }
                // The flag is set even when the service lookup succeeds, so later calls skip all
                // scheduling.
                autofillUnsupported = true;
                return false; // one-time execution
            }
        };

        try {
            queue.addIdleHandler(idleHandler);
        } catch (Throwable t) {
            try {
                appContext.getSystemService(AutofillManager.class);
            } catch (Throwable ignored) {
            }
            autofillUnsupported = true;
        }
    }

    public static void scheduleAutofillCheck(Context context) {
        if (context == null || autofillUnsupported) return;
        // The scheduled flag is never cleared here, so at most one check is posted for the life of
        // the process.
        if (autofillScheduled) return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            autofillUnsupported = true;
            return;
        }

        autofillScheduled = true;

        // Falls back to the context that was given when it has no application context.
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;

        // The check runs 4 seconds later on the main thread with the application context, so it
        // does not hold on to the activity.
        mainHandler.postDelayed(new StartupTask(appContext, (byte) 10), 4000);
    }
}
