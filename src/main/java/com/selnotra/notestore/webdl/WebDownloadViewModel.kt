/*
 * Runs at most one save job at a time in viewModelScope. download streams an HTTP body to a
 * ".part" file beside the target and renames it once complete. saveArticle follows an article's
 * Next links and zips the pages into an EPUB the same way. Both cancel any previous job, clear
 * currentResult and publish Probing and then Done or Failed on mutableState; only download also
 * posts Running. job, currentRequest, targetPath and files are shared between the calls, and start
 * works only after download has stored both a request and a path.
 */
package com.selnotra.notestore.webdl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.R
import com.selnotra.notestore.aiEbooks.epub.EpubBuilder
import com.selnotra.notestore.search.PdHttp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.zip.ZipOutputStream

/**
 * The web downloader's file download: a file found on the page is saved to a target path,
 * reporting Probing, Running(read, total), then Done or Failed. The download sheet cancels it
 * (job) and resets it to Idle when it closes; Ready carries the probed size so a cancelled
 * download can start again. A page that reads as an article is saved as an EPUB instead
 * ([saveArticle]).
 */
class WebDownloadViewModel : ViewModel() {
    @JvmField
    val mutableState = MutableLiveData<WebDlState>(WebDlState.Idle)

    /** The state the sheet shows (the same live data as [mutableState]). */
    @JvmField
    val state: MutableLiveData<WebDlState> = mutableState

    /** The running download, if any. */
    @JvmField
    var job: Job? = null

    /** The file being downloaded (or last asked for). */
    @JvmField
    var currentRequest: WebFile? = null

    /** The saved file of the last finished download. */
    @JvmField
    var currentResult: File? = null

    /** The size of the current file as probed before its bytes are read (0 when unknown). */
    @JvmField
    var files: Long = 0L

    /**
     * Stored by download so that start can repeat it; saveArticle has a parameter of the same name
     * and never touches this field.
     */
    private var targetPath: String? = null

    /** Downloads the current request again to its target path (from Ready). */
    fun start() {
        // After saveArticle, currentRequest is null, so start does nothing until download is
        // called again.
        val file = currentRequest ?: return
        val path = targetPath ?: return
        download(file, path)
    }

    /** Downloads [file] to [path]; a running download is cancelled first. */
    fun download(file: WebFile, path: String) {
        // The old job's finally block sees that job now refers to the new coroutine, so it leaves
        // the field alone.
        job?.cancel(null)
        currentRequest = file
        currentResult = null
        targetPath = path
        // Set with value, not postValue, so download must be called on the main thread; the sheet
        // sees Probing before any network work starts.
        mutableState.value = WebDlState.Probing
        job = viewModelScope.launch {
            val target = File(path)
            // The bytes go to the target path plus ".part", so a partial file never appears under
            // the final name.
            val temp = File(path + ".part")
            try {
                val response = PdHttp.execute(PdHttp.buildRequest(file.url), 0L)
                withContext(Dispatchers.IO) {
                    response.use {
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        val body = it.body ?: throw IOException("no body")
                        // OkHttp reports -1 for an unknown length, which is coerced to 0, so a
                        // total of 0 means the size is unknown.
                        val total = body.contentLength().coerceAtLeast(0L)
                        files = total
                        // Creates the missing parent folders before the first write, because the
                        // temp file sits in the same folder.
                        target.parentFile?.mkdirs()
                        var read = 0L
                        var lastPosted = 0L
                        // postValue is used because this block runs on an IO thread.
                        mutableState.postValue(WebDlState.Running(0L, total))
                        body.byteStream().use { input ->
                            FileOutputStream(temp).use { output ->
                                val buffer = ByteArray(65536)
                                while (true) {
                                    // Checked before each read, so a cancel stops the copy within
                                    // one 64 KiB buffer.
                                    ensureActive()
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    read += n
                                    // Progress is posted at most once per 128 KiB. With full 64
                                    // KiB reads that is every second read: at 131072 bytes, then
                                    // at 262144, and so on.
                                    if (read - lastPosted >= 128L * 1024) {
                                        mutableState.postValue(WebDlState.Running(read, total))
                                        lastPosted = read
                                    }
                                }
                            }
                        }
                        // The old file is removed first, because File.renameTo may not replace an
                        // existing file.
                        if (target.exists()) target.delete()
                        if (!temp.renameTo(target)) throw IOException("rename failed")
                    }
                }
                currentResult = target
                // Posted like the progress: a progress still pending must not land after the end.
                mutableState.postValue(WebDlState.Done(target, file.format))
            } catch (e: CancellationException) {
                // The partial file is removed and the cancellation rethrown, so a cancelled
                // download ends without a Failed state.
                temp.delete()
                throw e
            } catch (e: Exception) {
                temp.delete()
                // Every other error, including a non-2xx status, a missing body or a failed
                // rename, shows the same message.
                mutableState.postValue(WebDlState.Failed(R.string.download_failed))
            } finally {
                // Cleared only if no newer call has already replaced job with its own coroutine.
                if (job == coroutineContext[Job]) job = null
            }
        }
    }

