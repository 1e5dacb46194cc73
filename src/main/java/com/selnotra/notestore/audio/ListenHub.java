/*
 * Holds the latest read-aloud snapshot in an atomic reference. publish replaces the whole snapshot
 * at once, so a reader on any thread sees one consistent TtsUi. Listeners live in a copy-on-write
 * list, so they can be added or removed from any thread while a notification is in progress. open
 * turns the current snapshot into a reader launch.
 */
package com.selnotra.notestore.audio;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selnotra.notestore.reader.ReaderLaunch;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.BackgroundInitTask;

/**
 * Shares the read-aloud state of ReaderListenService with the rest of the app: the dashboard's
 * player bar shows it and reopens the book being read.
 */
public final class ListenHub {

    private ListenHub() {
    }

    public interface Listener {
        void onChanged();
    }

    /** What the read-aloud service is doing, as the dashboard shows it. */
    public static final class TtsUi {
        public final boolean active;
        public final boolean playing;
        public final String title;
        public final String bookId;
        public final String path;
        public final String href;
        public final int cursor;
        public final int length;
        /** The service's error (no text to read, the engine stopped), empty while none. */
        public final String error;
        /** Cover art for the dashboard's player bar; the read-aloud service knows none, so the bar shows its default art. */
        public final String coverUrl = "";

        public TtsUi(boolean active, boolean playing, String title, String bookId, String path, String href, int cursor, int length, String error) {
            this.active = active;
            this.playing = playing;
            this.title = title;
            this.bookId = bookId;
            this.path = path;
            this.href = href;
            this.cursor = cursor;
            this.length = length;
            this.error = error;
        }
    }

    /**
     * The starting state uses empty strings and zeros rather than nulls.
     */
    public static final TtsUi IDLE = new TtsUi(false, false, "", "", "", "", 0, 0, "");
    public static final AtomicReference<TtsUi> ttsUiState = new AtomicReference<>(IDLE);
    public static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * A concurrent set: members are compared with equals, and any thread may add or remove them.
     */
    public static final Set<Object> activeRequests = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Stores the new state and tells every listener on the main thread. */
    public static void publish(TtsUi ui) {
        ttsUiState.set(ui);
        // The posted task runs later on the main thread, after publish has returned.
        mainHandler.post(new BackgroundInitTask((byte) 9));
    }

    /** Reopens the book being read aloud at the chapter being read. */
    public static void open(Activity activity) {
        TtsUi ui = ttsUiState.get();
        // Does nothing while idle or when no file path is known.
        if (!ui.active || TextUtils.isEmpty(ui.path)) return;
        // The locator JSON is built by hand, with quote adding the quotes and escapes: href
        // "ch1.xhtml" gives {"href":"ch1.xhtml","type":"application/xhtml+xml"}. An empty href
        // passes null, and an empty bookId gives no "book_pk_" key.
        ReaderLaunch.open(activity, ui.path, ui.title, ui.bookId, TextUtils.isEmpty(ui.href) ? null
                        : "{\"href\":" + JSONObject.quote(ui.href) + ",\"type\":\"application/xhtml+xml\"}",
                TextUtils.isEmpty(ui.bookId) ? null : "book_pk_" + ui.bookId, false, false, false, false);
    }
}
