/*
 * Picks a stock photo for a Gutenberg book and turns it into cover settings, in three calls meant
 * to run in order. pickPhoto searches for photos and chooses one, plus a template, palette and
 * font, from the book id and a variant counter. downloadPhoto puts that photo's image into a file.
 * applyPhoto copies the choice and the file's absolute path onto a CoverDesign. For the same
 * search results, the same id and variant always give the same photo, template and palette index.
 */
package com.selnotra.notestore.studio.gutenberg

import com.selnotra.notestore.studio.cover.StockPhoto
import com.selnotra.notestore.studio.cover.StockPhotos
import com.selnotra.notestore.studio.write.CoverDesign
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Photo covers for Gutenberg imports: a stock photo picked for the book under the cover design. */
object GutenbergPhotoCovers {

    /** A photo with the design it is shown in. */
    data class Choice(val photo: StockPhoto, val template: String, val palette: Int, val font: String)

    private val templates = listOf("bold", "noir", "editorial", "minimal")

    /**
     * Searches a photo for the book, from the user's [hint] or else the book's subjects and title,
     * and picks one by [variant] so that asking again gives another photo.
     */
    suspend fun pickPhoto(gutenbergId: Int, title: String, hint: String, subjects: String, variant: Int): Choice? {
        /**
         * The user's hint wins. Otherwise the query is the first subject piece under 40
         * characters: "Love stories -- Fiction" splits on the hyphens and gives "Love stories".
         * The title is the last fallback.
         */
        val query = hint.trim().ifBlank {
            subjects.split(',', ';', '-').map { it.trim() }.firstOrNull { it.isNotBlank() && it.length < 40 }
                ?: title
        }
        val photos = StockPhotos.search(query, 1, 20)
        if (photos.isEmpty()) return null
        /**
         * mod keeps every index in range and non-negative. For id 1342 with 20 photos, variant 0
         * picks photo 2, template 2 ("editorial") and palette 2, and variant 1 moves all three to
         * 3.
         */
        val pick = (gutenbergId + variant).mod(photos.size)
        return Choice(photos[pick], templates[(gutenbergId + variant).mod(templates.size)], (gutenbergId * 7 + variant).mod(8), "serif")
    }

    /** The photo's file in [file]; reused when already there, else downloaded when [allowDownload]. */
    suspend fun downloadPhoto(choice: Choice, file: File, allowDownload: Boolean): File? {
        // A non-empty file already on disk is returned even when downloading is not allowed, so a
        // cached photo is used without fetching it again.
        if (file.isFile && file.length() > 0L) return file
        if (!allowDownload) return null
        // The full-size URL is tried first and the preview only if that fails. Blank entries are
        // dropped, and a preview equal to the full URL is not fetched twice.
        val urls = listOf(choice.photo.fullUrl, choice.photo.previewUrl).filter { it.isNotBlank() }.distinct()
        for (url in urls) {
            val result = withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher with a 15 MiB cap (15,728,640 bytes). The lambda
                // accepts only when its argument holds at least three entries.
                GutenbergCatalog.download(url, file, 15L * 1024 * 1024) { h -> h.size >= 3 }
            }
            if (result == GutenbergCatalog.DownloadResult.Ok) return file
        }
        // null means every URL failed or there was none to try.
        return null
    }

    /** [design] laid over the photo, with the photo's credit and source kept on the cover. */
    fun applyPhoto(design: CoverDesign, choice: Choice, photoFile: File): CoverDesign = design.copy(
        template = choice.template,
        palette = choice.palette,
        font = choice.font,
        photoPath = photoFile.absolutePath,
        photoMode = "full",
        photoCredit = choice.photo.photographer.takeIf { it.isNotBlank() }?.let { "Photo: $it" }.orEmpty(),
        photoSource = choice.photo.provider,
        photoPage = choice.photo.pageUrl,
    )
}
