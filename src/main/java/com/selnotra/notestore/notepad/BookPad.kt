package com.selnotra.notestore.notepad

/**
 * Holds one book's notepad, split into four separate lists of items keyed by the book.
 */
data class BookPad(
    val bookKey: String,
    val title: String,
    val highlights: List<NotepadItem>,
    val notes: List<NotepadItem>,
    val clips: List<NotepadItem>,
    val writings: List<NotepadItem>,
) {
    fun withTitle(t: String) = copy(title = t)
}
