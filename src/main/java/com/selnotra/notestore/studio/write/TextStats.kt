/*
 * Derives display numbers from a word count. Pages are 250 words rounded up with a floor of one,
 * so 0 words gives 1 page and 251 gives 2. Minutes are 200 words rounded up, and the goal percent
 * is clamped to 0..100.
 */
package com.selnotra.notestore.studio.write

import kotlin.math.ceil

/** Word counts and what follows from them: pages, reading time, progress toward a goal. */
object TextStats {
    const val WORDS_PER_PAGE = 250
    const val WORDS_PER_MINUTE = 200

    /**
     * "It's a well-known 3-step plan." counts 5 words: It's, a, well-known, 3-step, plan.
     */
    fun countWords(text: String): Int = ManuscriptCheck.matchPattern.findAll(text).count()

    /** At least one page. */
    fun pageCount(words: Int): Int = maxOf(1, ceil(words / WORDS_PER_PAGE.toDouble()).toInt())

    fun readMinutes(words: Int): Int = ceil(words / WORDS_PER_MINUTE.toDouble()).toInt()

    /** 0..100; 0 without a goal. */
    fun progressPercent(words: Int, goal: Int): Int =
        if (goal <= 0) 0 else (words.toLong() * 100 / goal).toInt().coerceIn(0, 100)
}
