package com.selnotra.notestore.studio.publish

import android.content.Intent
import android.net.Uri
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.logic.PublishValidator
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A file was picked: extract its real name + size, validate it, persist URI
 *  access, and store it in the draft. */
internal suspend fun PublishWizardActivity.onFilePicked(sample: Boolean, uri: Uri) {
    val meta = withContext(Dispatchers.IO) { readFileMeta(uri) }
    // The draft is read after the IO work, so the checks below use its state at this point.
    val d = viewModel.currentDraft() ?: return
    // Validate the picked file: it must be a supported type, a sample must
    // match the main file's type, and the rest (size, URI) is checked by the
    // validator.
    val detected = PublishValidator.detectType(meta.name, meta.mimeType)
    val typeError = when {
        detected == null -> PublishValidator.Code.UNSUPPORTED_TYPE
        // A sample of a different type is rejected with the same code as an unknown type; only the
        // message differs.
        sample && detected != d.fileType -> PublishValidator.Code.UNSUPPORTED_TYPE
        else -> PublishValidator.validate(meta.size, uri.toString(), detected, true)
    }
    if (typeError != null) {
        // The type-mismatch message is chosen here; every other failure goes through
        // describeIssue.
        val msg = if (sample && detected != null && detected != d.fileType) StudioUi.getFormattedString(R.string.studio_sample_type_mismatch, d.fileType.uppercase())
        else describeIssue(
            PublishValidator.Issue(
                if (sample) PublishValidator.Field.SAMPLE else PublishValidator.Field.FILE,
                typeError, true,
            ),
            detected,
        )
        StudioUi.showToast(this, msg)
        return
    }
    // Cannot return here since the null case was rejected above; this only narrows the type.
    val type = detected ?: return
    // Keep read access across process death + later uploads.
    runCatching {
        // Providers that grant no persistable permission throw; that is ignored and the pick still
        // proceeds.
        contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // Auto page-count for reader formats (PDF/EPUB main files only).
    val autoPages = if (!sample && (type == "pdf" || type == "epub")) {
        // Pages are counted only for a main file; 0 means no count and leaves the draft's pages
        // unchanged.
        withContext(Dispatchers.IO) { countPagesOf(this@onFilePicked, uri, type) }
    } else 0
    val updated = if (sample) {
        // Release read permission on a sample URI that is being replaced.
        if (d.sampleUri != uri.toString()) releaseUri(d.sampleUri)
        d.copy(
            sampleUri = uri.toString(),
            sampleName = meta.name,
            sampleSize = meta.size,
        )
    } else {
        // No orphans: release read permission on URIs that are being REPLACED
        // (re-pick) — and on the old sample too unless it is kept (same file
        // type as before).
        if (d.fileUri != uri.toString()) releaseUri(d.fileUri)
        // A sample survives a re-pick only when the new main file keeps the old type, since a
        // sample must match it.
        val keepSample = d.sampleUri.isNotBlank() && type == d.fileType
        if (!keepSample) releaseUri(d.sampleUri)
        // Keep the category sensible for the file type: audio/video is
        // "notes", a book is not.
        val category = when {
            type == "mp3" || type == "mp4" -> "notes"
            // A non-audio/video file in "notes" moves to "study", before the page rules below are
            // tried.
            d.categoryType == "notes" -> "study"
            // Pick a book category from the page count: 2–40 pages are
            // "shorts", a longer "shorts" book becomes "study".
            autoPages in 2..40 && (d.categoryType == "study" || d.categoryType == "shorts") -> "shorts"
            // Example: a 120-page book in "shorts" becomes "study"; 30 pages in "study" becomes
            // "shorts".
            d.categoryType == "shorts" && autoPages > 40 -> "study"
            else -> d.categoryType
        }
        d.copy(
            fileUri = uri.toString(),
            fileName = meta.name,
            fileSize = meta.size,
            fileType = type,
            categoryType = category,
            // A successful auto-count replaces the page count; otherwise the
            // current value stays.
            pages = if (autoPages > 0) autoPages else d.pages,
            // Use the filename as a title placeholder only while the title is
            // blank — never wipe what the author typed.
            title = d.title.ifBlank {
                // Titles are capped at 100 characters.
                AiEpubScanner.suggestTitle(meta.name).take(100)
            },
            // Keep the sample only when it still matches the file type.
            sampleUri = if (keepSample) d.sampleUri else "",
            sampleName = if (keepSample) d.sampleName else "",
            sampleSize = if (keepSample) d.sampleSize else 0L,
        )
    }
    // saveNow = false: the change is held in the view model rather than written at once.
    viewModel.update(updated, false)
    refreshForm() // full re-render: the form depends on the file
}
