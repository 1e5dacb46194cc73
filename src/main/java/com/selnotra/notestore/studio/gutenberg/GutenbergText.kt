package com.selnotra.notestore.studio.gutenberg

import kotlin.jvm.internal.Ref
import unnamed.CapitalizeWordFilter
import com.selnotra.notestore.studio.logic.StoreDescription
import java.util.Locale

internal object GutenbergText {
    fun extractDescription(summary: String?): String? {
        val text = summary.orEmpty().replace("\r", "").trim()
        if (text.isEmpty()) return null
        val cleaned = text
            .replace(Regex("""^```[a-zA-Z]*\s*\n|\n```$"""), "")
            .replace(Regex("""(\*\*|__|\*|`)"""), "")
            .lines()
            .joinToString("\n") { it.trim() }
            .replace(Regex("""^(Description|Book description)\s*:\s*""", RegexOption.IGNORE_CASE), "")
            .replace(Regex("""\n{3,}"""), "\n\n")
            .trim('"', '“', '”')
        // Drops a summary that is under 80 characters after cleanup, so a short stub yields null
        // rather than a weak description.
        return cleaned.takeIf { it.length >= 80 }
    }

    fun stripGeneratedSummary(summary: String?): String {
        return summary.orEmpty()
            .replace(Regex("""\(This is an automatically generated summary\.\)""", RegexOption.IGNORE_CASE), "")
            .replace(Regex("""\s+"""), " ")
    }

    fun normalizeTitle(value: String?): String {
        val cleaned = value
            ?.replace("\r", " ")
            ?.replace("\n", " ")
            ?.replace(Regex("""\s*\$[a-z]\s*"""), " ")
            ?.trim()
            .orEmpty()
            .replace(Regex("""\s+"""), " ")
        if (cleaned.isEmpty()) return ""
        // Titles with characters beyond Latin Extended-B keep their casing.
        if (cleaned.any { it.code > 0x24f }) return cleaned.take(250)

        // The first word starts a clause, so even a stop word is capitalized there.
        val clauseStart = Ref.BooleanRef().apply { element = true }
        return cleaned.split(" ").map(CapitalizeWordFilter(clauseStart, 0)).joinToString(" ").take(250)
    }

    fun simplifyAuthorName(value: String?): String {
        val cleaned = value?.trim().orEmpty()
        if (cleaned.isEmpty()) return ""
        val base = cleaned
            .replace(Regex("""\s*\[[^\]]*\]"""), "")
            .replace(
                Regex(",\\s*(?:\\d{1,4}\\??\\s*(?:BCE|BC|AD)?\\s*-\\s*(?:\\d{1,4}\\??\\s*(?:BCE|BC|AD)?)?|-\\s*\\d{1,4}|\\d{1,4}\\s*-|active.*|fl\\..*)$", RegexOption.IGNORE_CASE),
                ""
            )
        val parts = base.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        // With fewer than two comma parts there is no "Surname, Given" order to rejoin, so the
        // cleaned name is returned.
        if (parts.size < 2) return base.trim()
        val suffixes = Regex("""(?i)(sir|jr\.?|sr\.?|baron|lord|graf|\d.*)""")
        // Parts that look like titles, suffixes or numbers are dropped; the surname part is always
        // kept first.
        val rest = parts.drop(1).filter { !suffixes.containsMatchIn(it) }
        // "Dickens, Charles" becomes "Dickens Charles": parts are joined in their given order, not
        // reversed.
        return (listOf(parts[0]) + rest).joinToString(" ").replace(Regex("""\s+"""), " ")
    }

    fun joinSubjectsWithinLimit(limit: Int, subjects: List<String>): String {
        val out = LinkedHashSet<String>()
        for (subject in subjects) {
            val clean = subject
                .split("--")
                .first()
                .trim()
                .trim('.', ',')
                .replace(Regex("""\s*\([^)]*\)"""), "")
            // Only the head before "--" is kept; repeated heads collapse through the set, which
            // keeps first-seen order.
            if (clean.length in 3..60) out.add(clean)
        }
        val sb = StringBuilder()
        for (subject in out) {
            val part = if (sb.isEmpty()) subject else ", $subject"
            // Stops at the first subject that does not fit, even if a later shorter one would, so
            // the result never exceeds the limit.
            if (sb.length + part.length > limit) break
            sb.append(part)
        }
        return sb.toString()
    }