    /**
     * Saves the captured page, and the pages its Next links lead to on the same site, as one EPUB
     * (a chapter per page) at the path [targetPath] gives for the article's title. A first page that
     * does not read as an article fails; a following page that does not ends the book.
     */
    fun saveArticle(capture: ArticleCapture, targetPath: (String) -> String) {
        job?.cancel(null)
        // No request is kept, so start can't repeat an article save.
        currentRequest = null
        currentResult = null
        mutableState.value = WebDlState.Probing
        job = viewModelScope.launch {
            // Declared outside withContext so the catch blocks can delete it; it stays null until
            // the target is known, so a failure while fetching pages deletes nothing.
            var temp: File? = null
            try {
                val target = withContext(Dispatchers.IO) {
                    // A first page that doesn't read as an article throws IOException, which ends
                    // in Failed.
                    val first = ArticleExtract.extract(capture) ?: throw IOException("not an article")
                    val pages = mutableListOf(first)
                    var next = first.nextUrl
                    // Following stops at 100 pages, at a page with no Next link, at a failed
                    // fetch, or at a page that doesn't read as an article.
                    while (pages.size < MAX_ARTICLE_PAGES) {
                        val url = next ?: break
                        // Guards against loops, for example when page 3's Next link points back to
                        // page 1.
                        if (pages.any { it.url == url }) break
                        ensureActive()
                        val doc = try {
                            Jsoup.parse(PdHttp.fetchText(url, 30L), url)
                        } catch (e: IOException) {
                            // A failed fetch ends the book with the pages gathered so far; only
                            // IOException is caught here, and any other exception reaches the
                            // outer catch.
                            break
                        }
                        val page = ArticleExtract.extract(
                            ArticleCapture(url, doc.body().html(), doc.title(), "", doc.select("html").attr("lang"), "")
                        ) ?: break
                        pages += page
                        next = page.nextUrl
                    }
                    // The file name comes from the first page's title, through the caller's
                    // targetPath function.
                    val target = File(targetPath(first.title))
                    target.parentFile?.mkdirs()
                    temp = File(target.path + ".part")
                    // The modified time is formatted in UTC with a literal Z, as the EPUB package
                    // metadata expects.
                    val modified = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
                    val chapters = pages.map { WebChapter(it.title, it.xhtml) }
                    ZipOutputStream(FileOutputStream(temp!!)).use { zip ->
                        WebArticleEpub.writeMimetype(zip, WebFormat.EPUB.mimeType.toByteArray())
                        WebArticleEpub.writeEntry(zip, "META-INF/container.xml", EpubBuilder.CONTAINER_XML)
                        WebArticleEpub.writeEntry(zip, "OEBPS/content.opf", WebArticleEpub.opfXml(chapters.size,
                            "urn:uuid:" + UUID.nameUUIDFromBytes(first.url.toByteArray()), first.title, first.author,
                            first.lang, first.url, modified))
                        WebArticleEpub.writeEntry(zip, "OEBPS/nav.xhtml", WebArticleEpub.navXhtml(first.title, first.lang, chapters))
                        WebArticleEpub.writeEntry(zip, "OEBPS/style.css", "body{line-height:1.5}")
                        // Chapter files are numbered from 1: three pages give c1.xhtml, c2.xhtml
                        // and c3.xhtml.
                        chapters.forEachIndexed { i, chapter ->
                            WebArticleEpub.writeEntry(zip, "OEBPS/c${i + 1}.xhtml", WebArticleEpub.chapterXhtml(chapter, first.lang))
                        }
                    }
                    // Same delete-then-rename as download, so the finished EPUB appears under its
                    // name in one step.
                    if (target.exists()) target.delete()
                    if (!temp!!.renameTo(target)) throw IOException("rename failed")
                    target
                }
                currentResult = target
                // After withContext the coroutine is back on viewModelScope's main dispatcher, so
                // value can be set directly.
                mutableState.value = WebDlState.Done(target, WebFormat.EPUB)
            } catch (e: CancellationException) {
                temp?.delete()
                throw e
            } catch (e: Exception) {
                temp?.delete()
                mutableState.value = WebDlState.Failed(R.string.download_failed)
            } finally {
                if (job == coroutineContext[Job]) job = null
            }
        }
    }

    private companion object {
        /** The most pages one saved article follows through Next links. */
        const val MAX_ARTICLE_PAGES = 100
    }
}
