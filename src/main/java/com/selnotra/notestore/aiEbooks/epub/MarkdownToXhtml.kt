package com.selnotra.notestore.aiEbooks.epub

import com.selnotra.notestore.aiEbooks.epub.CodeHighlighter.Family
import com.vladsch.flexmark.ext.tables.TablesExtension
import com.vladsch.flexmark.html.HtmlRenderer
import com.vladsch.flexmark.parser.Parser
import com.vladsch.flexmark.util.data.MutableDataSet
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Entities
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.safety.Cleaner
import org.jsoup.safety.Safelist
import org.jsoup.select.Collector
import org.jsoup.select.Evaluator
import org.jsoup.select.Selector

/**
 * Converts Markdown to an XHTML body fragment plus a heading list. Image lookup, diagram rendering
 * and default alt text come from the caller's hooks; a throwing resolveImage or renderDiagram is
 * caught per call and never aborts a conversion.
 */
class MarkdownToXhtml(private val hooks: Hooks) {

    /**
     * Callbacks into the host. A null from resolveImage means the image cannot be used, so it is
     * replaced by its alt text or dropped.
     */
    interface Hooks {
        fun resolveImage(src: String, alt: String): String?
        fun fetchImage(url: String, reloadMode: Boolean): String?
        fun renderDiagram(kind: String, source: String)
        fun defaultAlt(): String
    }

    /**
     * One table-of-contents entry: level is 2..6 after normalization, id is the anchor set on the
     * heading element, text has math placeholders restored.
     */
    data class Heading(val level: Int, val id: String, val text: String)
    data class Result(val xhtml: String, val headings: List<Heading>)

    private val parser: Parser
    private val renderer: HtmlRenderer
    private val safelist: Safelist

    /**
     * Tables pad short rows with empty cells and drop cells past the header width, so every row
     * has the header's column count. Soft breaks render as newlines, not spaces or br.
     */
    init {
        val options = MutableDataSet().apply {
            set(Parser.EXTENSIONS, listOf(TablesExtension.create()))
            set(TablesExtension.COLUMN_SPANS, false)
            set(TablesExtension.APPEND_MISSING_COLUMNS, true)
            set(TablesExtension.DISCARD_EXTRA_COLUMNS, true)
            set(TablesExtension.HEADER_SEPARATOR_COLUMN_MATCH, false)
            set(HtmlRenderer.SOFT_BREAK, "\n")
        }
        parser = Parser.builder(options).build()
        renderer = HtmlRenderer.builder(options).build()
        // Only these tags and attributes survive cleaning; anything else from raw HTML in the
        // Markdown is stripped before any later pass sees the tree. The align attributes kept here
        // are later moved into classes and then removed.
        safelist = Safelist()
            .addTags(
                "p", "br", "hr", "b", "strong", "i", "em", "u", "s", "del", "strike", "ins",
                "mark", "small", "sub", "sup", "code", "pre", "kbd", "samp", "var", "span",
                "div", "blockquote", "q", "cite", "abbr", "ul", "ol", "li", "dl", "dt", "dd",
                "table", "thead", "tbody", "tfoot", "tr", "th", "td", "caption",
                "h1", "h2", "h3", "h4", "h5", "h6", "a", "img", "figure", "figcaption",
            )
            .addAttributes("a", "href", "title")
            .addAttributes("img", "src", "alt", "title")
            .addAttributes("code", "class")
            .addAttributes("th", "align")
            .addAttributes("td", "align")
            .addAttributes("ol", "start")
    }

