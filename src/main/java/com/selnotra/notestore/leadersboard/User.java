/*
 * Immutable value for one leaderboard or followed reader. The constructor copies points into score
 * as well, and getAvatarUrl falls back to the profile image.
 */
package com.selnotra.notestore.leadersboard;

import android.text.TextUtils;

/** One reader on the leaderboard (or a followed reader shown on the reader card). */
public class User {
    public final String username;
    public final String displayName;
    public final double points;
    /** The list and podium rank by the same points. */
    public final double score;
    public final String imageUrl;
    public final String avatarUrl;
    /**
     * The rank is kept as the text given, not computed from points here.
     */
    public final String rank;

    public User(String username, String displayName, double points, String imageUrl, String avatarUrl, String rank) {
        this.username = username;
        this.displayName = displayName;
        this.points = points;
        this.score = points;
        this.imageUrl = imageUrl;
        this.avatarUrl = avatarUrl;
        this.rank = rank;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The chosen avatar, else the profile image. */
    public String getAvatarUrl() {
        // An empty or null avatar URL yields imageUrl, which may itself be null.
        return TextUtils.isEmpty(avatarUrl) ? imageUrl : avatarUrl;
    }
}
