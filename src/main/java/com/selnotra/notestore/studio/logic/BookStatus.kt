/*
 * Derives a book's Studio state and the lists of what it still lacks. resolve maps the server
 * status and file flags to a BookState. missingEssentials and missingCriteria read a StudioBook's
 * fields, and the second builds on the first.
 */
package com.selnotra.notestore.studio.logic

import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.StudioBook

/** Works out a book's Studio state from the server status and the files it holds. */
object BookStatus {

    /** What a book needs before it can go on sale. */
    enum class Essential { BOOK_FILE, COVER, SAMPLE }

    /**
     * The state of a server book: rejected and published follow the status; a book still under
     * review that lacks its cover or (when the reply names the file at all) its full file is
     * incomplete.
     */
    fun resolve(status: String, hasFrontCover: Boolean, hasFullFile: Boolean, hasPathKey: Boolean): BookState {
        val state = BookState.fromStatus(status)
        // Published and rejected books return here before the file checks, so a published book
        // without a cover still shows as published.
        if (state == BookState.PUBLISHED || state == BookState.REJECTED) return state
        // With hasPathKey false the full file is not checked, so a book with a cover but no file
        // name in the reply keeps the state its status gives.
        if (!hasFrontCover || (hasPathKey && !hasFullFile)) return BookState.INCOMPLETE
        return state
    }

    /**
     * Lists the missing essentials in the fixed order file, cover, sample.
     */
    fun missingEssentials(book: StudioBook): List<Essential> = buildList {
        if (!StudioBook.isUsable(book.filePath)) add(Essential.BOOK_FILE)
        if (!StudioBook.isUsable(book.coverFile)) add(Essential.COVER)
        if (!StudioBook.isUsable(book.sampleFilePath)) add(Essential.SAMPLE)
    }

    /** Everything a reviewer checks before publishing: the essentials plus the store fields. */
    fun missingCriteria(book: StudioBook): List<String> = buildList {
        // The lowercased enum names give "book_file", "cover" and "sample". Language counts as
        // missing only when both its name and its id are blank.
        missingEssentials(book).forEach { add(it.name.lowercase()) }
        if (book.name.isBlank()) add("name")
        if (book.description.isBlank()) add("description")
        if (book.category.isBlank()) add("category")
        if (book.language.isBlank() && book.languageId.isBlank()) add("language")
    }
}
