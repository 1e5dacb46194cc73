package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioBook

internal suspend fun fetchPendingBooks(authorId: String): List<StudioBook>? = try {
    // Null means the call failed, while an empty list means nothing is pending.
    StudioApi.pendingBooks(authorId)
} catch (e: Throwable) {
    null
}
