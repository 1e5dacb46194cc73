package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.data.MonthlyStat
import com.selnotra.notestore.studio.data.StudioApi

internal suspend fun fetchMonthlyStats(authorId: String): List<MonthlyStat>? = try {
    // Null means the call failed, while an empty list means there are no stats.
    StudioApi.monthlyStats(authorId)
} catch (e: Throwable) {
    null
}
