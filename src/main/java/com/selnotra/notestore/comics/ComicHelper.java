/*
 * Offers a static test of a file name's extension for page pictures; the private constructor keeps
 * the class from being instantiated.
 */
package com.selnotra.notestore.comics;

import java.util.Locale;

/**
 * Small checks shared by the comic reader's page extraction.
 */
public final class ComicHelper {

    private ComicHelper() {
    }

    /** True for archive entries that hold a page picture (by extension, any case). */
    public static boolean isImageFile(String name) {
        if (name == null) return false;
        // Locale.ROOT makes lowercasing the same on every device, so PAGE01.JPG matches .jpg,
        // while a name such as page.jpg.txt does not match.
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".gif") || lower.endsWith(".bmp");
    }
}
