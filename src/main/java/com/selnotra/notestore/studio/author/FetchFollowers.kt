package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.data.StudioApi

internal suspend fun fetchFollowers(): Int = try {
    StudioApi.followers()
} catch (e: Throwable) {
    // A failure here looks the same as a real follower count of zero.
    0 // show zero on failure
}
