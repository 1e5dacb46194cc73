/*
 * Turns a project into a list of issues, each marked blocking or not. It checks the metadata
 * first, then the chapter count, then each chapter's words and title, then the total. A chapter's
 * word count comes from the passed texts when its id is in the map, and from ChapterMeta.wordCount
 * otherwise. TextStats.countWords counts words with the same pattern.
 */
package com.selnotra.notestore.studio.write

/**
 * What a book project still lacks before it can be built or sent to the store. A short story
 * ([WriteProject.shortForm]) needs fewer chapters and words.
 */
object ManuscriptCheck {

    /** In the order the project screen words them. */
    enum class Code {
        /**
         * check adds its issues in its own order, not in the order of this enum.
         */
        TITLE_REQUIRED, NO_COVER, AUTHOR_REQUIRED, NO_DESCRIPTION, NO_CHAPTERS, SHORT_CHAPTER, FEW_WORDS,
        CHAPTER_UNTITLED, CHAPTER_EMPTY, NO_CATEGORY, NO_LANGUAGE;

        companion object {
            /** A title too long for the store is reported as a missing title. */
            val TITLE_LENGTH = TITLE_REQUIRED
        }
    }

    /** One finding; [chapterIndex]/[chapterId] name the chapter for chapter findings (-1/"" otherwise). */
    data class Issue(val code: Code, val blocking: Boolean, val chapterIndex: Int = -1, val chapterId: String = "")

    /** A word, for counting. */
    @JvmField
    val matchPattern = Regex("[\\p{L}\\p{N}][\\p{L}\\p{N}'’-]*")

    const val MAX_TITLE = 100

    /**
     * Checks the project's fields and chapters; with [chapterTexts] (chapter id to text) the
     * chapters are judged by their stored text, else by their cached word counts.
     */
    fun check(project: WriteProject, chapterTexts: Map<String, String>? = null): List<Issue> {
        val out = ArrayList<Issue>()
        val short = project.shortForm
        val title = project.title.trim()
        if (title.isEmpty() || title.length > MAX_TITLE) out += Issue(Code.TITLE_REQUIRED, true)
        if (project.author.isBlank()) out += Issue(Code.AUTHOR_REQUIRED, true)
        if (project.description.isBlank()) out += Issue(Code.NO_DESCRIPTION, true)
        if (project.coverPath.isBlank()) out += Issue(Code.NO_COVER, true)
        // Either a language code or a positive id is enough, and the same holds for category
        // below.
        if (project.languageCode.isBlank() && project.languageId <= 0) out += Issue(Code.NO_LANGUAGE, true)
        if (project.categoryId <= 0 && project.category.isBlank()) out += Issue(Code.NO_CATEGORY, true)

        // A novel needs 10 chapters of at least 400 words each, a short story 1 chapter of at
        // least 200.
        val minChapters = if (short) 1 else 10
        if (project.chapters.size < minChapters) out += Issue(Code.NO_CHAPTERS, true)
        val minChapterWords = if (short) 200 else 400
        var total = 0
        project.chapters.forEachIndexed { i, c ->
            val words = chapterTexts?.get(c.chapterId)?.let { TextStats.countWords(it) } ?: c.wordCount
            total += words
            when {
                // An empty chapter blocks and, because of the when, is not also reported as short;
                // a short chapter only warns.
                words == 0 -> out += Issue(Code.CHAPTER_EMPTY, true, i, c.chapterId)
                words < minChapterWords -> out += Issue(Code.SHORT_CHAPTER, false, i, c.chapterId)
            }
            if (c.chapterTitle.isBlank()) out += Issue(Code.CHAPTER_UNTITLED, false, i, c.chapterId)
        }
        // The total is checked apart from the per-chapter minimums: ten chapters of 450 words pass
        // every chapter check but add up to 4500, under 5000, so FEW_WORDS is still reported.
        if (total < (if (short) 1000 else 5000)) out += Issue(Code.FEW_WORDS, true)
        return out
    }
}
