/*
 * Keeps each book's bookmarks, highlights and notes in shared preferences. Every edit reads the
 * whole list, changes it and writes it back. Lookups, edits, flags and removals all go through
 * load and save, so no list is cached between calls. Marks taken away by remove are remembered in
 * memory on this instance, so add, restoreNote or restoreHighlight can put them back in the list
 * they came from.
 */
package com.selnotra.notestore.reader

import android.content.Context
import org.json.JSONArray
import org.readium.r2.shared.publication.Locator

/**
 * The reader's marks per book, in the "bookboard_reader_marks" preferences under "<kind>:<bookKey>"
 * as a JSON array, newest first. Kinds: "bm" bookmarks, "hl" highlights, "nt" notes.
 */
class ReaderMarks(context: Context) {

    private val prefs = context.applicationContext
        .getSharedPreferences("bookboard_reader_marks", Context.MODE_PRIVATE)

    fun load(bookKey: String, kind: String): List<ReaderMark> {
        // A book with nothing stored reads as an empty list, because save never keeps a key for an
        // empty list.
        val raw = prefs.getString("$kind:$bookKey", null) ?: return emptyList()
        // Stored text that fails to parse yields an empty list, not an exception. Entries that are
        // not JSON objects are skipped.
        return runCatching {
            val array = JSONArray(raw)
            (0 until array.length()).mapNotNull { array.optJSONObject(it)?.let(ReaderMark::fromJson) }
        }.getOrDefault(emptyList())
    }

    fun save(bookKey: String, kind: String, marks: List<ReaderMark>) {
        val editor = prefs.edit()
        // An empty list removes the key, so a book whose last mark is deleted leaves nothing
        // stored.
        if (marks.isEmpty()) {
            editor.remove("$kind:$bookKey")
        } else {
            editor.putString("$kind:$bookKey", JSONArray().apply { marks.forEach { put(it.toJson()) } }.toString())
        }
        // apply writes to disk in the background, but the preferences in memory already hold the
        // new value, so a following load sees it.
        editor.apply()
    }

    fun saveMarks(bookKey: String, kind: String, marks: List<ReaderMark>) = save(bookKey, kind, marks)

    private fun find(bookKey: String, kind: String, id: String) = load(bookKey, kind).firstOrNull { it.id == id }

    private fun update(bookKey: String, kind: String, id: String, change: (ReaderMark) -> ReaderMark) {
        // An id that matches nothing writes the list back unchanged.
        save(bookKey, kind, load(bookKey, kind).map { if (it.id == id) change(it) else it })
    }

    private fun removeFrom(bookKey: String, kind: String, id: String) {
        save(bookKey, kind, load(bookKey, kind).filterNot { it.id == id })
    }

    /** Puts [mark] back at the head of its list unless a mark with its id is there already. */
    private fun restore(bookKey: String, kind: String, mark: ReaderMark) {
        val current = load(bookKey, kind)
        // The id check stops a mark from being restored twice. A restored mark goes to the head,
        // the same place new marks take.
        if (current.none { it.id == mark.id }) save(bookKey, kind, listOf(mark) + current)
    }

    fun highlightsFor(bookKey: String) = load(bookKey, "hl")

    fun notesFor(bookKey: String) = load(bookKey, "nt")

    fun findBookmark(bookKey: String, id: String) = find(bookKey, "bm", id)

    fun findHighlight(bookKey: String, id: String) = find(bookKey, "hl", id)

    fun findMark(bookKey: String, id: String) = find(bookKey, "nt", id)

    /** A note of the book with this id, or else its highlight with this id. */
    fun findMarkForBook(bookKey: String, id: String) = find(bookKey, "nt", id) ?: find(bookKey, "hl", id)

    fun updateBookmark(bookKey: String, id: String, color: String? = null, note: String? = null) =
        update(bookKey, "bm", id) { it.copy(color = color ?: it.color, note = note ?: it.note) }

    fun setHighlightColor(bookKey: String, id: String, color: String) =
        update(bookKey, "hl", id) { it.copy(color = color) }

    fun updateMark(bookKey: String, id: String, note: String) = update(bookKey, "nt", id) { it.copy(note = note) }

    /**
     * The caller gives no kind, so the id is looked for in all three lists. Lists without it are
     * rewritten unchanged.
     */
    fun setFlag(bookKey: String, id: String) = listOf("bm", "hl", "nt").forEach { kind ->
        update(bookKey, kind, id) { it.copy(flagged = true) }
    }

    fun clearFlag(bookKey: String, id: String) = listOf("bm", "hl", "nt").forEach { kind ->
        update(bookKey, kind, id) { it.copy(flagged = false) }
    }

    /** Adds a note at [locator]; the mark's text is the locator's highlighted text. */
    fun addMark(bookId: String, locator: Locator, annotation: String, hex: String): ReaderMark {
        val mark = ReaderMark(
            System.currentTimeMillis().toString(),
            locator.text.highlight.orEmpty(),
            locator.toJSON().toString(),
            System.currentTimeMillis(),
            hex,
            annotation,
        )
        // New notes go first, which keeps the list newest first.
        save(bookId, "nt", listOf(mark) + load(bookId, "nt"))
        return mark
    }

    /** Adds a highlight of [locator]'s text in [hex]. */
    fun addHighlight(bookKey: String, locator: Locator, hex: String): ReaderMark {
        val mark = ReaderMark(
            System.currentTimeMillis().toString(),
            locator.text.highlight.orEmpty(),
            locator.toJSON().toString(),
            System.currentTimeMillis(),
            hex,
        )
        save(bookKey, "hl", listOf(mark) + load(bookKey, "hl"))
        return mark
    }

    fun removeMark(bookKey: String, id: String) = removeFrom(bookKey, "nt", id)

    fun removeNote(bookKey: String, id: String) = removeFrom(bookKey, "nt", id)

    fun removeHighlight(bookKey: String, id: String) = removeFrom(bookKey, "hl", id)

    /** Marks [remove] took away, by id with their list, so [add] can put one back. */
    private val removed = HashMap<String, Pair<String, ReaderMark>>()

    /** Removes the mark with this id from every list of the book. */
    fun remove(bookKey: String, id: String) = listOf("bm", "hl", "nt").forEach { kind ->
        find(bookKey, kind, id)?.let { removed[id] = kind to it }
        removeFrom(bookKey, kind, id)
    }

    /** Puts back the mark [remove] took away under this id, in its own list. */
    fun add(bookKey: String, id: String) {
        // Taking the entry out of the map makes a second call for the same id do nothing.
        val (kind, mark) = removed.remove(id) ?: return
        restore(bookKey, kind, mark)
    }

    /** Puts back a deleted bookmark or note, in the list [remove] took it from (else the notes). */
    fun restoreNote(bookKey: String, mark: ReaderMark) = restore(bookKey, removed.remove(mark.id)?.first ?: "nt", mark)

    fun restoreHighlight(bookKey: String, mark: ReaderMark) = restore(bookKey, removed.remove(mark.id)?.first ?: "hl", mark)
}
