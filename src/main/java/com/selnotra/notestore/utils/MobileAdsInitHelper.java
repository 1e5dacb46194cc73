/*
 * Starts Mobile Ads initialization off the calling thread. initialize checks its inputs, wraps
 * them in a TaggedRunnable and queues it on one shared single-thread executor, so initialization
 * tasks run one at a time in the order they were submitted.
 */
package com.selnotra.notestore.utils;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.NamedThreadFactory3;
import unnamed.TaggedRunnable;

public final class MobileAdsInitHelper {

    /**
     * This is a single worker thread built by NamedThreadFactory3 with tag 4. It is shared by
     * every call and is never shut down here.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(
            new NamedThreadFactory3((byte) 4));

    public static void initialize(Context context, InitializationConfig initializationConfig,
            OnAdapterInitializationCompleteListener listener) {

        // A null context or config makes the call a no-op, and the listener is then never handed
        // on. A null listener is passed through unchanged.
        if (context != null && initializationConfig != null) {
            // The application context is used so the queued task does not hold on to the caller's
            // activity.
            Context appContext = context.getApplicationContext();
            TaggedRunnable task = new TaggedRunnable(listener, appContext, initializationConfig, (byte) 3);
            EXECUTOR.execute(task);
        }
    }
}
