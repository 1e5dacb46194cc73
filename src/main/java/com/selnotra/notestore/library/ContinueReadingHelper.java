/*
 * Reads the last book's percent from the preferences file that LibraryCoverProgress owns. When
 * books are removed, it deletes their "p_" entries from that same file and clears the saved
 * last-read id if it names one of them. Both classes build keys as "p_" plus the trimmed id, so a
 * change to that key format must be made in both places.
 */
package com.selnotra.notestore.library;

import android.content.Context;
import android.text.TextUtils;

import com.selnotra.notestore.utils.SharedPrefUtils;

import java.util.List;

/**
 * The continue-reading card's data: the last book's progress and forgetting books that left the
 * library.
 */
public class ContinueReadingHelper {

    /** The last book's reading progress in percent (0 when none was saved). */
    public static int getProgressPercent(Context context, String bookId) {
        if (context == null || TextUtils.isEmpty(bookId)) return 0;
        // Passes a null locator, so a book with no stored percent gives 0 and never a value taken
        // from a locator.
        return LibraryCoverProgress.getProgress(context, bookId.trim(), null);
    }

    /** The saved position the card's progress bar shows, in percent of the book. */
    public static int getSavedPosition(Context context, String bookId) {
        // Returns the same percent as getProgressPercent; no separate position is read.
        return getProgressPercent(context, bookId);
    }

    /**
     * Forgets removed books: their cover progress, and the last-read book when it is one of them,
     * so the card no longer offers it.
     */
    public static void removeBook(Context context, List<String> bookIds) {
        if (context == null || bookIds == null) return;
        String last = SharedPrefUtils.getString(context, "user_detail", "LAST_READ_BOOK_ID", "");
        android.content.SharedPreferences.Editor ed = context.getApplicationContext()
                .getSharedPreferences(LibraryCoverProgress.PREFS, Context.MODE_PRIVATE).edit();
        boolean clearLast = false;
        for (String id : bookIds) {
            if (TextUtils.isEmpty(id)) continue;
            ed.remove("p_" + id.trim());
            // Compared after trimming, so " 12" in the list matches a saved "12".
            if (id.trim().equals(last)) clearLast = true;
        }
        // All removals go out in one apply after the loop, and the last-read id is overwritten
        // only afterwards and only when a removed id matched it.
        ed.apply();
        if (clearLast) {
            SharedPrefUtils.putString(context, "user_detail", "LAST_READ_BOOK_ID", "");
        }
    }
}