    /**
     * Null markdown is treated as empty. idPrefix keeps heading ids distinct across several calls,
     * e.g. prefix "ch3" yields "ch3-s1", "ch3-s2".
     */
    fun toXhtml(markdown: String?, idPrefix: String): Result {
        var md = markdown ?: ""
        // Join "![alt]\n(url)" back into one line so CommonMark reads it as an image.
        if (md.contains("![")) md = md.replace(imageBreakPattern, "$1](")
        // Math is swapped for private-use placeholders before parsing so Markdown syntax inside
        // formulas is not interpreted; they are decoded back only at the end.
        val extracted = MathExtractor.extract(md)
        val doc = parser.parse(extracted.text)
        val html = renderer.render(doc)
        val element = org.jsoup.parser.Parser.parseBodyFragment(html, "")
        val cleaned = Cleaner(safelist).clean(element)
        // XML syntax with xhtml escaping and no pretty-printing, so output is well-formed and
        // whitespace inside pre and code is unchanged.
        cleaned.outputSettings().prettyPrint(false)
        cleaned.outputSettings().syntax(Document.OutputSettings.Syntax.xml)
        cleaned.outputSettings().escapeMode(Entities.EscapeMode.xhtml)
        cleaned.outputSettings().charset(Charsets.UTF_8)
        val body = cleaned.body()

        // Headings: normalize levels, assign ids, collect TOC.
        val headings = mutableListOf<Heading>()
        val headingEls = Selector.select("h1, h2, h3, h4, h5, h6", body)
        if (headingEls.isNotEmpty()) {
            // Levels are shifted so the shallowest heading becomes h2, keeping h1 free. Example: a
            // document with only h3 and h5 becomes h2 and h4; anything past 6 is clamped to h6.
            var minLevel = 6
            for (h in headingEls) minLevel = minOf(minLevel, h.normalName().substring(1).toInt())
            var count = 0
            for (h in headingEls) {
                val level = (h.normalName().substring(1).toInt() - minLevel + 2).coerceIn(2, 6)
                h.tagName("h$level")
                // Ids are numbered over every heading, so a heading with empty text still uses up
                // a number but adds no TOC entry.
                val id = "$idPrefix-s${++count}"
                h.attr("id", id)
                // Heading text for the TOC gets its formulas back here, because h.text() still
                // holds placeholders.
                val text = MathExtractor.placeholderPattern
                    .replace(h.text(), { MathExtractor.decode(extracted.formulas, it) })
                    .trim()
                if (text.isNotEmpty()) headings += Heading(level, id, text)
            }
        }

        // Code blocks: syntax highlighting into styled spans.
        highlightCodeBlocks(body)

        // Images.
        for (img in Selector.select("img", body)) {
            // Images inside a diagram container are left exactly as they are.
            if (img.parents().any { it.hasClass("diagram") }) continue
            val src = img.attr("src").trim()
            val alt = img.attr("alt").trim()
            var resolved: String? = null
            if (src.isNotEmpty()) {
                resolved = try { hooks.resolveImage(src, alt) } catch (_: Exception) { null }
            }
            // An unusable image keeps its alt as visible text in a span; with no alt it is removed
            // entirely.
            if (resolved == null) {
                if (alt.isNotEmpty()) {
                    val span = Element("span")
                    span.addClass("img-missing")
                    span.text(alt)
                    img.replaceWith(span)
                } else {
                    img.remove()
                }
                continue
            }
            img.attr("src", resolved)
            img.attr("alt", if (alt.isEmpty()) hooks.defaultAlt() else alt)
            val parent = img.parent()
            // Only an image standing alone in its paragraph, ignoring blank text, becomes a
            // figure; the caption prefers title over alt. An image sharing its paragraph with
            // other content stays inline.
            if (parent != null && parent.normalName() == "p" &&
                parent.childNodes().all { it === img || (it is TextNode && it.isBlank) }
            ) {
                val fig = Element("figure")
                fig.addClass("figure")
                img.remove()
                fig.appendChild(img)
                val title = img.attr("title")
                val caption = if (title.isNotEmpty()) title else alt
                if (!caption.isBlank()) fig.appendElement("figcaption").text(caption)
                parent.replaceWith(fig)
            } else {
                img.addClass("inline-img")
            }
        }

        // Tables: move align attribute into a class, wrap in a table-wrap div.
        for (table in Selector.select("table", body)) {
            for (cell in Selector.select("th, td", table)) {
                when (cell.attr("align").lowercase()) {
                    "center" -> cell.addClass("al-c")
                    "right" -> cell.addClass("al-r")
                }
                cell.removeAttr("align")
            }
            val parent = table.parent()
            // Skips wrapping when the table already sits in a table-wrap div.
            if (parent == null || !parent.hasClass("table-wrap")) {
                table.wrap("<div class=\"table-wrap\"></div>")
            }
        }

        // Links.
        for (a in Selector.select("a", body)) {
            val href = a.attr("href").trim()
            val lower = href.lowercase()
            // Only http, https and mailto hrefs without inner whitespace stay links; any other
            // anchor is unwrapped, keeping its text but losing the link.
            val ok = (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("mailto:")) &&
                    !href.any { it.isWhitespace() }
            if (ok) {
                a.attr("href", href)
                a.addClass("ext")
            } else {
                a.unwrap()
            }
        }

        // ~~strikethrough~~ in text outside code and pre.
        val textNodes = mutableListOf<Node>()
        // Text inside code and pre is never collected, so tildes there stay literal. Each matching
        // text node is split, e.g. "a ~~b~~ c" becomes "a ", del("b"), " c".
        collectTextNodes(body, textNodes)
        for (tn in textNodes) {
            if (tn !is TextNode || !tn.wholeText.contains("~~")) continue
            val t = tn.wholeText
            val matches = strikethroughPattern.findAll(t).toList()
            if (matches.isEmpty()) continue
            val pieces = mutableListOf<Node>()
            var cursor = 0
            for (m in matches) {
                if (m.range.first > cursor) pieces += TextNode(t.substring(cursor, m.range.first))
                val del = Element("del")
                del.appendChild(TextNode(m.groupValues[1]))
                pieces.add(del)
                // range.last is inclusive, so the next plain piece starts one past the closing
                // tildes.
                cursor = m.range.last + 1
            }
            if (cursor < t.length) pieces += TextNode(t.substring(cursor))
            for (piece in pieces) tn.before(piece)
            tn.remove()
        }

        // Math placeholders: a paragraph holding only a display formula becomes a
        // <div class="math-block">; other display markers are turned inline.
        for (p in Selector.select("p", body)) {
            val t = p.wholeText()
            // Only paragraphs containing a placeholder start character are looked at.
            if (!t.contains('\uE000')) continue
            val trimmed = t.trim()
            val m = MathExtractor.displayPattern.matchEntire(trimmed)
            // A paragraph becomes a math block only if its whole trimmed text is one display
            // formula and it has no child elements. Otherwise its display markers are rewritten to
            // the inline marker, since a block formula cannot sit inside running text.
            if (m != null && m.groupValues[1] == "D" && p.children().isEmpty()) {
                val div = Element("div")
                div.addClass("math-block")
                div.appendChild(TextNode(trimmed))
                p.replaceWith(div)
            } else {
                val nodes = mutableListOf<Node>()
                collectTextNodes(p, nodes)
                for (n in nodes) {
                    if (n is TextNode && n.wholeText.contains("\uE000D")) {
                        n.text(n.wholeText.replace("\uE000D", "\uE000B"))
                    }
                }
            }
        }
        // Second sweep: a display marker left anywhere other than a math-block div, or directly
        // under body, is turned inline the same way.
        val remaining = mutableListOf<Node>()
        collectTextNodes(body, remaining)
        for (n in remaining) {
            if (n !is TextNode) continue
            val parent = n.parent() as? Element
            if (parent != null && (parent.normalName() != "div" || !parent.hasClass("math-block")) &&
                parent.normalName() != "body"
            ) {
                if (n.wholeText.contains("\uE000D")) {
                    n.text(n.wholeText.replace("\uE000D", "\uE000B"))
                }
            }
        }

        // Mark the first top-level paragraph when it starts with a letter or opening quote.
        for (p in body.children()) {
            if (p.normalName() != "p") continue
            val first = p.childNodes().firstOrNull() as? TextNode
            // Only the first top-level paragraph is considered; the loop stops there, or earlier
            // if it does not open with text.
            val head = first?.text()?.trimStart() ?: break
            val c0 = head.firstOrNull() ?: break
            if (c0.isLetter() || c0 in "\"\u201C\u2018'\u00AB") p.addClass("first")
            break
        }

        // Restore math placeholders inside attribute values.
        for (el in Collector.collect(Evaluator.AllElements(), body)) {
            for (attr in el.attributes()) {
                val v = attr.value
                if (v.contains('\uE000')) {
                    attr.setValue(MathExtractor.placeholderPattern.replace(v) { MathExtractor.decode(extracted.formulas, it) })
                }
            }
        }

        // Strip any remaining align attributes.
        for (el in Selector.select("[align]", body)) el.removeAttr("align")

        // Serialize and restore math.
        var xhtml = Xhtml.fromHtml(body.html())
        // Formulas are restored last, after every pass that reads or edits text, so no pass treats
        // formula characters as Markdown or HTML.
        xhtml = MathExtractor.placeholderPattern.replace(xhtml) { MathExtractor.decode(extracted.formulas, it) }
        return Result(xhtml, headings)
    }

