/*
 * Holds the shared pieces for the recently viewed list: the set of book fields kept per entry, one
 * background thread, a main-thread handler and a Gson instance. loadItems parses the stored text
 * on every call. The caller therefore gets a fresh array, and changing that array does not change
 * what is stored until something writes it back.
 */
package com.selnotra.notestore.dashboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.NamedThreadFactory3;

/**
 * The books last opened on the detail screen ("recently_viewed_books" / "items"): a JSON array of
 * trimmed book objects, newest first, at most 12 (written by DispatchRunnable3 kind 16, read for
 * the home tab's row, cleared by StartupTask kind 9).
 */
public final class RecentlyViewedStore {

    /** Fields of a book kept per entry. */
    public static final HashSet<String> allowedKeys = new HashSet<>(Arrays.asList(
            "book_id", "name", "title", "edition", "publisher",
            "front_cover", "front_cover1", "age_rating",
            "price", "discount", "author_name", "format", "category_type"));

    /**
     * A single-thread executor runs submitted tasks one after another in the order they were
     * submitted, so tasks queued here never overlap.
     */
    public static final ExecutorService executor =
            Executors.newSingleThreadExecutor(new NamedThreadFactory3((byte) 8));
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Gson gson = new Gson();

    private RecentlyViewedStore() {
    }

    /** The stored entries; an empty array when nothing is stored or the text does not parse. */
    public static JsonArray loadItems(Context context) {
        String raw = context.getSharedPreferences("recently_viewed_books", Context.MODE_PRIVATE).getString("items", null);
        // A missing key and an empty string both return an empty array without any attempt to
        // parse.
        if (raw == null || raw.isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement parsed = JsonParser.parseString(raw);
            // Text that parses but is not an array, for example "{}", also yields an empty array.
            // Malformed text throws and is caught below.
            return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }
}
