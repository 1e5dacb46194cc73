package com.selnotra.notestore.render

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jsoup.nodes.Entities

/**
 * Builds a self-contained, shareable HTML document for an answer: its question
 * and the answer rendered with KaTeX math / Mermaid diagrams via the shared
 * [LocalAnswerRenderer], wrapped in a BookBoard-branded page with a Google Play
 * install link.
 *
 * All user-authored strings (question, title, name) are HTML-escaped. The answer
 * body is embedded as the HTML fragment produced by [LocalAnswerRenderer].
 */
object ShareableAnswerHtml {

    /**
     * Localized display strings for the shareable page.
     */
    class Labels(
        val lang: String?,
        val defaultTitle: String,
        val byFormat: String,
        val questionLabel: String,
        val answerLabel: String,
        val openAppLabel: String,
        val footerText: String,
    )

    /**
     * @param markdown  the raw answer text.
     * @param question  the user's question, or null/blank for answer-only shares.
     * @param rawTitle  answer title; falls back to [Labels.defaultTitle].
     * @param author    display name, or null.
     * @param affiliation shown in parentheses after the author, or null.
     * @param storeUrl  Play Store listing URL for the install link.
     */
    fun buildHtml(
        markdown: String,
        question: String?,
        rawTitle: String?,
        author: String?,
        affiliation: String?,
        storeUrl: String,
        labels: Labels,
    ): String {
        val rendered = LocalAnswerRenderer.renderMarkdown(markdown)
        val answerHtml = rendered.html
        val title = trimToNull(rawTitle) ?: labels.defaultTitle
        val cleanAuthor = trimToNull(author)
        val cleanAffiliation = trimToNull(affiliation)
        val cleanQuestion = trimToNull(question)
        /**
         * The timestamp is taken at build time in the device's default time zone; Locale.ENGLISH
         * keeps month names and AM/PM in English whatever the device language, for example "05 Mar
         * 2024, 09:15 PM".
         */
        val dateStr = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(Date())
        val e = ::escapeHtml

        /**
         * The capacity estimate adds about 16 KB to the answer length to cover the inline
         * stylesheets and page chrome, so the builder seldom has to grow.
         */
        return buildString(answerHtml.length + 16_000) {
            append("<!DOCTYPE html>\n")
            append("<html lang=\"").append(e(labels.lang)).append("\">\n")
            append("<head>\n")
            append("<meta charset=\"UTF-8\">\n")
            append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n")
            append("<meta name=\"color-scheme\" content=\"light dark\">\n")
            append("<title>").append(e(title)).append(" | BookBoard</title>\n")
            append("<link rel=\"preconnect\" href=\"https://fonts.googleapis.com\">\n")
            append("<link rel=\"stylesheet\" href=\"https://fonts.googleapis.com/css2?")
            // Inside an HTML attribute the query-string separators must be written as &amp;; the
            // browser decodes them back to & before requesting the font URL.
            append("family=Plus+Jakarta+Sans:wght@400;500;600;700&amp;")
            append("family=Noto+Sans+Devanagari:wght@400;500;600;700&amp;")
            append("family=Fira+Code:wght@400;500&amp;")
            append("display=swap\">\n")

            // ── KaTeX only when there is math to render ───────────────────
            if (rendered.hasMath) {
                append("<link rel=\"stylesheet\" href=\"https://cdn.jsdelivr.net/npm/katex@0.16.8/dist/katex.min.css\">\n")
                append("<script defer src=\"https://cdn.jsdelivr.net/npm/katex@0.16.8/dist/katex.min.js\"></script>\n")
                // Chemistry (`\ce{…}` / `\pu{…}`) needs KaTeX's separate mhchem extension.
                if (rendered.hasChemistry) {
                    append("<script defer src=\"https://cdn.jsdelivr.net/npm/katex@0.16.8/dist/contrib/mhchem.min.js\"></script>\n")
                }
            }

            append("<style>\n")
            append(SHARED_CONTENT_CSS)
            // Placed after SHARED_CONTENT_CSS so it overrides that sheet's body padding of 8px.
            // The 768px media query earlier in the sheet therefore loses to this rule on wide
            // screens.
            append("\nbody { padding: 12px; }\n")
            append(SHARED_BRAND_CSS)
            append("</style>\n</head>\n<body>\n")
            append("<div class=\"container\">\n")

            // ── Compact BookBoard header: logo (home link) + install pill ─
            append("<header class=\"bb-brand\">")
            append("<a class=\"bb-logo\" href=\"https://bookboard.co\" target=\"_blank\" rel=\"noopener\">")
            append("<svg width=\"22\" height=\"22\" viewBox=\"0 0 24 24\" aria-hidden=\"true\">")
            append("<path fill=\"#2563eb\" d=\"M12 6.5C10.3 5.3 7.9 4.6 5 4.6c-1 0-2 .1-3 .3v14c1-.2 2-.3 3-.3 2.9 0 5.3.7 7 1.9z\"/>")
            append("<path fill=\"#60a5fa\" d=\"M12 6.5c1.7-1.2 4.1-1.9 7-1.9 1 0 2 .1 3 .3v14c-1-.2-2-.3-3-.3-2.9 0-5.3.7-7 1.9z\"/>")
            append("</svg><span>BookBoard</span></a>")
            // storeUrl is escaped for attribute context only; its scheme is not checked here.
            append("<a class=\"bb-get\" href=\"").append(e(storeUrl)).append("\" target=\"_blank\" rel=\"noopener\">")
            append(e(labels.openAppLabel)).append("</a></header>\n")

            // ── Compact title block: title + author(optional) + date ──────
            append("<div class=\"bb-meta\">")
            append("<h1 class=\"bb-title\">").append(e(title)).append("</h1>")
            // The author and affiliation are each escaped separately. If only the affiliation is
            // present, it is shown without parentheses.
            val byline = when {
                cleanAuthor != null && cleanAffiliation != null ->
                    e(cleanAuthor) + " (" + e(cleanAffiliation) + ")"
                cleanAuthor != null -> e(cleanAuthor)
                cleanAffiliation != null -> e(cleanAffiliation)
                else -> null
            }
            if (byline != null) {
                val byText = labels.byFormat.let { f ->
                    if (f.contains("%1\$s")) e(f).replace("%1\$s", byline) else e(f) + " " + byline
                }
                append("<div class=\"bb-by\">").append(byText).append("</div>")
            }
            append("<div class=\"bb-date\">").append(e(dateStr)).append("</div>")
            append("</div>\n")

            // ── Question row ────────────────────────────────────────────
            if (cleanQuestion != null) {
                append("<section class=\"bb-question\">")
                append("<div class=\"bb-label\">").append(e(labels.questionLabel)).append("</div>")
                append("<div class=\"bb-q\">").append(e(cleanQuestion)).append("</div>")
                append("</section>\n")
            }

            // ── Answer row ──────────────────────────────────────────────
            append("<article class=\"bb-answer\">")
            // The Answer label is only needed to set the answer apart from a question, so
            // answer-only shares show the bare answer.
            if (cleanQuestion != null) {
                append("<div class=\"bb-label\">").append(e(labels.answerLabel)).append("</div>")
            }
            // Inserted without escaping: this fragment comes from LocalAnswerRenderer and must
            // stay markup, unlike every user string around it.
            append(answerHtml)
            append("</article>\n")

            // ── Footer ──────────────────────────────────────────────────
            append("<footer class=\"bb-footer\">")
            append(e(labels.footerText)).append(" &bull; <a href=\"https://bookboard.co\" target=\"_blank\" rel=\"noopener\">bookboard.co</a> &bull; <a href=\"")
            append(e(storeUrl)).append("\" target=\"_blank\" rel=\"noopener\">Google Play</a></footer>\n")
            // The post-render script comes after the container so the .bb-math and .mermaid nodes
            // already exist in the document when it runs.
            append("</div>\n") // /.container

            // ── Post-render hooks (KaTeX + Mermaid) ─────────────────────
            // Only emitted when the answer needs them.
            if (rendered.hasMath || rendered.hasMermaid) {
                append("<script>document.addEventListener('DOMContentLoaded',function(){")
                if (rendered.hasMath) {
                    // KaTeX is loaded with defer from a CDN; if that load failed, this returns
                    // early and every formula keeps its fallback styling.
                    append("if(typeof katex==='undefined')return;var n=document.querySelectorAll('.bb-math');")
                    // Each .bb-math element's own text is the TeX source, rendered in place;
                    // data-d="1" selects display mode. throwOnError:false and the empty catch keep
                    // one bad formula from stopping the rest of the loop.
                    append("for(var i=0;i<n.length;i++){var e=n[i];try{katex.render(e.textContent,e,{displayMode:e.getAttribute('data-d')==='1',")
                    // KaTeX trust allows only commands that carry a link, such as \href, and only for
                    // links with no protocol or an http, https or mailto protocol, so commands with no
                    // link and other schemes written into the math source are refused.
                    append("throwOnError:false,strict:false,trust:function(c){return !!c.url&&(!c.protocol||/^(https?|mailto)$/i.test(c.protocol));}});")
                    // The ok class is added only after a successful render; the .bb-math:not(.ok)
                    // rules in the brand stylesheet style the raw source as a monospace fallback
                    // until then or if KaTeX fails.
                    append("e.classList.add('ok');}catch(x){}}")
                }
                if (rendered.hasMermaid) {
                    // Mermaid is injected only after DOMContentLoaded and only when diagrams
                    // exist, so pages without them never fetch the library.
                    append("(function(){var s=document.createElement('script');")
                    append("s.src='https://cdnjs.cloudflare.com/ajax/libs/mermaid/10.9.0/mermaid.min.js';")
                    // startOnLoad:false leaves the run to the explicit mermaid.run below, which
                    // targets the .mermaid nodes; securityLevel 'strict' is Mermaid's most
                    // restrictive mode for diagram text.
                    append("s.onload=function(){try{mermaid.initialize({startOnLoad:false,theme:'default',securityLevel:'strict'});")
                    append("mermaid.run({nodes:document.querySelectorAll('.mermaid')});}catch(e){}};")
                    append("document.body.appendChild(s);})();")
                }
                append("});</script>\n")
            }

            append("</body>\n</html>\n")
        }
    }

