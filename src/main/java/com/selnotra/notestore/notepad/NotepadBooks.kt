package com.selnotra.notestore.notepad

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.books.bookDetail.BookChapterDialog
import com.selnotra.notestore.library.ReadingLocatorPrefs
import com.selnotra.notestore.library.ShelfBookIds
import com.selnotra.notestore.models.BookReaderModel
import com.selnotra.notestore.reader.ReaderLaunch
import com.selnotra.notestore.reader.ReaderMark
import com.selnotra.notestore.reader.ReaderMarks
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.file_download.DownloadTask
import com.selnotra.notestore.utils.file_download.FileDownloader
import org.json.JSONObject
import java.io.File

object NotepadBooks {

    sealed class Destination {
        class Local(val model: BookReaderModel) : Destination()
        class Task(val task: DownloadTask) : Destination()
        class Path(val file: File) : Destination()
    }

    /** Books with any saved highlights, notes, screen clips, or handwriting, sorted by title. */
    fun getBooks(activity: BaseActivity): List<BookPad> {
        val ctx = activity.applicationContext
        // Rewrite stored PDF clip keys that still point at a download key instead of the store book id.
        var changed = false
        // Only notes of kind "pdf" with a non-blank key are rewritten; all other notes pass
        // through unchanged. The store is written back only if a key actually changed, so an
        // ordinary listing causes no write.
        val migrated = NotepadStore.loadNotes(ctx).map { note ->
            if (note.kind != "pdf" || note.bookKey.isBlank()) note
            else {
                val fixedKey = normalizeBookId(ctx, note.bookKey)
                if (fixedKey.isNotBlank() && fixedKey != note.bookKey) {
                    changed = true
                    note.copy(bookKey = fixedKey)
                } else {
                    note
                }
            }
        }
        if (changed) {
            NotepadStore.writeNotes(ctx, migrated, notifyVault = true)
        }

        val marks = ReaderMarks(ctx)
        val clipsByBook =
            NotepadStore.loadNotes(ctx).filter { it.kind == "pdf" }
                .groupBy { it.bookKey }
        val handwritingByBook =
            NotepadStore.listCustomNotes(ctx)
                .filter { it.bookKey.isNotBlank() && !it.id.startsWith("a") }
                .groupBy { it.bookKey }

        val bookKeys =
            buildSet {
                // Reader mark preference keys look like "hl:<bookKey>" or "nt:<bookKey>". Only
                // those two prefixes give book keys, and a key whose colon is the first character
                // is skipped.
                ctx.getSharedPreferences("bookboard_reader_marks", Context.MODE_PRIVATE).all.keys.forEach { pref ->
                    val idx = pref.indexOf(':')
                    if (idx > 0 && (pref.substring(0, idx) == "hl" || pref.substring(0, idx) == "nt")) {
                        add(pref.substring(idx + 1))
                    }
                }
                addAll(clipsByBook.keys.filter { it.isNotBlank() })
                addAll(handwritingByBook.keys.filter { it.isNotBlank() })
            }

        val withMarks =
            bookKeys.map { bookKey ->
                val clips = clipsByBook[bookKey].orEmpty()
                // Title precedence: the first clip's non-blank title, then the resolved
                // destination's title or file name, then the file name for an absolute path key,
                // and finally the key itself.
                val title =
                    clips.firstOrNull { it.bookTitle.isNotBlank() }?.bookTitle
                        ?: when (val destination = resolveDestination(ctx, bookKey)) {
                            is Destination.Local -> destination.model.title
                            is Destination.Task -> destination.task.title
                            is Destination.Path -> destination.file.name
                            null -> null
                        }?.ifBlank { null }
                        ?: if (bookKey.startsWith("/")) File(bookKey).name.ifBlank { bookKey } else bookKey
                BookPad(
                    bookKey = bookKey,
                    title = title,
                    highlights = marks.highlightsFor(bookKey),
                    notes = marks.notesFor(bookKey),
                    clips = clips.sortedBy { it.page },
                    writings = handwritingByBook[bookKey].orEmpty(),
                )
            }.filter { book -> book.highlights.size + book.notes.size + book.clips.size + book.writings.size > 0 }

        // Drops a book only when its own file matches none of its marks' long href numbers, while
        // another book shares at least one of its locators (or the same href without the fragment)
        // and that other book's file matches every one of them. Books without a local file, or
        // without highlights or notes, are always kept.
        val books =
            withMarks
                .filter { book ->
                    val localFile = resolveDestination(ctx, book.bookKey)?.let { getDestinationFile(it) }
                    val marks = book.highlights + book.notes
                    if (localFile == null || marks.isEmpty()) return@filter true
                    if (marks.any { fileMatchesHref(localFile, it.locator) }) return@filter true
                    // Drop the entry when the same marks belong to another book whose file they match.
                    withMarks.none { other ->
                        if (other.bookKey == book.bookKey) return@none false
                        val otherFile = resolveDestination(ctx, other.bookKey)?.let { getDestinationFile(it) } ?: return@none false
                        (other.highlights + other.notes).any { otherMark ->
                            marks.any { mark ->
                                mark.locator == otherMark.locator ||
                                    stripFragment(mark.locator).let { it.isNotBlank() && it == stripFragment(otherMark.locator) }
                            }
                        } && marks.all { fileMatchesHref(otherFile, it.locator) }
                    }
                }
                .map { book ->
                    val localFile = resolveDestination(ctx, book.bookKey)?.let { getDestinationFile(it) }
                    val marks = book.highlights + book.notes
                    // The marks carry a long href number that this book's file does not contain.
                    // The file named by that number decides the label instead, and it overrides
                    // any stored title.
                    val labelFromHref =
                        if (localFile != null && marks.isNotEmpty() && marks.none { fileMatchesHref(localFile, it.locator) }) {
                            when (val destination = marks.firstNotNullOfOrNull { findDestinationByHref(ctx, it.locator) }) {
                                is Destination.Local -> destination.model.title
                                is Destination.Task -> destination.task.title
                                is Destination.Path -> destination.file.name
                                null -> null
                            }?.ifBlank { null }
                        } else {
                            null
                        }
                    val raw = book.title
                    if (labelFromHref.isNullOrBlank()) {
                        // A title equal to the key or made only of digits is treated as a raw id,
                        // not a readable name.
                        if (raw.isNotBlank() && raw != book.bookKey && !raw.all { it.isDigit() }) {
                            book
                        } else {
                            val hrefTitle =
                                marks.firstNotNullOfOrNull { mark ->
                                    runCatching { JSONObject(mark.locator).optString("title").trim() }
                                        .getOrNull()
                                        ?.takeIf { it.isNotBlank() }
                                }
                            val fallbackTitle =
                                hrefTitle ?: run {
                                    val snippet =
                                        marks.firstNotNullOfOrNull { it.text.takeIf { s -> s.isNotBlank() } }
                                            ?.replace(Regex("\\s+"), " ")
                                            .orEmpty()
                                    when {
                                        snippet.isBlank() -> ctx.getString(R.string.notes_page_book_untitled)
                                        // A long first mark text becomes the label, cut at 72
                                        // characters and trimmed before the ellipsis. Whitespace
                                        // runs are collapsed to single spaces first.
                                        snippet.length > 72 -> snippet.take(72).trimEnd() + "…"
                                        else -> snippet
                                    }
                                }
                            book.withTitle(fallbackTitle)
                        }
                    } else {
                        book.withTitle(labelFromHref)
                    }
                }

        // The sort ignores case, so "apple" and "Banana" come out in alphabetical order.
        return books.sortedBy { it.title.lowercase() }
    }


