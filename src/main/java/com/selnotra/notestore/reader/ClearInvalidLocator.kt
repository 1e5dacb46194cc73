package com.selnotra.notestore.reader

import com.selnotra.notestore.library.ReadingLocatorPrefs
import com.selnotra.notestore.library.ShelfBookIds
import com.selnotra.notestore.models.BookReaderModel

/**
 * Wipes the saved reading position of the current book, both from its
 * database row and from every locator preference key it may be stored under.
 * Any failure is swallowed.
 */
internal fun clearInvalidLocator(activity: ReaderActivity, expectedLocatorJson: String) {
    runCatching {
        val bookId = ReaderActivity.parseBookId(activity.customTitle)
        // Row and ID-keyed preference are only touched for a positive parsed ID; the title and
        // book_pk keys are still cleared without one.
        if (bookId != null && bookId > 0) {
            BookReaderModel.getById(bookId, activity)?.let { book ->
                // Only blank the row if it still holds the bad locator — a
                // newer position saved in the meantime must not be wiped.
                if (expectedLocatorJson == book.readLocatorJson) {
                    book.readLocatorJson = ""
                    book.updated_at = System.currentTimeMillis()
                    BookReaderModel.updateTransaction(book, activity)
                }
            }
            ReadingLocatorPrefs.save(activity, ShelfBookIds.keyFor(bookId), "")
        }
        // A blank title would make an empty preference key, so it is skipped.
        if (activity.customTitle.isNotBlank()) {
            ReadingLocatorPrefs.save(activity, activity.customTitle, "")
        }
        // Reading the lazy value may create it; a null value skips this key.
        activity.bookPkLazy.value
            ?.let { "book_pk_$it" }
            ?.takeIf { it.isNotBlank() }
            ?.let { ReadingLocatorPrefs.save(activity, it, "") }
    }
}
