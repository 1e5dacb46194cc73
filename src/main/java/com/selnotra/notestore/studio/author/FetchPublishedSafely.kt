package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.data.Paged
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioBook

// A failed request for the first published page yields null instead of failing the whole load.
internal suspend fun fetchPublishedSafely(writerId: String): Paged<StudioBook>? = try {
    // Always requests page 1; later pages are added by loadMorePublished.
    StudioApi.fetchPublished(1, writerId)
} catch (e: Throwable) {
    null
}
