/*
 * Syncs shelf statuses with the backend in both directions. sync starts a pull guarded by the
 * pulling flag, and applyRemoteData merges a pulled record's shelves into ShelfStatusStore.
 * schedulePush debounces local changes on the main thread into one finishSync, which exports the
 * shelves and saves them under the pushInProgress flag. Both flags are set here and cleared here
 * only when starting the request throws.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.library.ShelfStatusStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppCallbacks;
import unnamed.StartupTask;

/**
 * Keeps the shelf statuses in step with the backend's reading-sync record (one JSON payload per
 * user, {"shelves": [...]}): a pull merges the remote rows, a push (debounced after local
 * changes) stores the local ones.
 */
public final class ReadingCloudSync {
    public static final String PREFS = "reading_cloud_sync";
    public static final long PUSH_DELAY_MS = 3000L;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both names refer to the same main-thread Handler, so removeCallbacks and postDelayed act on
     * the same queue.
     */
    public static final Handler handler = mainHandler;
    /** Set while a pull is in flight (the startup sync and its answer use the same flag). */
    public static final AtomicBoolean pulling = new AtomicBoolean(false);
    /**
     * Another name for the pulling flag, not a second flag.
     */
    public static final AtomicBoolean syncing = pulling;
    public static final AtomicBoolean pushInProgress = new AtomicBoolean(false);

    /**
     * Holds the application context, so the delayed push keeps no screen alive.
     */
    private static Context pushContext;
    private static final Runnable pushRunnable = () -> {
        Context context = pushContext;
        if (context != null) {
            finishSync(context);
        }
    };

    private ReadingCloudSync() {
    }

    /** A local change: the push runs once no other change came for PUSH_DELAY_MS. */
    public static void schedulePush(Context context) {
        if (context == null || !BookBoard.isLoggedIn()) {
            return;
        }
        pushContext = context.getApplicationContext();
        // Each new change cancels the pending push and starts the 3000 ms wait again. Changes at
        // 0, 1 s and 2 s therefore give a single push at about 5 s.
        handler.removeCallbacks(pushRunnable);
        handler.postDelayed(pushRunnable, PUSH_DELAY_MS);
    }

    /** Pulls the remote record (once at a time), merges it, then pushes the merged state. */
    public static void sync(BookBoard app) {
        if (!BookBoard.isLoggedIn()) {
            return;
        }
        StartupTask afterSync = new StartupTask(app, (byte) 8);
        // Only one caller can move the flag from false to true; a second sync during a pull
        // returns here.
        if (!pulling.compareAndSet(false, true)) {
            return;
        }
        try {
            app.getApiService().getReadingSync(new unnamed.AccountDeleteListener(app, afterSync, (byte) 17));
        } catch (Throwable e) {
            // If starting the request throws, the flag is released so a later sync can run.
            pulling.set(false);
        }
    }

    /** Merges the shelves of a pulled record ({"payload": "<json>"}) into the local store. */
    public static void applyRemoteData(Context context, JsonObject data) throws Exception {
        JsonElement payload = data.get("payload");
        if (payload == null || payload.isJsonNull()) {
            return;
        }
        // The payload is itself a JSON string and is parsed a second time with org.json. A
        // malformed string throws to the caller.
        String raw = payload.getAsString();
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        // A record without a shelves array changes nothing locally.
        JSONArray shelves = new JSONObject(raw).optJSONArray("shelves");
        if (shelves != null) {
            ShelfStatusStore.mergeStatusJson(context, shelves);
        }
    }

    /** Pushes the local shelves, unless a push is already running. */
    public static void finishSync(Context context) {
        // A push that comes while another is running is dropped, not queued.
        if (!BookBoard.isLoggedIn() || !pushInProgress.compareAndSet(false, true)) {
            return;
        }
        try {
            // The local shelves are sent in the same {"shelves": [...]} form that applyRemoteData
            // reads.
            String payload = new JSONObject().put("shelves", ShelfStatusStore.exportStatusJson(context)).toString();
            BookBoard.instance.getApiService().saveReadingSync(payload, new AppCallbacks(context.getApplicationContext(), (byte) 0));
        } catch (Throwable e) {
            // Clears the flag only when sending fails to start.
            pushInProgress.set(false);
        }
    }
}
