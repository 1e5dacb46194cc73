package com.selnotra.notestore.studio.gutenberg

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Base64
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.cover.StockPhoto
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.logic.StoreDescription
import com.selnotra.notestore.studio.publish.EpubCoverShrinker
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.WriteAi
import com.selnotra.notestore.utils.CoverCompressor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile

/**
 * The whole import flow of a Project Gutenberg book, run as a background work.
 *
 *  - The EPUB is downloaded into one stable directory per gutenberg id and kept there, so a retry
 *    does not download it again; its pages are also counted locally.
 *  - The server book is built step by step: the book is INSERTED as soon as the metadata is known,
 *    then the cover is uploaded, and the EPUB file last. The state (book id + cover-uploaded flag)
 *    is kept in shared preferences, so a retry attaches to the same server book and does not add
 *    a duplicate.
 *  - EPUB downloads go through a semaphore: at most 2 at a time.
 */
class GutenbergImportWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {

    /** Import failure with an error code and, when known, the server book id. */
    private class Fail(val code: String, val bookId: Int = 0) : Exception(code)

    private val gutenbergId = inputData.getInt("gid", 0)
    private val title = inputData.getString("title").orEmpty()
    /**
     * Only the low 12 bits of the gutenberg id are used, so ids up to 4095 get distinct
     * notification ids above NOTIF_BASE. Ids that differ by a multiple of 4096 share one
     * notification.
     */
    private val notificationId = NOTIF_BASE + (gutenbergId and 0x0fff)
    private var coverBytes: ByteArray? = null

    override suspend fun getForegroundInfo(): ForegroundInfo = buildForegroundInfo(0)

