package com.selnotra.notestore.social;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ReaderFollowStore {

    /**
     * Returns a copy of the stored set so callers can modify it without editing the stored set in
     * preferences. When nothing is stored it returns an empty set that cannot be modified.
     */
    public static Set getFollowingUsernames(Context context) {
        Set<String> saved = context.getApplicationContext()
                .getSharedPreferences("pref_reader_follow", Context.MODE_PRIVATE)
                .getStringSet("following_usernames", null);
        if (saved != null && !saved.isEmpty()) {
            return new HashSet(saved);
        }
        return Collections.emptySet();
    }

    /**
     * Immutable row data for one followed reader; the metadata fields hold fallback values when
     * nothing is stored.
     */
    public static final class Reader {
        public final String username;
        public final String displayName;
        public final String imageUrl;
        public final double points;

        public Reader(String username, String displayName, String imageUrl, double points) {
            this.username = username;
            this.displayName = displayName;
            this.imageUrl = imageUrl;
            this.points = points;
        }
    }
}
