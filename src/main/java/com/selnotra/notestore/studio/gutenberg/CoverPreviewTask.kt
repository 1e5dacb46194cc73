package com.selnotra.notestore.studio.gutenberg

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.selnotra.notestore.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.RefStringSupplier

internal class CoverPreviewTask(
    private val coverJob: Ref.ObjectRef<Job?>,
    private val spinner: CircularProgressIndicator,
    private val coverView: ShapeableImageView,
    private val activity: GutenbergImportActivity,
    private val styleSource: RefStringSupplier,
    private val book: GBook,
    private val colorSource: RefStringSupplier
) : Function0<Unit> {
    override fun invoke() {
        val currentBook = this.book
        val id = currentBook.bookId
        // Cancels the previous preview first so an older render cannot overwrite this book's
        // cover.
        coverJob.element?.cancel()
        spinner.visibility = View.GONE
        val context = coverView.context.applicationContext
        // Glide failures are swallowed so a preview problem never breaks the screen.
        try { Glide.with(context).clear(coverView) } catch (t: Throwable) { Result.failure<Unit>(t) }
        val style = styleSource()
        if (style == "original") { try { Glide.with(context).load(GutenbergCatalog.coverUrl(id, false)).centerCrop().into(coverView) } catch (t: Throwable) { Result.failure<Unit>(t) }; return }
        if (style == "upload") {
            val path = activity.importViewModel().uploadedPathFor(id)
            // Without an uploaded file the view is cleared to a plain background color instead of
            // keeping a stale image.
            if (path != null) { try { Glide.with(context).load(File(path)).centerCrop().into(coverView) } catch (t: Throwable) { Result.failure<Unit>(t) } } else { coverView.setImageDrawable(null); coverView.setBackgroundColor(activity.getColor(R.color.studio_divider)) }
            return
        }
        val variant = activity.importViewModel().variantFor(id)
        val design = GutenbergCovers.createDesign(currentBook.title, id, variant, currentBook.author)
        val appContext = activity.applicationContext
        val file = File(activity.cacheDir, "gutenberg_cover_preview")
        // Forget preview jobs that are no longer running.
        activity.pendingJobs.removeAll { !it.isActive }
        val launched = activity.lifecycleScope.launch { drawCoverPreview(design, style, colorSource, spinner, currentBook, variant, activity, coverView, file, appContext) }
        activity.pendingJobs.add(launched)
        // Stored so the next invocation can cancel this render.
        coverJob.element = launched
    }
}
