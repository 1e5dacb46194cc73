/*
 * Runs the photo lookup, photo download and cover render on Dispatchers.IO, then sets the bitmap
 * back in the caller's context only while the activity is still alive. The photo step leans on
 * GutenbergPhotoCovers in a fixed order: pickPhoto, then downloadPhoto into [dir], then applyPhoto
 * onto the design. The spinner is shown before the work starts and always hidden at the end.
 */
package com.selnotra.notestore.studio.gutenberg

import android.content.Context
import android.view.View
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.selnotra.notestore.studio.cover.StudioCoverRenderer
import com.selnotra.notestore.studio.write.CoverDesign
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.RefStringSupplier

/**
 * Draws one book's cover preview in the import sheet (CoverPreviewTask's render): "photo" puts a
 * stock photo found for the category name ([hintSource]) and [variant] under the design, as the
 * import worker does; any other mode renders the generated design. The spinner shows meanwhile;
 * a failed render leaves the view as it is.
 */
internal suspend fun drawCoverPreview(
    design: CoverDesign,
    style: String,
    hintSource: RefStringSupplier,
    spinner: CircularProgressIndicator,
    book: GBook,
    variant: Int,
    activity: GutenbergImportActivity,
    coverView: ShapeableImageView,
    dir: File,
    appContext: Context
) {
    spinner.visibility = View.VISIBLE
    try {
        val bitmap = withContext(Dispatchers.IO) {
            // Any style other than exactly "photo" skips the lookup and download entirely.
            val finalDesign = if (style == "photo") {
                val choice = GutenbergPhotoCovers.pickPhoto(book.bookId, book.title, hintSource(), "", variant)
                val photo = choice?.let {
                    // The file name carries both book id and variant, so each variant of a book
                    // keeps its own downloaded photo.
                    dir.mkdirs()
                    GutenbergPhotoCovers.downloadPhoto(it, File(dir, "photo_${book.bookId}_$variant"), allowDownload = true)
                }
                // Falls back to the plain design when no photo was picked or the download gave
                // null.
                if (choice != null && photo != null) GutenbergPhotoCovers.applyPhoto(design, choice, photo) else design
            } else design
            StudioCoverRenderer.renderCover(appContext, finalDesign, 336)
        }
        // When the activity is finishing or destroyed the rendered bitmap is simply dropped.
        if (!activity.isFinishing && !activity.isDestroyed) coverView.setImageBitmap(bitmap)
    } catch (e: CancellationException) {
        // Rethrown so cancellation still stops the coroutine; the catch-all below would otherwise
        // swallow it.
        throw e
    } catch (_: Throwable) {
    } finally {
        // Runs in finally so the spinner disappears on success, on failure and on cancellation
        // alike.
        spinner.visibility = View.GONE
    }
}
