package com.selnotra.notestore.aiEbooks.epub

/**
 * Swaps the LaTeX formulas of a Markdown text for private-use placeholders ("\uE000" + kind +
 * index + "\uE001"; kind D = display, B = inline) so Markdown parsing leaves them untouched.
 * Formulas inside code spans and fenced code are not touched.
 */
object MathExtractor {

    /** One formula: its LaTeX source without delimiters and whether it was display math. */
    data class Span(val latex: String, val display: Boolean)

    /** The text with placeholders and the formulas in placeholder order. */
    data class Extracted(val text: String, val formulas: List<Span>) {
        val markdown: String get() = text
        val spans: List<Span> get() = formulas
    }

    val placeholderRegex = Regex("\uE000([DB])(\\d+)\uE001")
    val placeholderPattern: Regex get() = placeholderRegex
    val displayPattern: Regex get() = placeholderRegex

    private val mathPattern = Regex(
        "(```[\\s\\S]*?```|~~~[\\s\\S]*?~~~|`[^`\\n]*`)" +        // code: kept as is
            "|\\$\\$([\\s\\S]+?)\\$\\$" +                            // $$ display $$
            "|\\\\\\[([\\s\\S]+?)\\\\\\]" +                          // \[ display \]
            "|\\\\\\(([\\s\\S]+?)\\\\\\)" +                          // \( inline \)
            "|(?<![\\\\$\\w])\\$(?=\\S)([^$\\n]+?)(?<=\\S)\\$(?![\\w$])" // $inline$
    )

    fun extract(markdown: String): Extracted {
        val spans = mutableListOf<Span>()
        val text = mathPattern.replace(markdown) { m ->
            val g = m.groupValues
            when {
                g[1].isNotEmpty() -> g[1]
                else -> {
                    val display = g[2].isNotEmpty() || g[3].isNotEmpty()
                    val latex = (g[2].ifEmpty { g[3] }.ifEmpty { g[4] }.ifEmpty { g[5] }).trim()
                    spans += Span(latex, display)
                    "\uE000" + (if (display) "D" else "B") + (spans.size - 1) + "\uE001"
                }
            }
        }
        return Extracted(text, spans)
    }

    /**
     * The XHTML text for one placeholder match: the formula with its delimiters (\[..\] for
     * display, \(..\) inline), XML-escaped. An unknown index keeps the placeholder text.
     */
    fun decode(formulas: List<Span>, match: MatchResult): String {
        val span = formulas.getOrNull(match.groupValues[2].toIntOrNull() ?: -1) ?: return match.value
        val open = if (match.groupValues[1] == "D") "\\[" else "\\("
        val close = if (match.groupValues[1] == "D") "\\]" else "\\)"
        return Xhtml.escape(open + span.latex + close)
    }
}