    /**
     * Replaces each pre with a code-block div holding an optional language label and a pre.code
     * whose code children are plain text and class-tagged spans.
     */
    private fun highlightCodeBlocks(body: Element) {
        for (pre in Selector.select("pre", body)) {
            val codeElement = Selector.selectFirst("code", pre)
            val lang = codeElement?.classNames()
                ?.firstOrNull { it.startsWith("language-") }
                ?.removePrefix("language-")?.trim() ?: ""
            // Keeps leading spaces so the first line's indentation survives, but drops leading
            // blank lines and all trailing whitespace.
            val code = (codeElement ?: pre).wholeText().trimEnd('\n', '\r', ' ', '\t').trimStart('\n', '\r')
            val kind = lang.lowercase()
            // A block is sent to renderDiagram when its language names a diagram, or when it has
            // no language and its first text starts with a known diagram keyword.
            val looksLikeMermaid = kind.startsWith("mermaid") || kind == "flowchart" || kind == "graph" || kind == "sequence" ||
                    (kind.isEmpty() && listOf(
                        "flowchart ", "graph td", "graph lr", "sequencediagram", "classdiagram",
                        "statediagram", "erdiagram", "gantt", "pie", "mindmap", "timeline",
                    ).any { code.trimStart().lowercase().startsWith(it) })
            if (looksLikeMermaid) {
                try {
                    hooks.renderDiagram(if (lang.isNotEmpty()) lang else "mermaid", code)
                } catch (_: Exception) {}
                // The highlighted source block is still rendered below.
            }

            val wrapper = Element("div")
            wrapper.addClass("code-block")
            // Labels are cut to 24 characters. Unknown languages are shown with the first letter
            // upper-cased, e.g. "rust" becomes "Rust".
            val langLabel = when (val k = kind) {
                "", "text", "plain", "plaintext", "txt" -> ""
                "js" -> "JavaScript"
                "ts" -> "TypeScript"
                "kt" -> "Kotlin"
                "py" -> "Python"
                "sh", "zsh", "bash" -> "Shell"
                "yml" -> "YAML"
                "cs", "csharp" -> "C#"
                "cpp", "c++" -> "C++"
                "html" -> "HTML"
                "css" -> "CSS"
                "sql" -> "SQL"
                "json" -> "JSON"
                "yaml" -> "YAML"
                "shell" -> "Shell"
                else -> if (k.isEmpty()) "" else k.substring(0, 1).uppercase() + k.substring(1)
            }.take(24)
            if (langLabel.isNotEmpty()) wrapper.appendElement("p").apply { addClass("code-lang"); text(langLabel) }
            val preOut = wrapper.appendElement("pre")
            preOut.addClass("code")
            val codeOut = preOut.appendElement("code")

            // Only the first word of the info string picks the highlighting family; unknown
            // languages fall back to plain text.
            val family = when (lang.lowercase().substringBefore(' ')) {
                "", "text", "plain", "plaintext", "txt" -> Family.PLAIN
                "xml", "html", "svg", "vue", "xhtml" -> Family.MARKUP
                "css", "scss", "yml", "yaml", "json", "ini", "toml" -> Family.DATA
                "py", "python", "python3" -> Family.PYTHON
                "rb", "ruby" -> Family.RUBY
                "js", "javascript", "ts", "typescript", "jsx", "tsx", "c", "h", "cc", "cpp", "c++",
                "cs", "csharp", "c#", "java", "kt", "kotlin", "go", "golang", "rs", "rust",
                "swift", "scala", "php", "dart", "groovy", "kts", "gradle", "solidity", "sol",
                "objc", "objective-c", "hpp" -> Family.C_LIKE
                "sh", "bash", "zsh", "shell", "ps1", "powershell", "dockerfile", "makefile" -> Family.SHELL
                "sql", "postgresql", "postgres", "sqlite", "plsql", "mysql" -> Family.SQL
                else -> Family.PLAIN
            }

            // Empty code yields no tokens, leaving an empty code element.
            val tokens = if (code.isEmpty()) emptyList() else when (family) {
                Family.MARKUP -> {
                    val toks = mutableListOf<CodeHighlighter.Token>()
                    val run = StringBuilder()
                    var i = 0
                    while (i < code.length) {
                        when {
                            code.startsWith("<!--", i) -> {
                                CodeHighlighter.flush(run, toks)
                                // An unterminated comment or tag runs to the end of the code
                                // instead of failing.
                                val end = code.indexOf("-->", i + 4)
                                val stop = if (end < 0) code.length else end + 3
                                toks += CodeHighlighter.Token(code.substring(i, stop), "tok-c"); i = stop
                            }
                            code[i] == '<' -> {
                                CodeHighlighter.flush(run, toks)
                                val end = code.indexOf('>', i)
                                val stop = if (end < 0) code.length else end + 1
                                val tag = code.substring(i, stop)
                                val plain = StringBuilder()
                                var j = 0
                                while (j < tag.length) {
                                    val ch = tag[j]
                                    // A quoted attribute value is a string token even when its
                                    // closing quote is missing; the text around it in the tag
                                    // becomes tok-g.
                                    if (ch == '"' || ch == '\'') {
                                        if (plain.isNotEmpty()) {
                                            toks += CodeHighlighter.Token(plain.toString(), "tok-g")
                                            plain.setLength(0)
                                        }
                                        val close = tag.indexOf(ch, j + 1)
                                        val string = if (close < 0) tag.length - j else close + 1 - j
                                        toks += CodeHighlighter.Token(tag.substring(j, j + string), "tok-s")
                                        j += string
                                    } else {
                                        plain.append(ch)
                                        j++
                                    }
                                }
                                if (plain.isNotEmpty()) toks += CodeHighlighter.Token(plain.toString(), "tok-g")
                                i = stop
                            }
                            else -> {
                                run.append(code[i])
                                i++
                            }
                        }
                    }
                    CodeHighlighter.flush(run, toks)
                    toks
                }
                Family.PLAIN -> listOf(CodeHighlighter.Token(code, null))
                else -> {
                    val toks = mutableListOf<CodeHighlighter.Token>()
                    val run = StringBuilder()
                    val keywords = CodeHighlighter.keywordsFor(family, lang)
                    val caseInsensitive = family == Family.SQL
                    val hashComments =
                        family == Family.PYTHON || family == Family.SHELL || family == Family.RUBY ||
                                (family == Family.DATA && lang.lowercase() in CodeHighlighter.hashCommentLanguages)
                    val slashComments = family == Family.C_LIKE || (family == Family.DATA && lang.lowercase() !in CodeHighlighter.hashCommentLanguages)
                    val dashComments = family == Family.SQL
                    val n = code.length
                    var i = 0
                    while (i < n) {
                        val c = code[i]
                        when {
                            (slashComments || dashComments) && c == '/' && i + 1 < n && code[i + 1] == '*' -> {
                                val end = code.indexOf("*/", i + 2)
                                val stop = if (end < 0) n else end + 2
                                CodeHighlighter.emit(toks, run, code.substring(i, stop), "tok-c"); i = stop
                            }
                            slashComments && c == '/' && i + 1 < n && code[i + 1] == '/' -> {
                                val end = code.indexOf('\n', i)
                                val stop = if (end < 0) n else end
                                CodeHighlighter.emit(toks, run, code.substring(i, stop), "tok-c"); i = stop
                            }
                            // In shell, # starts a comment only at the start of the code or after
                            // whitespace, so "$#" and "a#b" stay plain.
                            hashComments && c == '#' && (family != Family.SHELL || i == 0 || code[i - 1].isWhitespace()) -> {
                                val end = code.indexOf('\n', i)
                                val stop = if (end < 0) n else end
                                CodeHighlighter.emit(toks, run, code.substring(i, stop), "tok-c"); i = stop
                            }
                            dashComments && c == '-' && i + 1 < n && code[i + 1] == '-' -> {
                                val end = code.indexOf('\n', i)
                                val stop = if (end < 0) n else end
                                CodeHighlighter.emit(toks, run, code.substring(i, stop), "tok-c"); i = stop
                            }
                            c == '"' || c == '\'' || (c == '`' && family == Family.C_LIKE) -> {
                                var j = i + 1
                                // A triple quote runs until the next triple quote of the same
                                // kind, or to the end of the code.
                                if ((family == Family.PYTHON || family == Family.C_LIKE) && code.startsWith("$c$c$c", i)) {
                                    val end = code.indexOf("$c$c$c", i + 3)
                                    j = if (end < 0) n else end + 3
                                } else {
                                    while (j < n) {
                                        val e = code[j]
                                        // A backslash skips the next character; j can then pass n,
                                        // which line 412 clamps. Quotes other than backticks end
                                        // at a newline, leaving the string unclosed.
                                        if (e == '\\') { j += 2; continue }
                                        if (e == c) { j++; break }
                                        if (e == '\n' && c != '`') break
                                        j++
                                    }
                                    if (j > n) j = n
                                }
                                CodeHighlighter.emit(toks, run, code.substring(i, j), "tok-s"); i = j
                            }
                            c == '@' && i + 1 < n && code[i + 1].isLetter() &&
                                    (family == Family.C_LIKE || family == Family.PYTHON) -> {
                                var j = i + 1
                                while (j < n && (code[j].isLetterOrDigit() || code[j] == '_' || code[j] == '.')) j++
                                CodeHighlighter.emit(toks, run, code.substring(i, j), "tok-a"); i = j
                            }
                            // A number only starts where no letter, digit or underscore comes
                            // before it, so "x1" stays one identifier.
                            c.isDigit() && (i == 0 || (!code[i - 1].isLetterOrDigit() && code[i - 1] != '_')) -> {
                                var j = i
                                if (c == '0' && i + 1 < n && (code[i + 1] == 'x' || code[i + 1] == 'X')) {
                                    j = i + 2
                                    while (j < n && code[j].isLetterOrDigit()) j++
                                } else {
                                    while (j < n) {
                                        val cj = code[j]
                                        when {
                                            cj.isDigit() || cj == '_' || cj == '.' -> j++
                                            (cj == 'e' || cj == 'E') -> {
                                                var k = j + 1
                                                if (k < n && (code[k] == '+' || code[k] == '-')) k++
                                                if (k < n && code[k].isDigit()) { j = k; while (j < n && code[j].isDigit()) j++ }
                                                break
                                            }
                                            else -> break
                                        }
                                    }
                                    // Type suffixes such as 10L or 1.5f stay part of the number
                                    // token.
                                    while (j < n && code[j] in "fFlLdDuU") j++
                                }
                                CodeHighlighter.emit(toks, run, code.substring(i, j), "tok-n"); i = j
                            }
                            c.isLetter() || c == '_' || (c == '$' && family == Family.SHELL) -> {
                                var j = i + 1
                                while (j < n && (code[j].isLetterOrDigit() || code[j] == '_')) j++
                                val word = code.substring(i, j)
                                // SQL keywords are compared in lower case, so keywordsFor is
                                // expected to return lower-case SQL words.
                                if ((if (caseInsensitive) word.lowercase() else word) in keywords) {
                                    CodeHighlighter.emit(toks, run, word, "tok-k")
                                } else when {
                                    c == '$' -> CodeHighlighter.emit(toks, run, word, "tok-a")
                                    // In C-like code, a capitalized word that also contains lower
                                    // case, e.g. "String", is styled as a type; "URL" or "X" is
                                    // not.
                                    family == Family.C_LIKE && c.isUpperCase() && word.length > 1 && word.any { it.isLowerCase() } ->
                                        CodeHighlighter.emit(toks, run, word, "tok-t")
                                    else -> run.append(word)
                                }
                                i = j
                            }
                            else -> {
                                run.append(c)
                                i++
                            }
                        }
                    }
                    CodeHighlighter.flush(run, toks)
                    toks
                }
            }
            for (token in tokens) {
                if (token.cssClass == null) {
                    codeOut.appendChild(TextNode(token.text))
                } else {
                    codeOut.appendElement("span").apply { addClass(token.cssClass); appendChild(TextNode(token.text)) }
                }
            }
            pre.replaceWith(wrapper)
        }
        // Strip remaining language classes from code elements.
        for (code in Selector.select("code", body)) code.removeAttr("class")
    }

    /**
     * Text inside code and pre is never collected, so the strikethrough and math passes leave
     * literal code alone.
     */
    private fun collectTextNodes(element: Element, out: MutableList<Node>) {
        for (child in element.childNodes()) {
            when (child) {
                is TextNode -> out += child
                is Element -> when (child.normalName()) {
                    "code", "pre" -> {}
                    else -> collectTextNodes(child, out)
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Both the opening and closing tildes must touch non-space text, so "~~ a ~~" is not
         * struck through.
         */
        private val strikethroughPattern = Regex("~~(?=\\S)(.+?)(?<=\\S)~~")
        // "![alt]\n(url)": a line break between "]" and "(".
        private val imageBreakPattern = Regex("(!\\[[^\\]\\n]*)\\][ \\t]*\\n[ \\t]*\\(")
    }
}
