package com.selnotra.notestore.notepad

/** Writes edited note text back to its page, preserving image blocks. */
class NotePageTextUpdater(val activity: BookNotesActivity) :
    Function3<BookNotesActivity.Row, Int, String, Unit?> {

        override fun invoke(row: BookNotesActivity.Row, pi: Int, t: String) {
            val key = BookNotesActivity.rowKey(row)
            val stored = NotepadStore.findNote(activity, key)
            // A blank edit on a page that has no stored note saves nothing, so no empty note is
            // created.
            if (t.isBlank() && stored == null) return
            val pages = (stored?.pages ?: emptyList()).toMutableList()
            // Pads with empty pages so that pi is a valid index, e.g. pi 3 on a one-page note adds
            // three pages.
            while (pages.size <= pi) pages.add(NotepadStore.Page("", ""))
            val old = pages[pi].text

            // Image blocks of the stored page are re-appended after the edited text.
            val images = NoteImages.splitPieces(old, "")
                .filterIsInstance<NoteImages.Piece.Picture>()
            val newText = buildString {
                append(t.trim())
                images.forEach { p ->
                    if (isNotEmpty() && !contains('\n')) append('\n')
                    append(NoteImages.encodeImage(p.shot.name,
                        p.shot.fullWidth, p.shot.page))
                }
            }

            // Saves only when the rebuilt text differs, so an unchanged edit writes nothing.
            if (pages[pi].text != newText) {
                // Replace the page body; keep its image.
                pages[pi] = NotepadStore.Page(newText, pages[pi].image)
                // Highlights and notes take their title from the first line of the marked text,
                // cut to 80 characters; clips and writings keep their own title and book.
                val (ptitle, pkey, pbook) = when (val r = activity.run {
                    row
                }) {
                    is BookNotesActivity.Row.Highlight -> Triple(
                        BookNotesActivity.extractHighlightText(r.mark)
                            .lineSequence().firstOrNull()?.trim()?.take(80) ?: "",
                        activity.bookKey, activity.bookTitle)
                    is BookNotesActivity.Row.Note -> Triple(
                        BookNotesActivity.extractHighlightText(r.mark)
                            .lineSequence().firstOrNull()?.trim()?.take(80) ?: "",
                        activity.bookKey, activity.bookTitle)
                    is BookNotesActivity.Row.Clip -> Triple(r.note.title, r.note.bookKey, r.note.bookTitle)
                    is BookNotesActivity.Row.Writing -> Triple(r.note.title, r.note.bookKey, r.note.bookTitle)
                }
                // Blank values fall back to the open book's title and key.
                NotepadStore.saveNote(activity, key,
                    ptitle.ifBlank { activity.bookTitle },
                    pages,
                    pkey.ifBlank { activity.bookKey },
                    pbook.ifBlank { activity.bookTitle })
            }
        }
    }