    fun findDestination(context: Context, bookKey: String, itemHref: String?): Destination? {
        // The href fallback runs only when the key resolves to nothing and a non-blank href is
        // given.
        return resolveDestination(context, bookKey) ?: itemHref?.takeIf { it.isNotBlank() }
            ?.let { findDestinationByHref(context, it) }
    }

    fun getDestinationFile(destination: Destination): File? {
        return when (destination) {
            is Destination.Local -> File(destination.model.bookPath ?: "").takeIf { it.isFile }
            is Destination.Task -> File(destination.task.filePath()).takeIf { it.isFile }
            is Destination.Path -> destination.file.takeIf { it.isFile }
        }
    }

    /** True when the locator's href has no long number, or the file name contains one of them. */
    fun fileMatchesHref(file: File, locatorJson: String): Boolean {
        val href = runCatching { JSONObject(locatorJson).optString("href") }.getOrNull().orEmpty()
        val numericHints =
            Regex("\\d{5,}").findAll(href)
                .map { it.value }
                .distinct()
                .toList()
        if (numericHints.isEmpty()) return true
        return numericHints.any { hint -> file.name.contains(hint) }
    }

    fun findDownloadTask(bookKey: String): DownloadTask? {
        val downloadBoard = FileDownloader.instance ?: return null
        val matches = runCatching { downloadBoard.getTasksByBook(bookKey) }.getOrNull().orEmpty()
        // Matches found by key are tried first. The full task scan is the fallback, and it accepts
        // either the task key or the book id; null entries are skipped.
        if (matches.isNotEmpty()) return matches[0]
        return runCatching { downloadBoard.allTasks }.getOrNull().orEmpty().firstOrNull {
            it != null && (it.key == bookKey || it.bookId == bookKey)
        }
    }

