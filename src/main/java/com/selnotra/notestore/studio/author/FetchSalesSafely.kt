package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.data.SaleRow
import com.selnotra.notestore.studio.data.StudioApi

// Sales are best-effort: a failed request yields null.
internal suspend fun fetchSalesSafely(writerId: String): List<SaleRow>? = try {
    // Null means the sales are unknown, which differs from an empty list.
    StudioApi.fetchSales(writerId)
} catch (e: Throwable) {
    null
}
