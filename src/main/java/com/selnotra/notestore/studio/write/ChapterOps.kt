package com.selnotra.notestore.studio.write

/** Changes to a project's chapter list. */
object ChapterOps {
    /** The list with the chapter [chapterId] renamed to the trimmed [title]; other chapters stay. */
    @JvmStatic fun updateChapterTitle(chapterId: String, title: String, chapters: List<ChapterMeta>): List<ChapterMeta> =
        chapters.map { if (it.chapterId == chapterId) it.copy(chapterTitle = title.trim()) else it }
}
