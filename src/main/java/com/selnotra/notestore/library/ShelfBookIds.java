/*
 * Converts between BookReaderModel row ids and the "local_" string ids used as shelf and progress
 * keys, and loads the row a string id names. Every alias method only forwards to isShelfId,
 * idForBook, resolveShelfId, rowIdOf or findBook. A change to one of those therefore changes all
 * of its aliases.
 */
package com.selnotra.notestore.library;

import android.content.Context;
import android.text.TextUtils;

import com.selnotra.notestore.models.BookReaderModel;

/**
 * Ids of device books on the shelves and in the reading keys. A device book (a BookReaderModel
 * row) is "local_<row id>"; a plain number is a store book.
 */
public class ShelfBookIds {

    public static final String PREFIX = "local_";

    /** Whether the id names a device book. */
    public static boolean isShelfId(String id) {
        if (id == null) return false;
        String t = id.trim();
        if (!t.startsWith(PREFIX)) return false;
        String n = t.substring(PREFIX.length());
        // After trimming, the rest must be non-empty digits: "local_12" passes, while "local_" and
        // "local_-3" do not.
        return !n.isEmpty() && TextUtils.isDigitsOnly(n);
    }

    public static boolean isLocalId(String id) { return isShelfId(id); }
    public static boolean isShelved(String id) { return isShelfId(id); }
    public static boolean contains(String id) { return isShelfId(id); }

    /** The shelf id of the device book with this row id. */
    public static String idForBook(int id) { return PREFIX + id; }
    public static String fromId(int id) { return idForBook(id); }
    public static String keyFor(int id) { return idForBook(id); }

    /** The shelf id of a device book; empty for a book that has no row yet. */
    public static String resolveShelfId(BookReaderModel book) {
        // A row id of 0 or less means the book has not been stored yet, as before
        // BookReaderModel.ensurePersistedId has run.
        if (book == null || book.getId() <= 0) return "";
        return idForBook(book.getId());
    }

    public static String fromModel(BookReaderModel book) { return resolveShelfId(book); }
    public static String forBook(BookReaderModel book) { return resolveShelfId(book); }
    public static String getBookId(BookReaderModel book) { return resolveShelfId(book); }
    public static String idOf(BookReaderModel book) { return resolveShelfId(book); }

    /** The row id inside a shelf id, or null when the id is no device book's. */
    public static Integer rowIdOf(String id) {
        if (!isShelfId(id)) return null;
        try {
            // Digits alone can still overflow int, e.g. "local_99999999999", which lands in the
            // catch and gives null.
            return Integer.valueOf(id.trim().substring(PREFIX.length()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer toBookId(String id) { return rowIdOf(id); }
    public static Integer resolveBookId(String id) { return rowIdOf(id); }

    /** The device book a shelf id names, or null. */
    public static BookReaderModel findBook(Context context, String id) {
        Integer lid = rowIdOf(id);
        // "local_0" passes rowIdOf but is refused here, as is any call without a context.
        if (lid == null || lid <= 0 || context == null) return null;
        return BookReaderModel.getById(lid, context);
    }

    public static BookReaderModel findModel(Context context, String id) { return findBook(context, id); }
    public static BookReaderModel loadSnapshot(Context context, String id) { return findBook(context, id); }

    /** The id shelf rows are stored under: trimmed, empty for none. */
    public static String canonicalId(Context context, String id) {
        // Only trims; the context is not used, and store ids pass through unchanged.
        if (id == null) return "";
        return id.trim();
    }
}
