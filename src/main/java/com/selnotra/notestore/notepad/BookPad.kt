package com.selnotra.notestore.notepad

import com.selnotra.notestore.reader.ReaderMark

/**
 * Holds one book's notepad, split into four separate lists of items keyed by the book.
 */
data class BookPad(
    @JvmField val bookKey: String,
    @JvmField val title: String,
    @JvmField val highlights: List<ReaderMark>,
    @JvmField val notes: List<ReaderMark>,
    @JvmField val clips: List<NotepadStore.Note>,
    @JvmField val writings: List<NotepadStore.Note>,
) {
    fun withTitle(t: String) = copy(title = t)
}
