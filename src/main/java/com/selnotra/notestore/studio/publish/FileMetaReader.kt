package com.selnotra.notestore.studio.publish

import android.net.Uri
import android.provider.OpenableColumns

/** Resolve a picked URI's real file name + size via ContentResolver, falling
 *  back to the asset file length for the size and to the URI's last path
 *  segment for the name. Never throws. */
internal fun PublishWizardActivity.readFileMeta(uri: Uri): PublishWizardActivity.FileMeta {
    // Empty and -1 mark "not yet known", so each fallback below runs only when the query left its
    // field unset.
    var name = ""
    var size = -1L
    runCatching {
        contentResolver.query(
            uri,
            arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
            null, null, null,
        )?.use { c ->
            if (c.moveToFirst()) {
                name = c.getString(0) ?: ""
                // SIZE may be null for streamed content; size then stays -1 and the descriptor
                // length is tried.
                if (!c.isNull(1)) size = c.getLong(1)
            }
        }
    }
    if (size < 0) {
        size = runCatching {
            // A null descriptor or any failure gives 0, so an unknown size is reported as 0 rather
            // than -1.
            contentResolver.openAssetFileDescriptor(uri, "r")?.use { afd -> afd.length } ?: 0L
        }.getOrDefault(0L)
    }
    if (name.isEmpty()) {
        val path = uri.lastPathSegment ?: ""
        // If the segment has no '/', the whole segment is kept as the name.
        name = path.substringAfterLast('/', path)
    }
    val mime = runCatching { contentResolver.getType(uri) }.getOrNull()
    return PublishWizardActivity.FileMeta(name, if (size < 0) 0L else size, mime)
}
