package com.selnotra.notestore.studio.write

import com.selnotra.notestore.aiEbooks.epub.BookLabels
import com.selnotra.notestore.aiEbooks.epub.BookSettings
import java.util.Locale

/** The writing assistant's requests and the language names a book project uses. */
object AiPrompts {

    /** What the assistant is asked to do; the screens word TITLES and BLURB by ordinal. */
    enum class Action { CONTINUE, IMPROVE, GRAMMAR, OUTLINE, SUMMARIZE, TRANSLATE, DESCRIPTION, TITLES, BLURB }

    /** Longest chapter excerpt sent with a request. */
    const val MAX_TEXT = 6_000

    /** English name of a language code; an unknown code gives English. */
    fun languageName(code: String): String {
        val c = code.trim().lowercase(Locale.ROOT).ifEmpty { "en" }
        val name = Locale.forLanguageTag(c).getDisplayLanguage(Locale.ENGLISH)
        return if (name.isBlank() || name.equals(c, ignoreCase = true)) "English" else name
    }

    /** The label a language code is shown under. */
    fun languageLabel(code: String): String = languageName(code)

    /** The book language code for a label or name; "" when none matches. */
    fun languageCodeOf(label: String): String {
        val l = label.trim()
        if (l.isEmpty()) return ""
        return BookSettings.languageCodes.firstOrNull {
            it.equals(l, ignoreCase = true) || languageName(it).equals(l, ignoreCase = true)
        } ?: Locale.getAvailableLocales().firstOrNull {
            it.getDisplayLanguage(Locale.ENGLISH).equals(l, ignoreCase = true) ||
                it.getDisplayLanguage(it).equals(l, ignoreCase = true)
        }?.language.orEmpty()
    }

    @JvmStatic fun promptFor(label: String): String = languageCodeOf(label)

    /** The built book's fixed words (contents, chapter, copyright...) in the project's language. */
    fun forProject(project: WriteProject): BookLabels = when (project.languageCode) {
        "hi" -> BookLabels.hindi
        "ur" -> BookLabels.urdu
        "bn" -> BookLabels.bengali
        "de" -> BookLabels.german
        "fr" -> BookLabels.french
        "es" -> BookLabels.spanish
        "pt" -> BookLabels.portuguese
        "it" -> BookLabels.italian
        "zh" -> BookLabels.chinese
        else -> BookLabels.english
    }

    /** The project's tags as the book's subject line: "a, b, c". */
    fun subjectTags(project: WriteProject): String =
        project.tags.split(',', '#', '\n').map { it.trim() }.filter { it.isNotEmpty() }
            .distinctBy { it.lowercase(Locale.ROOT) }.joinToString(", ")

    /** What the cover is about: the category and subcategory names. */
    fun prompt(project: WriteProject): String =
        listOf(project.categoryName.ifBlank { project.category }, project.subcategoryName)
            .map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")

    /** The book's style: its theme and audience. */
    fun styleSummary(project: WriteProject): String =
        listOf(project.themeId, project.audience.takeIf { it != "general" }.orEmpty())
            .filter { it.isNotBlank() }.joinToString(", ")

    /** The book's focus: its category and tags. */
    fun focusSummary(project: WriteProject): String =
        listOf(prompt(project), subjectTags(project)).filter { it.isNotBlank() }.joinToString(" · ")

    /** The request for [action] on the book and one chapter, answered in the language of [languageCode]. */
    fun buildPrompt(
        action: Action,
        project: WriteProject,
        chapterTitle: String,
        chapterText: String,
        languageCode: String,
    ): String {
        val task = when (action) {
            Action.CONTINUE -> "Continue the chapter below with the next few paragraphs, in the same voice."
            Action.IMPROVE -> "Rewrite the text below so it reads more clearly. Keep its meaning and voice."
            Action.GRAMMAR -> "Correct the spelling, grammar and punctuation of the text below. Change nothing else."
            Action.OUTLINE -> "Outline the next chapters of this book as a short numbered list."
            Action.SUMMARIZE -> "Summarize the chapter below in a few sentences."
            Action.TRANSLATE -> "Translate the text below."
            Action.DESCRIPTION -> "Write a store description of this book in two or three short paragraphs."
            Action.TITLES -> "Suggest five titles for this book, one per line, without numbering."
            Action.BLURB -> "Write back-cover text for this book in one paragraph."
        }
        return buildString {
            append(task).append('\n')
            append("Answer in ").append(languageName(languageCode)).append(". Give only the answer.\n\n")
            append("Book: ").append(project.title.trim()).append('\n')
            if (project.author.isNotBlank()) append("Author: ").append(project.author.trim()).append('\n')
            if (project.description.isNotBlank()) append("About: ").append(project.description.trim()).append('\n')
            val focus = focusSummary(project)
            if (focus.isNotBlank()) append("Subject: ").append(focus).append('\n')
            if (chapterText.isNotBlank()) {
                append("\nChapter: ").append(chapterTitle.trim()).append('\n')
                append(chapterText.take(MAX_TEXT))
            }
        }
    }
}
