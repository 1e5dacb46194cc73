package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.data.AuthorAnalytics
import com.selnotra.notestore.studio.data.StudioApi

internal suspend fun fetchAnalytics(authorId: String): AuthorAnalytics? = try {
    // Null means the call failed, which lets callers tell that apart from real data.
    StudioApi.analytics(authorId)
} catch (e: Throwable) {
    null
}
