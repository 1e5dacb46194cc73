package com.selnotra.notestore.render

import android.content.Context
import android.webkit.WebView
import com.selnotra.notestore.aiEbooks.epub.MathExtractor
import com.vladsch.flexmark.html.HtmlRenderer
import com.vladsch.flexmark.parser.Parser
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.text.Charsets
import org.jsoup.nodes.Element
import org.jsoup.nodes.Entities
import org.jsoup.nodes.TextNode
import org.jsoup.safety.Cleaner
import org.jsoup.safety.Safelist
import unnamed.LazyInitializer
import unnamed.NamedThreadFactory3
import unnamed.RenderTask

object LocalAnswerRenderer {

    private val renderExecutor: ExecutorService =
        Executors.newSingleThreadExecutor(NamedThreadFactory3(3))
    @JvmField
    val lazyHolder: Lazy<Any?> = lazy(LazyInitializer(18))

    @Volatile
    private var cachedKatexCss: String? = null
    @JvmField
    val viewRenderCounts = WeakHashMap<WebView, Int>()
    private val markdownParser: Parser
    private val htmlRenderer: HtmlRenderer
    private val htmlSafelist: Safelist

    init {
        val options = com.vladsch.flexmark.util.data.MutableDataSet().apply {
            set(
                Parser.EXTENSIONS,
                listOf(com.vladsch.flexmark.ext.tables.TablesExtension.create())
            )
            set(com.vladsch.flexmark.ext.tables.TablesExtension.COLUMN_SPANS, false)
            set(com.vladsch.flexmark.ext.tables.TablesExtension.APPEND_MISSING_COLUMNS, true)
            set(com.vladsch.flexmark.ext.tables.TablesExtension.DISCARD_EXTRA_COLUMNS, true)
            set(
                com.vladsch.flexmark.ext.tables.TablesExtension.HEADER_SEPARATOR_COLUMN_MATCH,
                false
            )
            set(HtmlRenderer.ESCAPE_HTML, true)
            set(HtmlRenderer.SOFT_BREAK, "<br />\n")
        }
        markdownParser = Parser.builder(options).build()
        htmlRenderer = HtmlRenderer.builder(options).build()
        // These are the only tags and attributes that survive cleaning. Links may use only http,
        // https or mailto, and images only http or https. Anything else, including scripts and
        // event handlers, is stripped.
        htmlSafelist = Safelist().apply {
            addTags(
                "p", "br", "hr", "b", "strong", "i", "em", "u", "s", "del", "strike", "ins",
                "mark", "small", "sub", "sup", "code", "pre", "kbd", "samp", "var", "span",
                "div", "blockquote", "q", "cite", "abbr", "ul", "ol", "li", "dl", "dt", "dd",
                "table", "thead", "tbody", "tfoot", "tr", "th", "td", "caption",
                "h1", "h2", "h3", "h4", "h5", "h6", "a", "img"
            )
            addAttributes("a", "href", "title")
            addAttributes("img", "src", "alt", "title")
            addAttributes("code", "class")
            addAttributes("th", "align")
            addAttributes("td", "align")
            addAttributes("ol", "start")
            addProtocols("a", "href", "http", "https", "mailto")
            addProtocols("img", "src", "http", "https")
        }
    }