    /**
     * Blank strings and the literal text "null" in any letter case become null, so a stringified
     * null is never shown as a title, name or question. Example: "  Null " gives null, and " Ada "
     * gives "Ada".
     */
    private fun trimToNull(s: String?): String? =
        s?.trim()?.takeIf { it.isNotEmpty() && !it.equals("null", ignoreCase = true) }

    // ── HTML escaping (jsoup base entities, UTF-8) ─────────────
    private fun escapeHtml(s: String?): String {
        // A null value becomes an empty string, so a null lang still produces lang="" rather than
        // the text "null".
        if (s == null) return ""
        return Entities.escape(s)
    }

    /**
     * Base page stylesheet for the shareable document.
     */
    private const val SHARED_CONTENT_CSS = """:root {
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
"""

    /**
     * Branding, question/answer rows, footer, dark-mode and print overrides for
     * the share page.
     */
    private const val SHARED_BRAND_CSS = """.bb-brand { display: flex; align-items: center; justify-content: space-between; gap: 8px; padding-bottom: 10px; margin-bottom: 10px; border-bottom: 1px solid var(--border); }
.bb-logo { display: inline-flex; align-items: center; gap: 6px; font-weight: 700; font-size: 16px; color: var(--text-primary); }
.bb-logo:hover { text-decoration: none; }
.bb-get { font-size: 12px; font-weight: 600; color: #ffffff; background: var(--primary); padding: 4px 10px; border-radius: 999px; white-space: nowrap; }
.bb-get:hover { text-decoration: none; opacity: .9; }
.bb-meta { margin-bottom: 12px; }
.bb-title { font-size: 19px; margin: 4px 0 4px; padding: 0; border: none; word-break: break-word; }
.bb-by { font-size: 13px; color: var(--text-secondary); word-break: break-word; }
.bb-date { font-size: 12px; color: #64748b; }
.bb-label { font-size: 11px; font-weight: 700; letter-spacing: .06em; text-transform: uppercase; color: var(--primary); margin-bottom: 4px; }
.bb-question { background: var(--primary-subtle); border-left: 3px solid var(--primary); border-radius: 0 8px 8px 0; padding: 8px 12px; margin: 0 0 14px; }
.bb-q { white-space: pre-wrap; word-break: break-word; color: var(--text-primary); }
.bb-math:not(.ok) { font-family: 'Fira Code', monospace; font-size: 13.5px; color: var(--text-primary); }
.bb-math[data-d="1"]:not(.ok) { display: block; text-align: center; margin: 8px 0; overflow-x: auto; }
.bb-footer { margin-top: 18px; padding-top: 10px; border-top: 1px solid var(--border); text-align: center; font-size: 12px; color: #64748b; }
@media (prefers-color-scheme: dark) {
  :root { --bg-page: #0f1115; --bg-card: #171a21; --text-primary: #e5e7eb; --text-secondary: #c3c8d1; --primary: #60a5fa; --primary-subtle: #172036; --border: #2a2f3a; --border-light: #222733; --code-bg: #0b0d12; }
  h3 { background: #10302c; color: #5eead4; }
  em { color: #c4b5fd; }
  code { background: #222733; color: #e5e7eb; border-color: #2a2f3a; }
  blockquote { color: #bfdbfe; }
  table { background: var(--bg-card); }
  th { background: #1d2129; color: #e5e7eb; }
  td { border-bottom-color: #222733; }
  tr:hover td { background: #1b1f27; }
  .mermaid { background: #1d2129; }
  .bb-get { color: #0f1115; }
}
@media print {
  :root { --bg-page: #ffffff; --bg-card: #ffffff; --text-primary: #0f172a; --text-secondary: #334155; --primary: #2563eb; --primary-subtle: #eff6ff; --border: #e2e8f0; --code-bg: #0f172a; }
  .bb-get { display: none !important; }
  h3 { background: #f0fdfa; color: #0f766e; }
  em { color: #7c3aed; }
  code { background: #f1f5f9; color: #0f172a; border-color: #e2e8f0; }
  pre code { background: transparent; color: #e2e8f0; border: none; }
  blockquote { color: #1e3a8a; }
  th { background: #f8fafc; color: #334155; }
  pre { white-space: pre-wrap; word-break: break-word; }
  .table-wrapper, .katex-display { overflow: visible !important; }
  a { color: inherit; }
}
"""
}
