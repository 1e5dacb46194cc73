/*
 * Describes a chapter as an immutable value, with id and title as plain aliases. In copy$default,
 * a set bit 2, 4 or 8 keeps the title, word count or time, and an unset bit 2 needs a non-null
 * title.
 */
package com.selnotra.notestore.studio.write

import java.util.UUID

/** One chapter of a [WriteProject]: its id, title, cached word count and last edit time. */
data class ChapterMeta(
    val chapterId: String,
    val chapterTitle: String,
    val wordCount: Int = 0,
    val updatedAt: Long = 0L,
) {
    val id: String get() = chapterId
    val title: String get() = chapterTitle

    companion object {
        /**
         * The letter c plus the first 12 hex digits of a random UUID, 13 characters in all.
         */
        fun newChapterId(): String = "c" + UUID.randomUUID().toString().replace("-", "").take(12)

        /** Copies [m]; a field whose bit is set in [mask] (1 title, 2 wordCount, 3 updatedAt) keeps its value. */
        @JvmStatic fun `copy$default`(m: ChapterMeta, chapterTitle: String?, wordCount: Int, updatedAt: Long, mask: Int): ChapterMeta =
            m.copy(
                chapterTitle = if (mask and 2 != 0) m.chapterTitle else chapterTitle!!,
                wordCount = if (mask and 4 != 0) m.wordCount else wordCount,
                updatedAt = if (mask and 8 != 0) m.updatedAt else updatedAt,
            )
    }
}
