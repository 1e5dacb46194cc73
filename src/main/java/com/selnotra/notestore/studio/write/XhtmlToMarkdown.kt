package com.selnotra.notestore.studio.write

import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

/** Converts XHTML to Markdown. */
object XhtmlToMarkdown {

    /**
     * Holds one converted chapter; nothing in this object builds one.
     */
    data class Chapter(val title: String, val markdown: String)

    /** Resolves a relative image src to a usable URL; returning null drops the image. */
    var imageUrlResolver: (String) -> String? = { null }

    /**
     * Each non-blank text node becomes its own paragraph, trimmed and followed by a blank line.
     * Whitespace-only nodes between elements are skipped.
     */
    fun convertChildren(parent: Element, out: StringBuilder) {
        for (node in parent.childNodes()) {
            when (node) {
                is TextNode -> {
                    if (!node.isBlank) {
                        out.append(node.text().trim())
                        out.append("\n\n")
                    }
                }
                is Element -> convertElement(node, out)
            }
        }
    }

    /**
     * Tag names are lowercased, so XHTML in any case maps the same way. Unknown tags fall through
     * to plain text as a paragraph.
     */
    private fun convertElement(el: Element, out: StringBuilder) {
        when (el.tagName().lowercase()) {
            "h1", "h2" -> {
                // Both h1 and h2 map to a level-two heading, leaving level one free.
                out.append("## ").append(collectText(el).trim()).append("\n\n")
            }
            "h3" -> {
                out.append("### ").append(collectText(el).trim()).append("\n\n")
            }
            "h4", "h5", "h6" -> {
                out.append("#### ").append(collectText(el).trim()).append("\n\n")
            }
            "p" -> {
                val text = collectText(el).trim()
                if (text.isNotEmpty()) out.append(text).append("\n\n")
            }
            "blockquote" -> {
                val inner = StringBuilder()
                // Children are converted into a separate buffer so every resulting line, blank
                // ones included, can be prefixed with "> ".
                convertChildren(el, inner)
                val quoted = collapseBlankLines(inner.toString())
                quoted.lines().forEach { line ->
                    out.append("> ").append(line).append('\n')
                }
                out.append('\n')
            }
            "ul", "ol" -> {
                var index = 0
                for (li in el.children()) {
                    if (li.tagName() != "li") continue
                    // Only direct li children are listed; numbering counts li elements alone, so
                    // other children never skip a number.
                    val prefix = if (el.tagName() == "ol") "${++index}. " else "- "
                    out.append(prefix).append(collectText(li).trim()).append('\n')
                }
                out.append('\n')
            }
            "pre" -> {
                // wholeText keeps the original line breaks and spacing, which collectText would
                // collapse.
                out.append("```\n").append(el.wholeText().trimEnd()).append("\n```\n\n")
            }
            "table" -> {
                // select searches all descendants, so rows of a nested table are also emitted as
                // rows of this one.
                val rows = el.select("tr")
                if (rows.isNotEmpty()) {
                    var row = 0
                    for (tr in rows) {
                        val cells = tr.select("th, td").map { escapePipes(collectText(it).trim()) }
                        out.append("| ").append(cells.joinToString(" | ")).append(" |\n")
                        // The first row is treated as the header, with one "---" per cell of that
                        // row.
                        if (row == 0) {
                            out.append("|").append(cells.joinToString("|") { "---" }).append("|\n")
                        }
                        row++
                    }
                    out.append('\n')
                }
            }
            "figure" -> {
                el.selectFirst("img")?.let { imageToMarkdown(it)?.let { md -> out.append(md).append("\n\n") } }
                el.selectFirst("figcaption")?.text()?.trim()?.takeIf { it.isNotEmpty() }?.let { cap ->
                    out.append('*').append(cap).append("*\n\n")
                }
            }
            "img" -> imageToMarkdown(el)?.let { out.append(it).append("\n\n") }
            "hr" -> out.append("***\n\n")
            "br" -> out.append('\n')
            "div", "section", "article", "header", "footer", "main", "body" -> {
                convertChildren(el, out)
            }
            else -> {
                val text = collectText(el).trim()
                if (text.isNotEmpty()) out.append(text).append("\n\n")
            }
        }
    }

    /**
     * A literal pipe inside a cell would otherwise split the cell.
     */
    private fun escapePipes(s: String): String = s.replace("|", "\\|")

    /**
     * Drops trailing spaces and tabs before newlines, then squeezes runs of three or more newlines
     * to one blank line; "a \n\n\n\nb" becomes "a\n\nb".
     */
    fun collapseBlankLines(s: String): String =
        s.replace(Regex("[ \\t]+\n"), "\n").replace(Regex("\n{3,}"), "\n\n")

    fun collectText(el: Element): String {
        val sb = StringBuilder()
        for (node in el.childNodes()) appendNodeText(node, sb)
        // Runs of spaces, tabs and no-break spaces collapse to one space; newlines are kept, so
        // the "  \n" from br survives as a line break.
        return sb.toString().replace(Regex("[ \\t\\u00A0]+"), " ")
    }

    fun appendNodeText(node: Node, out: StringBuilder) {
        when (node) {
            is TextNode -> out.append(node.text())
            is Element -> when (node.tagName().lowercase()) {
                "img" -> imageToMarkdown(node)?.let { out.append(it) }
                "br" -> out.append("  \n")
                "math" -> {
                    // Uses a TeX annotation when present as inline $…$ math; otherwise the
                    // element's plain text is kept.
                    val tex = node.selectFirst("annotation[encoding=application/x-tex]")
                        ?.text()?.takeIf { it.isNotBlank() }
                    if (tex != null) out.append('$').append(tex.trim()).append('$')
                    else out.append(node.text())
                }
                "strong", "b" -> appendWrapped(node, "**", out)
                "em", "i" -> appendWrapped(node, "*", out)
                "code" -> out.append('`').append(node.text()).append('`')
                "sup" -> {
                    // A sup that holds a link is a footnote reference and is dropped
                    if (node.selectFirst("a") == null) out.append(node.text())
                }
                "a" -> {
                    val href = node.attr("href")
                    val label = collectText(node).trim()
                    // Only hrefs starting with "http" become links; relative or fragment links
                    // keep just their label.
                    if (href.startsWith("http")) out.append('[').append(label).append("](").append(href).append(')')
                    else out.append(label)
                }
                else -> node.childNodes().forEach { appendNodeText(it, out) }
            }
        }
    }

    fun imageToMarkdown(img: Element): String? {
        // SVG images carry their reference in xlink:href instead of src.
        val ref = img.attr("src").trim().ifEmpty { img.attr("xlink:href").trim() }
        if (ref.isEmpty()) return null
        val url = when {
            ref.startsWith("https://") || ref.startsWith("http://") -> ref
            else -> imageUrlResolver(ref) ?: return null
        }
        // Brackets and newlines in alt are replaced with spaces so they cannot end the image
        // syntax early.
        val alt = Regex("[\\[\\]\\n]").replace(img.attr("alt"), " ").trim()
        return "![$alt]($url)"
    }

    /**
     * Spaces at the edges stay outside the markers, since "** bold**" would not render as
     * emphasis; " bold " gives " **bold** ". Blank content is written without markers.
     */
    fun appendWrapped(el: Element, marker: String, out: StringBuilder) {
        val inner = collectText(el)
        if (inner.isBlank()) {
            out.append(inner)
            return
        }
        val leading = inner.takeWhile { it == ' ' }
        val trailing = inner.takeLastWhile { it == ' ' }
        val core = inner.trim()
        out.append(leading).append(marker).append(core).append(marker).append(trailing)
    }
}
