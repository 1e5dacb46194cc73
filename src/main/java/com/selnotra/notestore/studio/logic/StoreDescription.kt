/*
 * Assembles a store description from free text, tags and a source line. languageInstruction gives
 * the prompt sentence naming the language and shape the text is asked in. build is the entry point
 * with a 12-tag limit, and applyExcerptsField does the work.
 */
package com.selnotra.notestore.studio.logic

/** Builds a book's store description: the text, a line of tags and an optional source line. */
object StoreDescription {

    private const val DEFAULT_MAX_TAGS = 12

    /** The sentence that tells the AI which language and form the description takes. */
    fun languageInstruction(language: String): String =
        "Write the description in $language, as 2 to 4 short paragraphs of plain text, " +
            "without headings, lists or markdown, and return only the description."

    /**
     * A null base text counts as empty, so the result can be just the tags and the source line.
     */
    fun build(baseText: String?, tags: List<String>, sourceLine: String?): String =
        applyExcerptsField(baseText.orEmpty(), tags, sourceLine, DEFAULT_MAX_TAGS)

    /**
     * [text] with blank lines squeezed, then "Tags: …" with at most [maxTags] distinct tags (case
     * ignored), then [sourceLine]; empty parts are left out.
     */
    fun applyExcerptsField(text: String, tags: List<String>, sourceLine: String?, maxTags: Int): String {
        // Windows line ends become "\n" first so the squeeze sees them. Any run of three or more
        // newlines then becomes one blank line.
        val body = text.replace("\r\n", "\n").replace(Regex("\n{3,}"), "\n\n").trim()
        val seen = HashSet<String>()
        // Tags are trimmed and lose trailing dots, and for case-insensitive duplicates the first
        // spelling is kept: " Poetry.", "poetry", "War" give "Tags: Poetry, War". A negative
        // maxTags keeps none.
        val cleanTags = tags.map { it.trim().trimEnd('.') }
            .filter { it.isNotEmpty() && seen.add(it.lowercase()) }
            .take(maxTags.coerceAtLeast(0))
        // Parts are joined by a blank line; with all three empty the result is empty.
        return buildList {
            if (body.isNotEmpty()) add(body)
            if (cleanTags.isNotEmpty()) add("Tags: " + cleanTags.joinToString(", "))
            sourceLine?.trim()?.takeIf { it.isNotEmpty() }?.let { add(it) }
        }.joinToString("\n\n")
    }
}
