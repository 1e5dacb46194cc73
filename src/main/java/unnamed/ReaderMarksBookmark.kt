/*
 * Extension on ReaderMarks that builds a bookmark from a locator and stores it at the front of the
 * book's "bm" list.
 */
package unnamed

import com.selnotra.notestore.reader.ReaderMark
import com.selnotra.notestore.reader.ReaderMarks
import org.readium.r2.shared.publication.Locator

/**
 * Adds a bookmark at [locator] with [note], keeping [createdAt] of the mark it replaces
 * (ActionClickListener4: a note turned into a bookmark).
 */
fun ReaderMarks.add(bookKey: String, locator: Locator, note: String, createdAt: Long): ReaderMark {
    // The id is the current time in milliseconds as text, and the highlight text is empty when the
    // locator carries none.
    val mark = ReaderMark(
        System.currentTimeMillis().toString(),
        locator.text.highlight.orEmpty(),
        locator.toJSON().toString(),
        createdAt,
        note = note,
    )
    // The new mark is put before the loaded list, so the newest bookmark comes first and the
    // existing entries stay.
    save(bookKey, "bm", listOf(mark) + load(bookKey, "bm"))
    return mark
}
