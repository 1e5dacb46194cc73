package com.selnotra.notestore.studio.write

/**
 * Words written per day and the daily word goal.
 */
data class WritingLog(val days: Map<Long, Int> = emptyMap(), val dailyGoal: Int = 500) {
    fun wordsOn(dayStart: Long): Int = days[dayStart] ?: 0

    fun addWords(delta: Int, today: Long): WritingLog {
        // A zero delta returns the same instance and does not trim the history.
        if (delta == 0) return this
        val map = days.toMutableMap()
        // Negative deltas can reduce the count, but it is clamped at 0, never negative.
        val next = ((map[today] ?: 0) + delta).coerceAtLeast(0)
        map[today] = next
        // Trim history to ~400 days.
        val cutoff = today - 400L
        return copy(days = map.filterKeys { it > cutoff })
    }

    companion object
}