    /**
     * Returns the locator's href up to '#'. Unparsable JSON gives "".
     */
    fun stripFragment(href: String): String = runCatching { JSONObject(href).optString("href") }.getOrNull().orEmpty().substringBefore('#')

    @JvmStatic
    fun normalizeBookId(context: Context, bookKey: String): String {
        // Shelf ids and absolute paths are already final and are returned unchanged.
        if (bookKey.isBlank() || ShelfBookIds.isShelfId(bookKey)) return bookKey
        if (bookKey.startsWith("/")) return bookKey
        val task = findDownloadTask(bookKey) ?: return bookKey
        val storeId = task.bookId?.trim().orEmpty()
        // Only a positive, all-digit store id replaces the key. For example, a bookId of "0" or
        // "abc12" keeps the download key.
        return if (storeId.isNotEmpty() && storeId.all { it.isDigit() } && storeId != "0") storeId else bookKey
    }

    fun pickLocatorJson(
        activity: AppCompatActivity,
        locatorJson: String?,
        readLocatorJson: String?,
        vararg bookKeys: String?,
    ): String? {
        // Precedence is: the caller's locator, then the model's saved locator, then the prefs
        // lookup over the given keys. Each must look like a JSON object, that is, start with '{'
        // after trimming.
        val fromIntent = locatorJson?.takeIf { it.isNotBlank() && it.trim().startsWith("{") }
        if (fromIntent != null) return fromIntent
        val fromModel = readLocatorJson?.takeIf { it.isNotBlank() && it.trim().startsWith("{") }
        if (fromModel != null) return fromModel
        return ReadingLocatorPrefs.find(activity, *bookKeys)?.takeIf { it.trim().startsWith("{") }
    }

    fun tryOpenBook(
        activity: AppCompatActivity,
        bookKey: String,
        title: String,
        locatorJson: String?,
        pdfPage: Int = -1,
    ): Boolean {
        val dest = findDestination(activity, bookKey, locatorJson) ?: return false
        when (dest) {
            is Destination.Local -> {
                val model = dest.model
                val path = model.bookPath ?: ""
                // The shelf id is preferred as the open key, falling back to the caller's key when
                // the id is blank.
                val openKey = ShelfBookIds.idOf(model).takeIf { it.isNotBlank() } ?: bookKey
                when {
                    path.endsWith(".epub", ignoreCase = true) -> {
                        // Both the shelf key and the original key are searched, so positions saved
                        // under either one are found.
                        val locator = pickLocatorJson(activity, locatorJson, model.readLocatorJson, openKey, bookKey)
                        ReaderLaunch.open(
                            activity,
                            path,
                            model.title ?: title,
                            openKey,
                            locator,
                            "book_pk_$openKey",
                            false,
                            false,
                            false,
                            false,
                        )
                        return true
                    }
                    path.endsWith(".pdf", ignoreCase = true) -> {
                        BookChapterDialog.open(activity.supportFragmentManager, path, model.title ?: title, openKey, pdfPage)
                        return true
                    }
                    else -> return false
                }
            }
            is Destination.Task -> {
                val task = dest.task
                val path = task.filePath()
                val taskTitle = task.title
                val isDownloaded = File(path).isFile
                // A task whose file is not yet on disk cannot be opened, and it returns false.
                if (isDownloaded) {
                    if (path.endsWith(".epub", ignoreCase = true)) {
                        val locator = pickLocatorJson(activity, locatorJson, null, task.key, task.bookId, bookKey)
                        ReaderLaunch.open(
                            activity,
                            path,
                            taskTitle ?: title,
                            task.bookId,
                            locator,
                            "book_pk_" + task.key,
                            false,
                            true,
                            false,
                            false,
                        )
                        return true
                    } else if (path.endsWith(".pdf", ignoreCase = true)) {
                        // The PDF key is normalised so it matches the store-id keys that clip
                        // notes were migrated to in getBooks.
                        val openKey = bookKey.ifBlank { task.bookId ?: task.key ?: "" }.let { normalizeBookId(activity, it) }
                        BookChapterDialog.open(
                            activity.supportFragmentManager,
                            path,
                            taskTitle ?: title,
                            openKey,
                            pdfPage,
                        )
                        return true
                    }
                }
                return false
            }
            is Destination.Path -> {
                val path = dest.file.absolutePath
                when {
                    path.endsWith(".epub", ignoreCase = true) -> {
                        ReaderLaunch.open(
                            activity,
                            path,
                            title,
                            bookKey,
                            pickLocatorJson(activity, locatorJson, null, bookKey),
                            null,
                            false,
                            false,
                            false,
                            false,
                        )
                        return true
                    }
                    path.endsWith(".pdf", ignoreCase = true) -> {
                        BookChapterDialog.open(activity.supportFragmentManager, path, title, bookKey, pdfPage)
                        return true
                    }
                    else -> return false
                }
            }
        }
    }

