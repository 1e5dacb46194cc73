/*
 * Turns stored profile settings into a picture address. normalizeAvatarId canonicalises an avatar
 * id and avatarUrl builds its image address from AVATAR_BASE. normalizeUrl completes a relative or
 * scheme-less photo path. getPhotoUrl prefers the avatar over the photo, and the two methods after
 * it are other names for it.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selnotra.notestore.BookBoard;

import java.util.Locale;

/**
 * The user's profile picture: a chosen avatar ("key_avatar_id", e.g. m01 or f12) or an uploaded
 * photo ("key_photo_url"), both kept in the "user_detail" preferences.
 */
public final class ProfilePhotoHelper {

    public static final String AVATAR_BASE = "https://cdn.example/avatars/";

    private ProfilePhotoHelper() {
    }

    /** "M1", "m01" and "m01.png" all give "m01"; anything else gives "". */
    public static String normalizeAvatarId(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        // For example, " M1 " becomes "m1" and "m01.png" becomes "m01". A name with a dot at index
        // 0, such as ".png", keeps the dot and then fails the letter check.
        String s = id.trim().toLowerCase(Locale.US);
        int dot = s.lastIndexOf('.');
        if (dot > 0) {
            s = s.substring(0, dot);
        }
        // The id must be at least two characters and start with m or f; anything else gives "".
        if (s.length() < 2 || (s.charAt(0) != 'm' && s.charAt(0) != 'f')) {
            return "";
        }
        try {
            int n = Integer.parseInt(s.substring(1));
            // "m1" parses to 1 and formats as "m01". "m123" stays "m123". "m0" and "m-3" give "",
            // and so does "mx" through the parse error.
            return n <= 0 ? "" : String.format(Locale.US, "%c%02d", s.charAt(0), n);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String avatarUrl(String id) {
        String normalized = normalizeAvatarId(id);
        // An id that does not normalize gives "", not a partial address.
        return normalized.isEmpty() ? "" : AVATAR_BASE + normalized + ".png";
    }

    /** A path the server gives without host gets the CDN host; "//x" gets https. */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String u = url.trim();
        // A scheme-relative address keeps its host and gains https.
        if (u.startsWith("//")) {
            return "https:" + u;
        }
        if (u.startsWith("http://") || u.startsWith("https://")) {
            return u;
        }
        // Any other value is treated as a path on the CDN host, with one leading slash dropped so
        // the result has no double slash.
        return "https://cdn.example/" + (u.startsWith("/") ? u.substring(1) : u);
    }

    public static String currentAvatarId() {
        // Returns "" without reading preferences while the application instance is unset.
        return BookBoard.instance == null ? "" : SharedPrefUtils.getString(BookBoard.instance, "user_detail", "key_avatar_id", "");
    }

    /** The picture to show: the avatar when one is chosen, else the uploaded photo, else null. */
    public static String getPhotoUrl(Context context) {
        if (context == null) {
            return null;
        }
        String avatar = SharedPrefUtils.getString(context, "user_detail", "key_avatar_id", "");
        // A stored avatar wins even when a photo is also stored. An avatar id that fails to
        // normalize yields "" here rather than the photo.
        if (!TextUtils.isEmpty(avatar)) {
            return avatarUrl(avatar);
        }
        String photo = SharedPrefUtils.getString(context, "user_detail", "key_photo_url", "");
        return TextUtils.isEmpty(photo) ? null : normalizeUrl(photo);
    }

    public static String photoUrl(Context context) {
        return getPhotoUrl(context);
    }

    public static String photoUrlFor(Context context) {
        return getPhotoUrl(context);
    }
}
