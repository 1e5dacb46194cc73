/*
 * Runnable that writes one book's reading offset as text into shared preferences. It holds the
 * three values given at construction and reads nothing else.
 */
package unnamed;

import android.content.Context;

import com.selnotra.notestore.utils.SharedPrefUtils;

/**
 * Background part of the TXT reader's position save: the scroll offset also goes under
 * "book_pk_<id>" in user_detail, where the book lists look for a book's last position.
 */
public final class ProgressSaveTask implements Runnable {
    public final int bookId;
    public final int offset;
    public final Context context;

    public ProgressSaveTask(int bookId, int offset, Context context) {
        this.bookId = bookId;
        this.offset = offset;
        this.context = context;
    }

    @Override
    public final void run() {
        // The offset is stored as text: bookId 42 with offset 1300 writes "1300" under
        // "book_pk_42" in the "user_detail" file.
        SharedPrefUtils.putString(this.context, "user_detail", "book_pk_" + this.bookId, String.valueOf(this.offset));
    }
}
