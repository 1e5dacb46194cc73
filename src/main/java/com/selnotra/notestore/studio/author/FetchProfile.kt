package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.data.AuthorProfile
import com.selnotra.notestore.studio.data.StudioApi

// Null on failure.
internal suspend fun fetchProfile(authorId: String): AuthorProfile? = try {
    // Every throwable is caught, so callers must check for null before using the profile.
    StudioApi.authorProfile(authorId)
} catch (e: Throwable) {
    null
}