    private fun buildForegroundInfo(progress: Int): ForegroundInfo {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = applicationContext.getSystemService(NotificationManager::class.java)
            if (nm?.getNotificationChannel(NOTIF_CHANNEL) == null) {
                nm?.createNotificationChannel(
                    NotificationChannel(
                        NOTIF_CHANNEL,
                        StudioUi.getString(R.string.studio_work_channel),
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
            }
        }
        val notification = NotificationCompat
            .Builder(applicationContext, NOTIF_CHANNEL)
            .setSmallIcon(R.drawable.splashbranding)
            .setContentTitle(
                StudioUi.getFormattedString(
                    R.string.studio_gut_uploading,
                    title.ifBlank { "#$gutenbergId" }
                )
            )
            .setContentText(StudioUi.getFormattedString(R.string.studio_gut_progress, progress.toString()))
            .setProgress(100, progress, progress <= 0)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            ForegroundInfo(
                notificationId,
                notification,
                android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        else ForegroundInfo(notificationId, notification)
    }

    /** The stable working dir of this book, reused by retries. */
    private fun importDir(): File =
        File(applicationContext.cacheDir, "gutenberg_import_$gutenbergId").apply { mkdirs() }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val gid = gutenbergId
        // A missing "gid" input reads as 0, so this also covers absent input.
        if (gid <= 0) {
            return@withContext Result.failure(workDataOf("error" to "generic"))
        }
        val dir = importDir()
        try {
            val bid = import(dir)
            // State is cleared only on success; failure paths leave it untouched, so a retry
            // attaches to the same server book.
            clearImportState()
            dir.deleteRecursively()
            Result.success(workDataOf("book_id" to bid, "gid" to gid))
        } catch (e: CancellationException) {
            // Rethrown so WorkManager sees the cancellation instead of it being reported as a
            // failure by the catch-alls below.
            throw e
        } catch (fail: Fail) {
            // Definitive — a retry would not help (duplicate / critical import error). The
            // downloaded files are kept when only the upload step failed.
            if (fail.code != "upload") dir.deleteRecursively()
            Result.failure(workDataOf("error" to fail.code, "gid" to gid, "book_id" to fail.bookId))
        } catch (_: IOException) {
            // Network/IO error — WorkManager retries with backoff, the kept files are reused; after
            // three attempts in all the worker fails with "network".
            if (runAttemptCount < 3) Result.retry()
            else Result.failure(workDataOf("error" to "network", "gid" to gid))
        } catch (_: Throwable) {
            // A cover/file/parse/transient-server error — retryable; a RETRY re-runs only the
            // pending steps thanks to the persisted uploaded/book_id state.
            if (runAttemptCount < 3) Result.retry()
            else Result.failure(workDataOf("error" to "generic", "gid" to gid))
        }
    }

    private suspend fun import(dir: File): Int {
        // 1) Book details from the catalog; only public-domain books are imported.
        progress(5, "details")
        val detail = GutenbergCatalog.detail(gutenbergId)
        if (!detail.publicDomain) throw Fail("not_public_domain")

        // 2) EPUB file — downloaded to the stable dir and kept there, so pages are counted locally.
        progress(10, "download")
        val srcFile = File(dir, "book.epub")
        if (!srcFile.isFile || srcFile.length() == 0L)
            downloadEpub(detail.epubUrls, srcFile)

        val pages = try {
            estimatePages(srcFile)
        } catch (_: Fail) {
            // A downloaded file that cannot be read as a ZIP is deleted and turned into an
            // IOException. The retry then downloads it again instead of failing for good.
            srcFile.delete()
            throw IOException("corrupt epub")
        }

        // 3) Cover (honours the mode chosen on the submit screen:
        //    upload → the device gallery file; generate/original/photo → the app's own cover pipeline).
        progress(45, "cover")
        val cover = coverJpeg(detail, dir) ?: throw Fail("cover")

        // 4) INSERT the book — immediately (if it is not already in the persisted state).
        val prefs = applicationContext.getSharedPreferences(STATE, Context.MODE_PRIVATE)
        var bookId = prefs.getInt(KEY_BOOK_ID + gutenbergId, 0)
        // A stored positive book id means the INSERT already succeeded on an earlier run. It is
        // skipped so the server book is not added twice.
        if (bookId <= 0) {
            val descMode = inputData.getString("desc_mode") ?: "gutenberg"
            var description: String? = null

            if (descMode == "ai") {
                progress(50, "description")

                // Pass the local file 'srcFile' to the AI generator
                description = aiDescription(detail, srcFile)
            }

            progress(55, "submit")
            bookId = insert(detail, pages, description)
        }

        // 5) Upload the cover image if not done yet.
        progress(65, "cover_upload")

        if (!prefs.getBoolean(KEY_COVER_DONE + gutenbergId, false)) {
            val resp = StudioApi.postForm(
                "https://api.studio.example/public/uploads/sellerapp/studio/upload_cover_v2.php", arrayOf(
                    "book_id" to bookId,
                    "imagetype" to 1,
                    "imgdoc" to Base64.encodeToString(cover, Base64.NO_WRAP)
                )
            )
            val j = resp.json()
            if (resp.code != 200 || j == null || !j.optBoolean("success")) {
                // These Fail exits carry the already inserted book id. The stored state is kept,
                // so a later run reuses the same server book.
                if (resp.code == 403) throw Fail("not_allowed", bookId)
                if (resp.code == 413 || resp.body.contains("cover_too_large")) throw Fail("cover", bookId)
                // Server errors and 429 are thrown as IOException so that doWork returns retry.
                // Every other non-success reply is final.
                if (resp.code >= 500 || resp.code == 429) throw IOException("cover HTTP ${resp.code}")
                throw Fail("upload", bookId)
            }
            // The flag is only set after a 200 reply with success true. A run that fails between
            // the upload and this line uploads the cover again on retry.
            prefs.edit().putBoolean(KEY_COVER_DONE + gutenbergId, true).apply()
        }

        // 6) Brand the EPUB with the cover and upload it.
        progress(75, "file_upload")
        val epubCover = coverBytes
        // The name holds the cover mode and variant, so changing either gives a different file and
        // brands again. A file branded for the old choice is never reused.
        var fileToSend = File(
            dir,
            "book_server_${coverMode()}_v${inputData.getInt("cover_variant", 0)}_brand4.epub"
        )
        if (!fileToSend.isFile || fileToSend.length() <= 0) {
            val meta = GutenbergEpubBranding.Meta(
                resolveCoverTitle(detail),
                gutenbergId,
                inputData.getString("cover_author") ?: detail.writer,
                detail.language.ifBlank { "en" }
            )
            var branded = false
            if (srcFile.isFile && srcFile.length() != 0L) {
                // Branding writes to a temporary file that is renamed into place only when it is
                // non-empty. A half-written EPUB is therefore never picked up as a finished file
                // by a retry.
                val tmp = File(fileToSend.parentFile, fileToSend.name + ".branding.tmp")
                try {
                    tmp.delete()
                    fileToSend.parentFile?.mkdirs()
                    GutenbergEpubBranding.writeBrandedEpub(srcFile, tmp, epubCover, meta)
                    if (tmp.length() <= 0L) {
                        tmp.delete()
                    } else {
                        fileToSend.delete()
                        // When the rename fails, the file is copied and the temporary one deleted.
                        // Both paths leave the branded file under the final name.
                        if (!tmp.renameTo(fileToSend)) {
                            tmp.copyTo(fileToSend, overwrite = true)
                            tmp.delete()
                        }
                        branded = fileToSend.isFile && fileToSend.length() > 0L
                    }
                } catch (_: Exception) {
                    tmp.delete()
                    fileToSend.delete()
                }
            }
            // When branding fails, fileToSend is pointed at srcFile or the shrunk copy for this
            // run only. The branded name stays absent, so the next run tries branding again.
            if (!branded) {
                // Branding failed: send the downloaded EPUB, passed through the cover shrinker when it can.
                var fallback = srcFile
                try {
                    val coverEpub = File(
                        dir,
                        "book_server_${coverMode()}_v${inputData.getInt("cover_variant", 0)}_cover.epub"
                    )
                    // The cover shrinker is handed a factory for the input stream, so it can open
                    // the source as many times as it needs.
                    if (EpubCoverShrinker.shrinkCover({ srcFile.inputStream() }, coverEpub, epubCover != null, { epubCover })) {
                        fallback = coverEpub
                    }
                } catch (_: Throwable) {
                    fileToSend.delete()
                }
                fileToSend = fallback
            }
        }

        // When no token can be read, the request is still sent, just without an Authorization
        // header.
        val token = try {
            BookBoard.authToken()
        } catch (_: Throwable) {
            null
        }
        val uploadReq = okhttp3.Request.Builder()
            .url("https://api.studio.example/public/uploads/sellerapp/uploadbookfile.php")
            .post(
                okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("book_id", bookId.toString())
                    .addFormDataPart("issample", "1")
                    .addFormDataPart("booktype", "epub")
                    .addFormDataPart(
                        "file", "pg${gutenbergId}.epub",
                        fileToSend.asRequestBody("application/epub+zip".toMediaType())
                    )
                    .build()
            )
            .apply { if (!token.isNullOrEmpty()) header("Authorization", "Bearer $token") }
            .build()
        httpClient.newCall(uploadReq).execute().use { resp ->
            val body = resp.body?.string().orEmpty()
            // Any 5xx becomes an IOException, which means retry. Any other reply is a success only
            // if its body contains "uploaded", ignoring case.
            if (resp.code >= 500) throw IOException("file HTTP ${resp.code}")
            if (!resp.isSuccessful || !body.contains("uploaded", ignoreCase = true)) {
                throw Fail("upload", bookId)
            }
        }

        progress(100, "done")
        return bookId
    }

    private suspend fun downloadEpub(epubUrls: List<String>, dest: File) {
        if (epubUrls.isEmpty()) throw Fail("no_epub")
        var sawMissing = false
        var sawTransient = false
        var saw404 = false

        // The permit is held for every mirror attempt, including the delays between them. It is
        // released in finally, so a cancel or throw never leaks it.
        uploadSemaphore.acquire()
        try {
            for ((index, url) in epubUrls.withIndex()) {
                if (isStopped) throw IOException("stopped")
                // Do not hammer a mirror host with consecutive requests.
                if (index > 0) delay(400L * index)
                when (GutenbergCatalog.download(
                    url,
                    dest,
                    50L * 1024 * 1024,
                    // Only accept a body that starts like a ZIP (EPUB) file.
                    { head -> head.size >= 4 && head[0] == 0x50.toByte() && head[1] == 0x4B.toByte() }
                )) {
                    GutenbergCatalog.DownloadResult.Ok -> break

                    GutenbergCatalog.DownloadResult.Missing -> {
                        sawMissing = true
                    }

                    GutenbergCatalog.DownloadResult.Transient -> sawTransient = true

                    GutenbergCatalog.DownloadResult.Invalid -> {
                        saw404 = true
                        // A rejected body is removed so that the size check after the loop cannot
                        // mistake it for a good download.
                        dest.delete()
                    }
                }
            }
        } finally {
            uploadSemaphore.release()
        }

        // A non-empty file is enough to count as success. Whether the ZIP is readable is checked
        // later by estimatePages.
        if (dest.isFile && dest.length() > 0) return

        // Transient and Invalid results stay retryable. Only a list of all-Missing results is
        // final, as no_epub.
        if (sawTransient || saw404) throw IOException("epub download failed")
        if (sawMissing) throw Fail("no_epub")
        throw IOException("epub download failed")
    }

    private suspend fun insert(detail: GDetail, pages: Int, overrideDescription: String?): Int {
        var languageId = inputData.getInt("language_id", 0)
        // A language_id given in the input always wins. Otherwise the catalog language is matched
        // by name, with English and then 0 as fallbacks.
        if (languageId <= 0) languageId = resolveLanguage(detail.language)
        // Fiction-like subjects go to "fun", everything else to "study".
        val categoryType = inputData.getString("category_type")
            ?.takeIf { it == "study" || it == "fun" }
            ?: if (detail.subjects.any {
                    it.contains("fiction", true) || it.contains("novel", true) ||
                            it.contains("stories", true) || it.contains("poetry", true)
                }) "fun" else "study"
        val title = detail.title
        val name = detail.writer

        // The AI description when there is one, else one built from the catalogue summary.
        val description = overrideDescription ?: run {
            val src = detail.summary
            val basePlain = buildString {
                val real = GutenbergText.stripGeneratedSummary(src)
                // When the summary is empty after stripping, the text becomes "Title by Writer.",
                // or "Title." when there is no writer.
                if (real.isNotEmpty()) append(real) else {
                    append(title)
                    if (name.isNotBlank()) {
                        append(" by ").append(name)
                    }
                    append('.')
                }
            }
            GutenbergText.buildDescription(basePlain, gutenbergId, detail.subjects)
        }

        // Keywords are capped at 900 characters. With no subjects at all, the title is used
        // instead.
        val keywords = GutenbergText.joinSubjectsWithinLimit(900, detail.subjects)
            .ifBlank { detail.title }

        val resp = StudioApi.postForm(
            "https://api.studio.example/public/uploads/sellerapp/studio/insert_book_v2.php", arrayOf(
                "gutenberg_id" to gutenbergId,
                "bookname" to title,
                "booktitle" to title,
                "writer" to name,
                "bookpublisher" to name.ifBlank { "Project Gutenberg" },
                "bookdescription" to description,
                "keywords" to keywords,
                "booklanguage" to languageId,
                "category_id" to inputData.getInt("category_id", 0),
                "sub_category_id" to inputData.getInt("subcategory_id", 0),
                "category_type" to categoryType,
                "page_count" to pages,
                "age_rating" to 3,
                "bookprice" to 0,
                "discountpercent" to 0,
                "allow_similar" to if (inputData.getBoolean("allow_similar", false)) 1 else 0
            )
        )
        val j = resp.json()
        when (resp.code) {
            200 -> {}
            409 ->
                if (j?.optString("error") == "GUTENBERG_ALREADY_IMPORTED")
                    // An already imported book fails with the server's existing book id. Similar
                    // or duplicate matches report the first match's id, or 0.
                    throw Fail("already_imported", j.optInt("book_id"))
                else throw Fail(
                    if (j?.optString("error") == "SIMILAR_BOOK") "similar" else "duplicate",
                    j?.optJSONArray("matches")?.optJSONObject(0)?.optInt("book_id") ?: 0
                )

            503 -> throw Fail("server_setup")
            400 -> throw Fail(
                if (j?.optString("error") == "missing_category_id") "category" else "generic"
            )

            401, 403 -> throw Fail("not_allowed")
            else -> throw IOException("insert HTTP ${resp.code}")
        }
        // The 200 body is expected to be a JSON array whose first object holds book_id. Any parse
        // error or missing value gives 0, which is treated as a final failure.
        val bookId = runCatching { JSONArray(resp.body.trim()).optJSONObject(0)?.optInt("book_id") ?: 0 }
            .getOrDefault(0)
        if (bookId <= 0) throw Fail("generic")
        // The id is persisted as soon as it is known, before any upload. This is what makes the
        // insert idempotent across retries.
        applicationContext.getSharedPreferences(STATE, Context.MODE_PRIVATE)
            .edit().putInt(KEY_BOOK_ID + gutenbergId, bookId).apply()
        return bookId
    }

    /** Cover mode chosen on the submit screen. */
    private fun coverMode(): String = inputData.getString("cover_mode") ?: "generate"

    /**
     * Builds the compressed cover JPEG in the mode chosen on the submit screen
     * ([coverMode]: upload, photo, generate or original).
     */
    private suspend fun coverJpeg(detail: GDetail, dir: File): ByteArray? {
        // UPLOAD MODE: the image chosen from the device gallery is shrunk and the same brand stamp
        // is applied as for normal covers.
        if (coverMode() == "upload") {
            // Upload mode never falls back to another mode. A missing or unusable gallery file
            // means null, and import then fails with "cover".
            val path = inputData.getString("cover_path")?.takeIf { it.isNotBlank() }
                ?: return null
            val src = File(path)
            if (!src.isFile || src.length() <= 0) return null

            val upFile = File(dir, "cover_manual.jpg")
            return try {
                // Work is done on a copy inside the import dir, and the finally block deletes it
                // on every path. The gallery file is only ever read.
                src.copyTo(upFile, overwrite = true)
                CoverCompressor.loadCover(upFile)
                    ?.bytes
                    ?.takeIf {
                        CoverCompressor.isWithinSizeLimit("gutenberg manual #$gutenbergId", it)
                    }
                    ?.let { GutenbergCoverBrand.brandJpegBytes(it) ?: it }
                    ?.let { branded ->
                        // When the stamp pushes it over the limit, the branded image is compressed again.
                        if (CoverCompressor.isWithinSizeLimit("gutenberg manual branded #$gutenbergId", branded)) branded
                        else CoverCompressor.compressSource { branded.inputStream() }
                            ?.bytes
                            ?.takeIf {
                                CoverCompressor.isWithinSizeLimit(
                                    "gutenberg manual branded refit #$gutenbergId",
                                    it
                                )
                            }
                            ?: branded.takeIf { it.size <= 102_400 }
                    }
                    ?.also { coverBytes = it }
            } catch (_: Throwable) {
                null
            } finally {
                upFile.delete()
            }
        }
        // Every mode but "original" renders a generated cover; "photo" first tries a photo cover.
        val generated = coverMode() != "original"
        if (coverMode() == "photo") {
            // A photo cover failure falls through to the plain generated design.
            photoCover(detail, dir)?.let { return it }
        }
        if (generated) {
            renderGeneratedCover(createDesignFor(detail), dir)?.let { return it }
        }
        // Try the book's own cover from the catalog.
        val coverSrc = File(dir, "cover_src")
        // A cover downloaded by an earlier run is reused rather than fetched again.
        var haveSrc = coverSrc.isFile && coverSrc.length() > 0
        if (!haveSrc) {
            for (url in detail.coverUrls) {
                if (GutenbergCatalog.download(
                        url, coverSrc, 8L * 1024 * 1024,
                        { h -> h.size >= 2 && h[0] == 0xFF.toByte() && h[1] == 0xD8.toByte() }
                    ) == GutenbergCatalog.DownloadResult.Ok
                ) {
                    haveSrc = true
                    break
                }
            }
        }
        if (haveSrc) {
            val bytes = CoverCompressor.loadCover(coverSrc)?.bytes
                ?.takeIf { CoverCompressor.isWithinSizeLimit("gutenberg #$gutenbergId", it) }
                ?.let { GutenbergCoverBrand.brandJpegBytes(it) ?: it }
            if (bytes != null) {
                if (CoverCompressor.isWithinSizeLimit("gutenberg branded #$gutenbergId", bytes)) return bytes
                CoverCompressor.compressSource { bytes.inputStream() }?.bytes
                    ?.takeIf { CoverCompressor.isWithinSizeLimit("gutenberg branded refit #$gutenbergId", it) }
                    ?.let { return it }
                return bytes.takeIf { it.size <= 102_400 }
            }
        }
        // In "original" mode the official cover could not be used — a generated one is made instead.
        return if (!generated) renderGeneratedCover(createDesignFor(detail), dir) else null
    }

    /** The cover title the user may have edited; blank falls back to the book title. */
    private fun resolveCoverTitle(detail: GDetail): String =
        inputData.getString("cover_title").orEmpty().ifBlank { detail.title }

    private fun createDesignFor(detail: GDetail): com.selnotra.notestore.studio.write.CoverDesign =
        GutenbergCovers.createDesign(
            title = resolveCoverTitle(detail),
            bookId = gutenbergId,
            downloads = inputData.getInt("cover_variant", 0),
            author = inputData.getString("cover_author") ?: detail.writer
        )

    /**
     * PHOTO MODE COVER: uses the photo saved on the submit screen, or lets
     * [GutenbergPhotoCovers] pick one, then renders the cover design over it.
     */
    private suspend fun photoCover(detail: GDetail, dir: File): ByteArray? {
        val title = resolveCoverTitle(detail)

        val raw = inputData.getString("cover_photo")
        // The literal "none" turns photo covers off, so the caller falls back to the generated
        // design.
        if (raw == "none") return null
        val saved: GutenbergPhotoCovers.Choice? = raw
            ?.takeIf { it.isNotBlank() }
            ?.let { s ->
                runCatching {
                    val o = JSONObject(s)
                    val photo = StockPhoto(
                        provider = o.optString("provider"), id = o.optString("id"),
                        thumbUrl = o.optString("thumb"), previewUrl = o.optString("preview"),
                        fullUrl = o.optString("full"), width = o.optInt("w"), height = o.optInt("h"),
                        photographer = o.optString("by"), pageUrl = o.optString("page")
                    )
                    // A saved choice with neither a full nor a preview URL cannot be downloaded
                    // and is dropped, which leads to an automatic pick.
                    if (photo.fullUrl.isBlank() && photo.previewUrl.isBlank()) null
                    else GutenbergPhotoCovers.Choice(
                        photo, o.optString("template", "bold"), o.optInt("palette"),
                        o.optString("font", "serif")
                    )
                }.getOrNull()
            }
        // Without a saved choice the photo is picked automatically.
        val choice = saved ?: (try {
            GutenbergPhotoCovers.pickPhoto(
                gutenbergId, title,
                inputData.getString("cover_hint").orEmpty(),
                GutenbergText.joinSubjectsWithinLimit(900, detail.subjects),
                inputData.getInt("cover_variant", 0)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            null
        }) ?: return null

        val photoFile = GutenbergPhotoCovers.downloadPhoto(choice, File(dir, "photo"), allowDownload = true)
            ?: return null

        val design = createDesignFor(detail)
        return renderGeneratedCover(GutenbergPhotoCovers.applyPhoto(design, choice, photoFile), dir)
    }


    private fun renderGeneratedCover(design: com.selnotra.notestore.studio.write.CoverDesign, dir: File): ByteArray? {
        return runCatching {
            File(dir, "cover_generated.jpg").let { f ->
                com.selnotra.notestore.studio.cover.StudioCoverRenderer.saveCover(
                    applicationContext, design, f
                ) ?: run {
                    f.delete()
                    // This non-local return leaves renderGeneratedCover with null from inside
                    // runCatching, before the trailing delete runs.
                    return null
                }

                GutenbergCoverBrand.brandFile(f)
                CoverCompressor.loadCover(f)?.bytes
                    ?.takeIf { CoverCompressor.isWithinSizeLimit("gutenberg generated #$gutenbergId", it) }
            }
        }.getOrNull()?.also { coverBytes = it }.also { runCatching { File(dir, "cover_generated.jpg").delete() } }
    }

    private suspend fun resolveLanguage(isoCode: String): Int {
        val languages = try {
            StudioApi.languages()
        } catch (_: IOException) {
            emptyList()
        }
        val display = GutenbergText.languageDisplayName(isoCode)
        return languages.firstOrNull { it.name.trim().equals(display, ignoreCase = true) }?.id
            ?: languages.firstOrNull { it.name.trim().equals("English", ignoreCase = true) }?.id
            ?: 0
    }

    private suspend fun progress(progress: Int, stage: String) {
        setProgress(
            workDataOf(
                "progress" to progress,
                "stage" to stage,
                "gid" to gutenbergId
            )
        )
        // Failures to update the foreground notification are ignored, so they never abort the
        // import.
        runCatching { setForeground(buildForegroundInfo(progress)) }
    }

    private fun clearImportState() {
        applicationContext.getSharedPreferences(STATE, Context.MODE_PRIVATE)
            .edit()
            .remove(KEY_BOOK_ID + gutenbergId)
            .remove(KEY_COVER_DONE + gutenbergId)
            .apply()
    }

    /**
     * "GENERATE AN AI DESCRIPTION" MODE:
     * the opening text of the book plus its title, author, subjects and catalogue summary are
     * sent to the AI, which writes the store description.
     */
    private suspend fun aiDescription(detail: GDetail, srcFile: File): String? {
        // Take the first ~3000 characters to understand the content of the story.
        val textSnippet = try {
            java.util.zip.ZipFile(srcFile).use { zip ->
                val entries = zip.entries().toList()
                val htmlEntries = entries.filter {
                    val lower = it.name.lowercase(Locale.ROOT)
                    lower.endsWith(".xhtml") || lower.endsWith(".html") || lower.endsWith(".htm")
                }
                val contentEntries = htmlEntries.filter {
                    // Entries whose names contain "toc" or "nav" are skipped, since they hold the
                    // table of contents rather than story text.
                    !it.name.contains("toc", true) && !it.name.contains("nav", true)
                }

                val sampleText = StringBuilder()
                // At most six entries are read. Entries over 2,000,000 bytes are skipped so the
                // whole file is not loaded into memory.
                for (entry in contentEntries.take(6)) {
                    if (entry.size > 2_000_000) continue
                    val raw = zip.getInputStream(entry).use { input ->
                        input.readBytes().toString(Charsets.UTF_8)
                    }
                    sampleText.append(GutenbergText.htmlToPlainText(raw)).append('\n')
                    // The 3000 character cap is checked after each whole entry, so the text may
                    // run over it. The prompt later cuts it to 3000.
                    if (sampleText.length >= 3000) break
                }
                GutenbergText.htmlToPlainText(sampleText.toString())
            }
        } catch (_: Exception) {
            ""
        }

        val lang = GutenbergText.languageDisplayName(detail.language)
        val prompt = buildString {
            append("You are writing the store description of a classic public-domain book for an ebook app.\n")
            append("Title: ").append(detail.title).append('\n')
            if (detail.writer.isNotBlank()) append("Author: ").append(detail.writer).append('\n')
            GutenbergText.joinSubjectsWithinLimit(300, detail.subjects)
                .takeIf { it.isNotBlank() }
                ?.let { append("Subjects: ").append(it).append('\n') }
            GutenbergText.stripGeneratedSummary(detail.summary)
                .takeIf { it.isNotBlank() }
                ?.let { append("Short catalogue summary: ").append(it.take(1_500)).append('\n') }

            if (textSnippet.isNotBlank()) {
                append("Opening of the book:\n").append(textSnippet.take(3000)).append('\n')
            }
            append("\nMention what the book is about, its main characters or ideas, and why it is still worth reading. ")
            append(StoreDescription.languageInstruction(lang.ifBlank { "English" }))
        }

        return try {
            when (val result = WriteAi.generate(applicationContext, prompt)) {
                is WriteAi.Result.Ok -> GutenbergText.extractDescription(result.text)?.let {
                    GutenbergText.buildDescription(it, gutenbergId, detail.subjects)
                }
                else -> null
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown. Any other error, or a non-Ok result, returns null, and
            // insert then builds the summary description.
            throw e
        } catch (t: Throwable) {
            // The AI step is optional: on any failure the catalogue-summary description is used.
            null
        }
    }

    companion object {
        /** Per-book import state, so an interrupted import is not inserted twice. */
        private const val STATE = "gutenberg_import_state"
        /**
         * Keys are the prefix plus the gutenberg id, for example "book_1342" and "cover_1342", so
         * each book has its own state.
         */
        private const val KEY_BOOK_ID = "book_"
        private const val KEY_COVER_DONE = "cover_"

        /** At most two EPUB downloads at a time. */
        @JvmField val uploadSemaphore = Semaphore(2)

        private val httpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build()
        }

        private const val NOTIF_CHANNEL = "studio_uploads"
        private const val NOTIF_BASE = 0x6200

        /**
         * Page estimate: total size of the book's HTML entries / 2400, clamped to 1..5000.
         * An unreadable EPUB fails with "no_epub".
         */
        private fun estimatePages(file: File): Int = try {
            ZipFile(file).use { zip ->
                var total = 0L
                for (entry in zip.entries()) {
                    val lower = entry.name.lowercase(Locale.ROOT)
                    if (!lower.endsWith(".xhtml") && !lower.endsWith(".html") && !lower.endsWith(".htm")) continue
                    // A ZipEntry size of -1 means unknown, and such entries are counted as 0.
                    total += maxOf(0L, entry.size)
                }
                (total / 2400L).toInt().coerceIn(1, 5000)
            }
        } catch (_: Exception) {
            throw Fail("no_epub")
        }

        /** Server book id already inserted for this Gutenberg id, or 0. */
        fun getSavedBookId(
            application: Application,
            id: Int
        ): Int {
            // Ids of zero or below have no stored state, so 0 is returned for them.
            if (id <= 0) return 0
            return try {
                application.applicationContext
                    .getSharedPreferences(STATE, Context.MODE_PRIVATE)
                    .getInt(KEY_BOOK_ID + id, 0)
            } catch (_: Exception) {
                0
            }
        }
    }
}
