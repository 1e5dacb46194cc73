/*
 * Normalizes text from the server and from forms. isEmpty treats null, blank and the literal
 * "null" as missing. clean strips HTML and collapses white space, toTitleCase capitalizes each
 * word, and formatText chains clean and then toTitleCase.
 */
package com.selnotra.notestore.utils;

import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.Locale;

/** Small text helpers for names, titles and form input. */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, empty, blank and the server's "null". */
    public static boolean isEmpty(String s) {
        // Both checks trim, so "  NULL " also counts as empty.
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String orEmpty(String s) {
        return nullToEmpty(s);
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** "the GREAT gatsby" gives "The Great Gatsby". */
    public static String toTitleCase(String s) {
        if (isEmpty(s)) {
            return "";
        }
        StringBuilder out = new StringBuilder(s.length());
        boolean start = true;
        // Locale.ROOT keeps the lowering independent of the device language. A character is
        // capitalized only after white space, so "ann  o-neil" gives "Ann  O-neil": double spaces
        // are kept and hyphens don't start a word.
        for (char c : s.trim().toLowerCase(Locale.ROOT).toCharArray()) {
            out.append(start ? Character.toUpperCase(c) : c);
            start = Character.isWhitespace(c);
        }
        return out.toString();
    }

    /** Drops markup and entities the server leaves in names, and folds runs of white space. */
    public static String clean(String s) {
        if (isEmpty(s)) {
            return "";
        }
        // fromHtml drops tags and decodes entities such as &amp;, then every run of white space,
        // newlines included, becomes one space.
        return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\\s+", " ").trim();
    }

    public static String formatText(String s) {
        return toTitleCase(clean(s));
    }
}
