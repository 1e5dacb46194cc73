/*
 * Holds one book for the preview screen and fetches that book's main file or sample for reading.
 * load shows a passed-in copy at once, then replaces it with the server's copy, and keeps any
 * shown copy when the refresh fails. open first looks in the session's files map; otherwise it
 * downloads on the IO dispatcher into the preview cache, then posts the kind and file to opened.
 * Failures reach the screen through messages or book rather than as exceptions. clear and clearAll
 * delete fetched files and drop them from the map, so the next open of that kind downloads again.
 */
package com.selnotra.notestore.studio.preview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioUi
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

/** The previewed book and the book/sample files fetched for reading it. */
class BookPreviewViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Once any copy has been shown this stays Data: later failures in load never replace it with
     * Loading or Error.
     */
    val book = MutableLiveData<UiState<StudioBook>>()
    /** A downloaded file to open: ("book" or "sample", file). */
    val opened = MutableLiveData<BookPreviewActivity.Once<Pair<String, File>>>()
    /**
     * Carries the text of failures from open; load reports its own failures through book instead.
     */
    val messages = MutableLiveData<BookPreviewActivity.Once<String>>()
    /** The files fetched in this session by kind; a cleared kind is fetched again. */
    private val files = HashMap<String, File>()

    /** Shows [given] at once, then the server's copy of the book. */
    fun load(given: StudioBook?, bookId: Int, force: Boolean) {
        // An unforced call does nothing once data is shown, for example after rotation; force
        // fetches again but keeps the shown copy visible meanwhile.
        if (!force && book.value is UiState.Data) return
        // The given copy is used only when nothing has been shown yet; a later call with another
        // copy keeps whatever is on screen.
        if (given != null && book.value == null) book.value = UiState.Data(given)
        // Loading replaces only an empty, Loading or Error state, never a shown book.
        if (book.value !is UiState.Data) book.value = UiState.Loading
        viewModelScope.launch {
            val fresh = try { StudioApi.getBook(bookId) } catch (t: Throwable) {
                // With a book already shown the failure is dropped, so a failed refresh leaves the
                // old copy on screen.
                if (book.value !is UiState.Data) book.value = UiState.Error(StudioUi.isNetworkError(t), t.message)
                return@launch
            }
            // A null reply keeps the shown copy; with nothing shown it becomes Error(false, null),
            // which is not marked as a network error.
            book.value = if (fresh != null) UiState.Data(fresh) else (book.value as? UiState.Data) ?: UiState.Error(false, null)
        }
    }

    /** Fetches the book's file of [kind] unless this session has it, then hands it to the screen. */
    fun open(target: StudioBook, kind: String) {
        // Any kind other than sample selects the book's main file.
        val path = if (kind == "sample") target.sampleFilePath else target.filePath
        // An unusable path stops here with a generic failure message, and no download starts.
        if (!StudioBook.isUsable(path)) {
            messages.value = BookPreviewActivity.Once(StudioUi.getString(R.string.studio_action_failed))
            return
        }
        // The map is only touched on the main thread: open runs there, and the launch resumes
        // there after the IO block, so the map needs no locking.
        val cached = files[kind]
        // A remembered file that is no longer on disk, for instance because the cache was cleared,
        // falls through to a new download.
        if (cached != null && cached.isFile) {
            opened.value = BookPreviewActivity.Once(kind to cached)
            return
        }
        // The URL also decides the cached file's extension in PreviewFiles.fileFor.
        val url = if (kind == "sample") StudioApi.sampleUrl(path) else StudioApi.fileUrl(path)
        viewModelScope.launch {
            val file = try {
                // The download blocks, so it runs on the IO dispatcher; the target is the single
                // cache name for this book and kind.
                withContext(Dispatchers.IO) { download(url, PreviewFiles.fileFor(getApplication(), target.bookId, kind, url)) }
            } catch (_: Throwable) {
                messages.value = BookPreviewActivity.Once(StudioUi.getString(R.string.studio_preview_failed))
                return@launch
            }
            // The file is recorded only after a complete download, so a failed fetch is tried
            // again on the next open.
            files[kind] = file
            opened.value = BookPreviewActivity.Once(kind to file)
        }
    }

    private fun download(url: String, dest: File): File {
        // Bytes go to a .part file beside the target first, so the target name appears only for a
        // finished download.
        val tmp = File(dest.parentFile, dest.name + ".part")
        PreviewFiles.httpClientLazy.value.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP " + response.code)
            tmp.outputStream().use { out -> response.body.byteStream().copyTo(out) }
        }
        // A failed rename throws like a network error, so open never hands out a path that holds
        // no file.
        if (!tmp.renameTo(dest)) throw java.io.IOException("rename failed")
        return dest
    }

    fun clear(kind: String) {
        // Dropping the entry makes the next open of this kind download again; an unknown kind does
        // nothing.
        files.remove(kind)?.delete()
    }

    fun clearAll() {
        // Deletes every fetched file before forgetting them, so none of this session's downloads
        // stay in the preview folder.
        files.values.forEach { it.delete() }
        files.clear()
    }
}