    /** Reopens the book a passage came from at its locator, or a PDF at [startPage]. */
    fun openDestination(activity: AppCompatActivity, bookKey: String, locator: String?, startPage: Int) {
        if (tryOpenBook(activity, bookKey, "", locator, startPage)) return
        Toast.makeText(activity, LocaleHelper.getString(R.string.notes_page_book_open_failed), Toast.LENGTH_SHORT).show()
    }

    /** A highlight taken out of the reader also leaves the notepad: its "a" note goes too. */
    fun removeHighlight(context: Context, bookKey: String, mark: ReaderMark) {
        NotepadStore.deleteNote(context, "a" + mark.id)
    }

    fun openBook(
        activity: AppCompatActivity,
        bookKey: String,
        title: String,
        locatorJson: String,
    ) {
        // A toast appears only when no destination or supported format (.epub or .pdf) is found.
        if (tryOpenBook(activity, bookKey, title, locatorJson)) return
        Toast.makeText(activity, LocaleHelper.getString(R.string.notes_page_book_open_failed), Toast.LENGTH_SHORT).show()
    }

    /** Finds a local book or downloaded file whose name contains a long number taken from the locator's href. */
    fun findDestinationByHref(context: Context, href: String?): Destination? {
        if (href.isNullOrBlank()) return null
        val hint = runCatching { JSONObject(href).optString("href") }.getOrNull().orEmpty()
        val numericHints = Regex("\\d{5,}").findAll(hint).map { it.value }.distinct().toList()
        // Without a long number there is nothing to match file names against, so no guess is made.
        if (numericHints.isEmpty()) return null
        val candidates = buildList {
            addAll(
                runCatching { BookReaderModel.getAll(context) }.getOrNull().orEmpty()
                    .mapNotNull { File(it.bookPath ?: "").takeIf { file -> file.isFile } }
            )
            addAll(
                runCatching { FileDownloader.instance?.allTasks }.getOrNull().orEmpty()
                    .mapNotNull { task -> File(task?.filePath() ?: return@mapNotNull null).takeIf { file -> file.isFile } }
            )
        }.distinct()
        val file = candidates.firstOrNull { f ->
            numericHints.any { digits -> f.name.contains(digits) }
        } ?: return null
        // Pointing the destination back at its model or task keeps the title and opening keys. A
        // bare Path is used only when neither owns the file.
        val local = BookReaderModel.getAll(context).firstOrNull { it.bookPath == file.absolutePath }
        if (local != null) return Destination.Local(local)
        val task = runCatching { FileDownloader.instance?.allTasks }.getOrNull().orEmpty()
            .firstOrNull { it != null && it.filePath() == file.absolutePath }
        return if (task != null) Destination.Task(task) else Destination.Path(file)
    }

    fun resolveDestination(context: Context, bookKey: String): Destination? {
        // A shelf id resolves only through the shelf. If that fails, the result is null without
        // trying downloads.
        if (ShelfBookIds.isShelfId(bookKey)) {
            return ShelfBookIds.findBook(context, bookKey)?.let { Destination.Local(it) }
        }
        findDownloadTask(bookKey)?.let { return Destination.Task(it) }
        // An absolute path key counts only if the file currently exists.
        if (bookKey.startsWith("/")) {
            val file = File(bookKey)
            if (file.isFile) return Destination.Path(file)
        }
        return null
    }
}
