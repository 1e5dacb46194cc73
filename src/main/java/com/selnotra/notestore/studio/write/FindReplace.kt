package com.selnotra.notestore.studio.write

import java.util.regex.Pattern
import kotlin.text.RegexOption

object FindReplace {
    /** Ranges of all non-overlapping literal matches of `query` in `text`, in document order. Empty query → empty. */
    fun findAll(text: String, query: String, matchCase: Boolean): List<IntRange> {
        if (query.isEmpty()) return emptyList()
        val options = if (matchCase) emptySet() else setOf(RegexOption.IGNORE_CASE)
        // Quoting makes the query literal, so characters like '.' or '*' match only themselves.
        // Matches don't overlap: "aa" in "aaaa" gives 0..1 and 2..3.
        return Regex(Pattern.quote(query), options).findAll(text).map { it.range }.toList()
    }

}
