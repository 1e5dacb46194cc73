package com.selnotra.notestore.studio.cover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.CoverDesign
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One-tap cover: finds a stock photo that fits the book (title, category, description, tags),
 * downloads it into a session folder and hands back the design that shows it.
 */
class OneTapCover(
    context: Context,
    private val design: CoverDesign,
    private val title: String,
    private val category: String,
    private val description: String,
    private val tags: String,
) {
    /** What the user waits for while a cover is being generated. */
    enum class Stage { GENERATE, SAVE, PUBLISH }

    sealed class Result {
        class Ok(
            val bitmap: Bitmap,
            val photo: CoverPhotoSearchActivity.Companion.Picked,
            val design: CoverDesign,
        ) : Result()

        class Failed(val reason: StockPhotos.Failure?) : Result()
    }

    /** Downloaded candidates of this session; all but the one kept are deleted afterwards. */
    val sessionDir: File = File(context.cacheDir, "one_tap_cover")

    /** Photos already shown, so a retry brings another one. */
    private val shown = HashSet<String>()
    private var job: Job? = null

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build()
    }

    /** Searches the queries in turn and returns the first photo not shown yet. */
    suspend fun fetch(onStatus: (String) -> Unit): Result {
        job = coroutineContext[Job]
        onStatus(StudioUi.getString(R.string.cs_one_tap_searching))
        var failure: StockPhotos.Failure? = StockPhotos.Failure.EMPTY
        for (query in CoverPick.searchQueries(title, category, description, tags)) {
            val photos = try {
                StockPhotos.search(query)
            } catch (e: StockPhotos.SearchException) {
                failure = e.failure
                if (e.failure == StockPhotos.Failure.QUOTA) break
                continue
            }
            val photo = photos.firstOrNull { it.id !in shown } ?: continue
            shown.add(photo.id)
            val file = try {
                download(photo)
            } catch (e: IOException) {
                failure = StockPhotos.Failure.NETWORK
                continue
            }
            val bitmap = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(file.absolutePath) } ?: continue
            val picked = CoverPhotoSearchActivity.Companion.Picked(
                file.absolutePath, photo.photographer, photo.provider, photo.pageUrl
            )
            return Result.Ok(
                bitmap, picked,
                design.copy(
                    photoPath = file.absolutePath, photoCredit = picked.credit,
                    photoSource = picked.source, photoPage = picked.page
                )
            )
        }
        return Result.Failed(failure)
    }

    private suspend fun download(photo: StockPhoto): File = withContext(Dispatchers.IO) {
        sessionDir.mkdirs()
        val out = File(sessionDir, "one_tap_${System.currentTimeMillis()}.jpg")
        client.newCall(Request.Builder().url(photo.fullUrl).build()).execute().use { resp ->
            if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
            out.outputStream().use { resp.body.byteStream().copyTo(it) }
        }
        out
    }

    /** Stops a fetch still running, so it cannot finish against a closed screen. */
    fun cancelOnDestroy() {
        job?.cancel()
        job = null
    }
}
