/*
 * Keeps bookmarks in private SharedPreferences as one JSON array string under "bm_" plus the audio
 * key. Each entry is an object holding "pos" (position in ms) and "at" (creation time). save
 * overwrites the whole list, so callers must load, change and then save.
 */
package com.selnotra.notestore.audio;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Audiobook bookmarks, one JSON list per audio key in the "audio_bookmarks" preferences.
 */
public final class AudioBookmarkStore {

    private AudioBookmarkStore() {
    }

    public static final class Bookmark {
        public final long positionMs;
        public final long createdAt;

        public Bookmark(long positionMs, long createdAt) {
            this.positionMs = positionMs;
            this.createdAt = createdAt;
        }

        public long getPosition() {
            return positionMs;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("audio_bookmarks", Context.MODE_PRIVATE);
    }

    public static ArrayList<Bookmark> load(Context context, String key) {
        ArrayList<Bookmark> list = new ArrayList<>();
        // A key never saved gives an empty list.
        String raw = prefs(context).getString("bm_" + key, null);
        if (raw == null) return list;
        // A malformed entry ends the loop; bookmarks read before it are kept and the rest are
        // dropped.
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // optLong gives 0 for a missing field, so a broken entry shows up as a bookmark at
                // position 0.
                list.add(new Bookmark(o.optLong("pos"), o.optLong("at")));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static void save(Context context, String key, List<Bookmark> bookmarks) {
        JSONArray array = new JSONArray();
        try {
            for (Bookmark b : bookmarks) {
                array.put(new JSONObject().put("pos", b.positionMs).put("at", b.createdAt));
            }
        } catch (Exception ignored) {
        }
        // apply writes in the background; an empty list is stored as "[]" and is not removed.
        prefs(context).edit().putString("bm_" + key, array.toString()).apply();
    }
}
