/*
 * Stores the hero slides per user and language in private preferences. Each entry is two values:
 * the slides as Gson JSON under "slides_" and the seed key as an int under "key_". save writes
 * both in one edit, and load rebuilds an Entry only when the JSON parses.
 */
package com.selnotra.notestore.dashboard;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnotra.notestore.dashboard.model.SliderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The last hero slides built for a user and language, kept so the next start shows them before
 * the recommendations answer. cacheKey names the because-you-read seed they were built from.
 */
public final class HeroBookCache {
    private static final String PREFS = "hero_book_cache";
    private static final Gson GSON = new Gson();

    private HeroBookCache() {
    }

    public static final class Entry {
        public final int cacheKey;
        public final ArrayList<SliderModel> slides;

        public Entry(int cacheKey, ArrayList<SliderModel> slides) {
            this.cacheKey = cacheKey;
            this.slides = slides;
        }
    }

    /**
     * For example, user 42 and "en" give "42_en", stored under "slides_42_en" and "key_42_en". A
     * null language counts as "", so it shares the entry of an empty language.
     */
    private static String key(int userId, String language) {
        return userId + "_" + (language == null ? "" : language);
    }

    /** The stored entry, or null when there is none or it does not parse. */
    public static Entry load(Context context, String language, int userId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String k = key(userId, language);
        String json = prefs.getString("slides_" + k, null);
        if (json == null) {
            return null;
        }
        try {
            // The TypeToken keeps the generic element type, so Gson builds SliderModel objects
            // rather than plain maps.
            ArrayList<SliderModel> slides = GSON.fromJson(json, new TypeToken<ArrayList<SliderModel>>() {
            }.getType());
            if (slides == null) {
                return null;
            }
            // A missing key value reads as 0.
            return new Entry(prefs.getInt("key_" + k, 0), slides);
        } catch (Exception e) {
            return null;
        }
    }

    public static void save(Context context, int userId, int cacheKey, String language, List<SliderModel> slides) {
        String k = key(userId, language);
        // Both values go in one edit, so they are committed together; apply writes to disk in the
        // background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("slides_" + k, GSON.toJson(slides))
                .putInt("key_" + k, cacheKey)
                .apply();
    }
}