    fun languageDisplayName(value: String?): String {
        val lang = value?.trim()?.lowercase(Locale.ROOT).orEmpty()
        if (lang.isEmpty()) return ""
        val name = Locale.forLanguageTag(lang).getDisplayLanguage(Locale.ENGLISH)
        // An unknown tag gives a blank display name, so the raw lowercased code is shown.
        return name.ifBlank { lang }
    }

    fun htmlToPlainText(html: String): String {
        val text = html
            .replace(Regex("""(?is)<(script|style|head)[^>]*>.*?</\1>"""), " ")
            .replace(Regex("""(?i)<br\s*/?>|</p>|</h\d>|</div>"""), "\n")
            .replace(Regex("""<[^>]+>"""), " ")
            .replace("&nbsp;", " ")
            .replace("&amp;", "&")
            .replace("&quot;", "\"")
            .replace("&#39;", "'")
            .replace("&rsquo;", "’")
            .replace("&lsquo;", "‘")
            .replace("&mdash;", "—")
            .replace("&ldquo;", "“")
            .replace("&rdquo;", "”")

        // Skip the Project Gutenberg header up to its start marker.
        val start = Regex("""\*\*\*\s*START OF (THE|THIS) PROJECT GUTENBERG[^*]*\*\*\*""", RegexOption.IGNORE_CASE)
            .find(text)
        val afterStart = if (start != null) {
            // Text starts just after the closing "***" of the marker; without a marker the whole
            // page is kept.
            text.substring(start.range.last + 1)
        } else {
            text
        }

        return afterStart
            .replace(Regex("""[ \t]+"""), " ")
            .replace(Regex("""\s*\n\s*"""), "\n")
            .replace(Regex("""\n{2,}"""), "\n")
            .trim()
            .take(3000)
    }

    fun parseEbookId(value: String?): Int? {
        val text = value.orEmpty().trim()
        if (text.isEmpty()) return null
        for (rx in idPatterns) {
            // Patterns are tried in list order; the first one yielding a positive id wins.
            val match = rx.find(text) ?: continue
            val v = match.groupValues[1].toIntOrNull()
            if (v != null && v > 0) return v
        }
        return null
    }

    fun buildDescription(baseText: String?, ebookId: Int, subjects: List<String>): String {
        // Each subject head is cleaned on its own, and the heads that fit the joined limit are used as tags.
        val heads = subjects.map { joinSubjectsWithinLimit(900, listOf(it)) }.filter { it.isNotEmpty() }.distinct()
        val subjectText = heads.take((0..heads.size).last { heads.take(it).joinToString(", ").length <= 900 })
        return StoreDescription.build(
            baseText = baseText,
            tags = listOf("Classics") + subjectText,
            sourceLine = "Source: Project Gutenberg eBook #$ebookId. This work is in the public domain."
        )
    }

    /**
     * Up to 7 digits, so the value always fits an Int.
     */
    private val idPatterns = listOf(
        Regex("""gutenberg\.org/(?:ebooks|files|cache/epub)/(\d{1,7})""", RegexOption.IGNORE_CASE),
        Regex("""gutendex\.com/books/(\d{1,7})""", RegexOption.IGNORE_CASE),
        Regex("""\bpg(\d{1,7})(?:[-._]|$)""", RegexOption.IGNORE_CASE),
        Regex("""^#?\s*(\d{1,7})$"""),
        Regex("""^(?:ebook|ebooks|book|id)\s*#?\s*(\d{1,7})$""", RegexOption.IGNORE_CASE)
    )

    val titleStopWords = setOf(
        "a", "an", "the", "and", "or", "nor", "but", "of", "in", "on",
        "to", "for", "by", "with", "at", "from", "as", "into", "upon"
    )
}
