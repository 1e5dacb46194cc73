package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.data.PayoutSummary
import com.selnotra.notestore.studio.data.StudioApi

internal suspend fun fetchPayouts(authorId: String): PayoutSummary? = try {
    // Null means the call failed, which keeps failure apart from any real summary.
    StudioApi.payoutSummary(authorId)
} catch (e: Throwable) {
    null
}