    @JvmStatic
    fun buildHtmlPage(context: Context, md: String?, customCss: String?): String {
        val body = renderMarkdown(md)

        // KaTeX CSS is read once and cached, with its font URLs pointed at answer_render/fonts/.
        val katexStyleTag: String? = if (!body.hasMath) null
        else (cachedKatexCss ?: try {
            context.assets.open("katex/katex.min.css").use {
                val rawCss = String(it.readBytes(), charset = Charsets.UTF_8)
                rawCss.replace("url(fonts/", "url(answer_render/fonts/")
            }.also { cachedKatexCss = it }
        } catch (e: Exception) {
            null
        })

        val katexAssets = buildString {
    if (body.hasMath) {
        // CSS
        if (katexStyleTag != null) {
            append("<style>").append(katexStyleTag).append("</style>\n")
        } else {
            append("<link rel=\"stylesheet\" href=\"katex/katex.min.css\">\n")
        }
        
        // KaTeX JS
        append("<script src=\"katex/katex.min.js\"></script>\n")
        
        // mhchem extension for \ce{} and \pu{}
        if (body.hasChemistry) {
            append("<script src=\"katex/mhchem.min.js\"></script>\n")
        }
    }
}
        // The capacity is the fixed template size plus the body length, which avoids repeated
        // buffer growth for large answers.
        return buildString(capacity = 12_000 + body.html.length) {
            append("<!DOCTYPE html>\n")
            append("<html lang=\"en\">\n")
            append("<head>\n")
            append("<meta charset=\"UTF-8\">\n")
            append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=5.0\">\n")
            append("<title>NoteShelf Reader | Fast, Clear &amp; Interactive Notes</title>\n")
            append(katexAssets)
            append("<style>\n")
            append(
                """
                :root {
                  --bg-page: #f8fafc;
                  --bg-card: #ffffff;
                  --text-primary: #0f172a;
                  --text-secondary: #475569;
                  --primary: #2563eb;
                  --primary-subtle: #eff6ff;
                  --border: #e2e8f0;
                  --border-light: #f1f5f9;
                  --code-bg: #0f172a;
                }
                * { box-sizing: border-box; -webkit-font-smoothing: antialiased; -moz-osx-font-smoothing: grayscale; }
                html { scroll-behavior: smooth; }
                body {
                  margin: 0;
                  padding: 8px;
                  background-color: var(--bg-page);
                  color: var(--text-primary);
                  font-family: 'Plus Jakarta Sans', 'Noto Sans Devanagari', -apple-system, sans-serif;
                  line-height: 1.65;
                  font-size: 15.5px;
                }
                .container {
                  max-width: 860px;
                  margin: 0 auto;
                  background: var(--bg-card);
                  border-radius: 12px;
                  padding: 14px 16px;
                  box-shadow: 0 1px 3px rgba(0,0,0,0.04), 0 1px 2px rgba(0,0,0,0.02);
                  border: 1px solid var(--border);
                }
                h1, h2 { color: var(--text-primary); font-weight: 700; margin-top: 18px; margin-bottom: 8px; line-height: 1.35; }
                h1 { font-size: 20px; padding-left: 10px; border-left: 4px solid var(--primary); }
                h2 { font-size: 18px; padding-left: 8px; border-left: 3px solid #3b82f6; }
                h3 {
                  color: #0f766e; font-size: 16px; font-weight: 600; margin-top: 16px; margin-bottom: 6px;
                  padding: 4px 10px; background: #f0fdfa; border-left: 3px solid #0d9488; border-radius: 4px;
                  display: inline-block; max-width: 100%;
                }
                h4 { color: #6366f1; font-size: 15px; font-weight: 600; margin-top: 12px; margin-bottom: 6px; display: flex; align-items: center; gap: 6px; }
                h4::before { content: "✦"; color: #818cf8; font-size: 11px; }
                p { margin: 8px 0; color: var(--text-secondary); }
                hr { border: none; height: 1px; margin: 18px 0; background: #e2e8f0; }
                strong { color: var(--text-primary); font-weight: 600; }
                em { color: #7c3aed; font-style: italic; }
                code {
                  background: #f1f5f9; color: #0f172a; padding: 2px 5px; border-radius: 4px;
                  font-size: 13.5px; font-family: 'Fira Code', monospace; border: 1px solid #e2e8f0;
                }
                pre {
                  background: var(--code-bg); color: #e2e8f0; padding: 10px 12px; border-radius: 8px;
                  overflow-x: auto; margin: 10px 0; font-size: 13.5px;
                }
                pre code { background: transparent; color: inherit; padding: 0; border: none; }
                ul, ol { padding-left: 20px; margin: 8px 0; }
                li { margin: 4px 0; color: var(--text-secondary); }
                blockquote {
                  margin: 10px 0; padding: 8px 12px; border-left: 3px solid var(--primary); background: var(--primary-subtle);
                  border-radius: 0 6px 6px 0; color: #1e3a8a; font-size: 14.5px;
                }
                blockquote p { margin: 0; }
                a { color: var(--primary); text-decoration: none; font-weight: 500; }
                a:hover { text-decoration: underline; }
                .table-wrapper { overflow-x: auto; -webkit-overflow-scrolling: touch; margin: 10px 0; border-radius: 8px; border: 1px solid var(--border); }
                table { width: 100%; border-collapse: collapse; background: #ffffff; font-size: 14px; }
                th { background: #f8fafc; color: #334155; padding: 8px 10px; text-align: left; font-weight: 600; border-bottom: 1px solid var(--border); }
                td { padding: 8px 10px; border-bottom: 1px solid #f1f5f9; }
                tr:last-child td { border-bottom: none; }
                tr:hover td { background: #fafafa; }
                .katex-display { overflow-x: auto; overflow-y: hidden; padding: 6px 0; margin: 8px 0 !important; -webkit-overflow-scrolling: touch; }
                .katex { font-size: 1.05em; }
                .mermaid {
                  background: #f8fafc; border-radius: 8px; padding: 10px; margin: 12px 0; text-align: center;
                  overflow-x: auto; border: 1px solid var(--border);
                }
                img { max-width: 100%; height: auto; border-radius: 8px; margin: 8px 0; display: block; }
                @media (min-width: 768px) {
                  body { padding: 16px; font-size: 16px; }
                  .container { padding: 20px 24px; border-radius: 14px; }
                  h1 { font-size: 22px; }
                  h2 { font-size: 19px; }
                  h3 { font-size: 17px; }
                  th, td { padding: 10px 14px; }
                }
                @media print {
                  body { background: #ffffff !important; padding: 0 !important; }
                  .container { border: none !important; box-shadow: none !important; padding: 0 !important; max-width: 100% !important; }
                }
                """.trimIndent()
            )
            append("\n</style>\n")
            // Custom CSS comes after the built-in styles, so its rules win when specificity is
            // equal.
            if (!customCss.isNullOrEmpty()) {
                append("<style>").append(customCss).append("</style>\n")
            }
            append("</head>\n")
            append("<body>\n")
            append("<div class=\"container\">\n")
            append(body.html)
            append("\n</div>\n")
            // The KaTeX script is also emitted when only Mermaid is present. It exits early when
            // katex is undefined, so it is harmless without math.
            if (body.hasMath || body.hasMermaid) {
                append("<script>(function(){")
                append(
                    "if(typeof katex==='undefined')return;" +
                            "var o=function(d){return{displayMode:d,throwOnError:false,strict:false,trust:function(c){return !!c.url&&(!c.protocol||/^(https?|mailto)$/i.test(c.protocol));}};};" +
                            "var n=document.querySelectorAll('.bb-math');" +
                            "for(var i=0;i<n.length;i++){var e=n[i];try{katex.render(e.textContent,e,o(e.getAttribute('data-d')==='1'));}catch(x){}}"
                )
                append("})();")
                if (body.hasMermaid) {
                    // Mermaid is fetched from the CDN only when the page has a diagram.
                    append("(function(){var s=document.createElement('script');s.src='https://cdnjs.cloudflare.com/ajax/libs/mermaid/10.9.0/mermaid.min.js';s.onload=function(){try{mermaid.initialize({startOnLoad:false,theme:'default',securityLevel:'strict'});mermaid.run({nodes:document.querySelectorAll('.mermaid')});}catch(e){}};document.body.appendChild(s);})();")
                }
                append("</script>\n")
            }
            append("</body>\n")
            append("</html>\n")
        }
    }

    fun renderMarkdown(md: String?): Body {
        val extracted = MathExtractor.extract(md.orEmpty())
        // The flexmark parser and renderer are shared through this object, so parse and render run
        // under one lock. renderMarkdown can be called from the render executor and from any
        // caller of buildHtmlPage at the same time.
        val html = synchronized(this) {
            htmlRenderer.render(markdownParser.parse(extracted.markdown))
        }
        // The sanitized document is re-serialized with pretty-printing off, UTF-8 output and base
        // entity escaping. Pretty-printing would add whitespace that changes text inside pre
        // blocks and between inline math spans.
        val document = Cleaner(htmlSafelist).clean(org.jsoup.parser.Parser.parseBodyFragment(html, "")).apply {
            outputSettings().prettyPrint(false)
            outputSettings().charset(Charsets.UTF_8)
            outputSettings().escapeMode(Entities.EscapeMode.base)
        }
        val root = document.body()

        var hasMermaid = false
        root.getElementsByTag("pre").forEach { pre ->
            val code = pre.selectFirst("code")
            // Only a code block tagged language-mermaid becomes a div with class mermaid. Its text
            // is trimmed so the diagram source has no surrounding blank lines.
            if (code != null && code.classNames().any { it.equals("language-mermaid", ignoreCase = true) }) {
                pre.replaceWith(Element("div").apply {
                    addClass("mermaid")
                    text(code.wholeText().trim())
                })
                hasMermaid = true
            }
        }

        root.getElementsByTag("table").forEach { table ->
            table.wrap("<div class=\"table-wrapper\"></div>")
        }
        // Every link opens outside the page. Adding noopener and noreferrer means the opened page
        // gets no handle back to this one and no referrer.
        root.select("a[href]").forEach { a ->
            a.attr("target", "_blank")
            a.attr("rel", "noopener noreferrer")
        }
        root.getElementsByTag("img").forEach { img -> img.attr("loading", "lazy") }
        // Placeholders are restored only after cleaning. This way the LaTeX never passes through
        // the safelist as markup, and it goes back in as text, not HTML.
        if (extracted.spans.isNotEmpty()) {
            root.allElements.forEach { element ->
                element.attributes().forEach { attr ->
                    if (attr.value.contains('\uE000')) {
                        attr.setValue(MathExtractor.placeholderRegex.replace(attr.value) { m ->
                            extracted.spans.getOrNull(
                                m.groupValues[2].toIntOrNull() ?: -1
                            )?.latex
                                ?: m.value
                        })
                    }
                }
            }
            // Text nodes are gathered into a list first and replaced afterwards. Inserting
            // siblings while walking the tree would disturb the traversal.
            val textNodes = mutableListOf<TextNode>()
            collectTextNodes(root, textNodes)
            textNodes.forEach { node ->
                val text = node.wholeText
                if (text.contains('\uE000')) {
                    val parts = mutableListOf<org.jsoup.nodes.Node>()
                    var lastEnd = 0
                    MathExtractor.placeholderRegex.findAll(text).forEach { match ->
                        if (match.range.first > lastEnd) {
                            parts.add(TextNode(text.substring(lastEnd, match.range.first)))
                        }
                        extracted.spans.getOrNull(match.groupValues[2].toIntOrNull() ?: -1)
                            ?.let { span ->
                                parts.add(Element("span").apply {
                                    addClass("bb-math")
                                    // A capture of "D" marks display math. The flag rides on
                                    // data-d so the page script can pass displayMode to
                                    // katex.render.
                                    attr("data-d", if (match.groupValues[1] == "D") "1" else "0")
                                    // The LaTeX is stored as plain text content. The page script
                                    // reads it back with textContent and renders it in place.
                                    text(span.latex)
                                })
                            }
                        // range.last is inclusive, so the next plain-text slice starts one
                        // character past the match.
                        lastEnd = match.range.last + 1
                    }
                    if (lastEnd < text.length) parts.add(TextNode(text.substring(lastEnd)))
                    parts.forEach(node::before)
                    // The original text node is removed only after all of its parts have been
                    // inserted before it.
                    node.remove()
                }
            }
        }

        // mhchem.min.js is loaded only when some span starts with \ce{ or \pu{, which are the
        // commands that need it.
        val hasChemistry = extracted.spans.any {
            it.latex.startsWith("\\ce{") || it.latex.startsWith("\\pu{")
        }

        return Body(
            html = root.html(),
            hasMath = extracted.spans.isNotEmpty(),
            hasChemistry = hasChemistry,
            hasMermaid = hasMermaid
        )
    }

    private fun collectTextNodes(element: Element, into: MutableList<TextNode>) {
        element.childNodes().forEach { child ->
            if (child is TextNode) into.add(child) else if (child is Element) collectTextNodes(
                child,
                into
            )
        }
    }

    /*
       Queue one render task for the WebView on the background executor.
       Each call bumps the view's render count, which is handed to the task.
    */
    @JvmStatic
    fun loadAnswer(
        webView: WebView,
        body: String?,
        customCss: String?,
        renderCompleted: Runnable?
    ) {
        // Each call raises this view's count by one. The count goes to the task so an older render
        // can tell that a newer one was queued after it. The WeakHashMap drops the entry once the
        // WebView is collected. Access is not synchronized, so calls are expected to come from one
        // thread.
        val generation =
            ((viewRenderCounts[webView] ?: 0) + 1).also { viewRenderCounts[webView] = it }
        // The application context and a weak reference are passed on instead of the WebView, so a
        // queued task does not keep the view or its activity alive.
        val appContext = webView.context.applicationContext
        val bodyText = body ?: ""
        val targetRef = WeakReference(webView)

        val renderHtml = RenderTask(
            appContext,
            bodyText,
            customCss,
            targetRef,
            generation,
            renderCompleted
        )


        // With a single-thread executor, renders run one at a time in the order they were queued.
        renderExecutor.execute(renderHtml)
    }

    class Body(
        val html: String,
        val hasMath: Boolean,
        val hasChemistry: Boolean,
        val hasMermaid: Boolean
    )

}
