/*
 * Lazily builds one shared pair of executors: a three-thread pool for background work and an
 * executor that posts to the main looper.
 */
package com.selnotra.notestore.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared threads: background work and the main thread. */
public final class AppExecutors {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile AppExecutors instance;

    public final ExecutorService backgroundExecutor;
    /** The same executor as {@link #backgroundExecutor}. */
    public final ExecutorService background;
    public final Executor mainThread;

    private AppExecutors() {
        // At most three tasks run at once; further tasks wait in the pool's queue.
        backgroundExecutor = Executors.newFixedThreadPool(3);
        background = backgroundExecutor;
        Handler handler = new Handler(Looper.getMainLooper());
        // Each execute call posts the task to the main thread's message queue.
        mainThread = handler::post;
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    /** Creates the threads ahead of the first download. */
    public static void warmUp() {
        getInstance();
    }
}
