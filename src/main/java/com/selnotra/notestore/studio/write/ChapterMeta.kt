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
        fun newChapterId(): String = "c" + UUID.randomUUID().toString().replace("-", "").take(12)
    }
}
