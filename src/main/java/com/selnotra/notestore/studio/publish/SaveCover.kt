package com.selnotra.notestore.studio.publish

import android.graphics.BitmapFactory
import android.net.Uri
import com.selnotra.notestore.studio.data.PublishDraft
import java.io.File

/**
 * Copies a picked image Uri to the draft's cover file and reads its pixel size.
 * Returns the saved file + pixel dimensions, or null if invalid.
 */
internal fun saveCover(activity: PublishWizardActivity, draft: PublishDraft, uri: Uri): Triple<File, Int, Int>? {
    return try {
        val file = activity.viewModel.draftStore.coverFileFor(draft.draftId)
        // When the resolver returns null nothing is copied and the file is left as it was.
        activity.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { out -> input.copyTo(out, 8192) }
        }
        // Bounds-only decoding reads the size without loading pixels.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val width = opts.let { BitmapFactory.decodeFile(file.absolutePath, it); it.outWidth }
        val height = opts.outHeight
        // A non-positive width means the file is not a decodable image, so it is removed.
        if (width <= 0) { file.delete(); null } else Triple(file, width, height)
    } catch (e: Throwable) { null }
}
