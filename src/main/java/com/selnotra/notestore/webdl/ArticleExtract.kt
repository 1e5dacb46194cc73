package com.selnotra.notestore.webdl

import com.selnotra.notestore.aiEbooks.epub.Xhtml
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Entities
import org.jsoup.parser.Parser
import java.net.URI

/** Turn one loaded web page into an article. Everything here is heuristic. */
object ArticleExtract {

    /** Build an [ArticlePage] from a captured web page. Returns
     *  null when the page does not look like an article (too little text,
     *  mostly links, or too few paragraphs). */
    fun extract(capture: ArticleCapture): ArticlePage? {
        val url = capture.pageUrl.substringBefore('#').trim()
        if (!(url.startsWith("http://") || url.startsWith("https://"))) return null

        val raw = capture.html.trim()
        // Anything under 40 characters after trimming is rejected before it is parsed.
        if (raw.length < 40) return null

        // Cap the input so one huge page cannot bloat the job.
        val doc = Jsoup.parse("<body>" + raw.take(400_000) + "</body>", url)
        val body = doc.body()
        val bodyNext = findNextLink(body, url)
        removeClutter(body)

        val text = body.text().replace(Regex("\\s+"), " ").trim()
        // Too little text to be an article.
        if (text.length < 800) return null

        // A hub is mostly links. An article may cite, but its body is text.
        val linkChars = body.select("a").sumOf { it.text().length }
        // For example, 500 link characters in 900 characters of text gives 0.56, so the page
        // counts as a hub and is rejected.
        if (linkChars.toDouble() / text.length > 0.5) return null

        val paragraphs = body.select("p").count { it.text().trim().length > 40 }
        // A page with fewer than three long paragraphs still passes if it has at least 8 line
        // breaks, which fits br-separated text.
        if (paragraphs < 3 && body.select("br").size < 8) return null

        val site = siteOf(url)

        // Title: prefer the page's own first heading and trim an obvious site
        // suffix such as ` | Site Name` or ` - Site Name`. Keep plain headings
        // like `Chapter 1 - Opening` intact.
        val pageTitle = capture.titleHint
        val h1 = body.selectFirst("h1")?.text()?.trim().orEmpty()
        // An h1 outside 4..180 characters falls back to the page title hint.
        val candidate = if (h1.length in 4..180) h1 else pageTitle.trim()
        // Collapse whitespace before suffix detection.
        var t = candidate.replace(Regex("\\s+"), " ")
        val bar = t.indexOf(" | ")
        // A " | " suffix is cut only after position 8, so a very short title keeps its bar.
        if (bar > 8) t = t.substring(0, bar).trim()
        val dash = t.indexOf(" - ")
        // Only a dash after position 12 is checked, so "Part 1 - Intro" is never cut.
        if (dash > 12) {
            val tail = t.substring(dash + 3).trim()
            // Drop the suffix only when it is short and names the site.
            if (tail.length in 2..40 && site.isNotEmpty() &&
                tail.lowercase().contains(site.substringBefore('.'))
            ) {
                // Discard the suffix.
                t = t.substring(0, dash).trim()
            }
        }
        // The 180 cap also applies to the title hint, which is not checked for length before this.
        t = t.take(180)
        // An empty title falls back to the host, then to "Article", so the title is never blank.
        val title = t.ifBlank { site.ifBlank { "Article" } }

        // The author is optional; a too short or too long name, or one that
        // merely repeats the title, is dropped.
        val author = capture.authorHint.replace(Regex("\\s+"), " ").let {
            // The author is compared with the trimmed title, so a name that only repeats the title
            // is dropped.
            if (it.length in 2..80 && !it.equals(title, ignoreCase = true)) it else ""
        }
        val lang = normalizeLang(capture.langHint)
        // The captured hint wins over links scanned in the body. Both must stay on the same host
        // and differ from this page.
        val nextUrl = sameSiteLink(capture.nextHint, url) ?: bodyNext

        // The first H1 and any H1 repeating the title are dropped; other H1s
        // are demoted so the heading hierarchy is valid.
        body.select("h1").forEachIndexed { i, el ->
            if (i == 0 || el.text().trim().equals(title, ignoreCase = true)) el.remove()
            else el.tagName("h2")
        }

        // Keep article text only, unwrapping links so citation text survives.
        body.select("a").forEach { it.unwrap() }
        // Media and embeds are dropped.
        body.select("img, picture, video, audio, source, object, embed, figure").remove()
        // Strip every attribute.
        for (el in body.select("*")) {
            // Keys are copied first because removing attributes while iterating them would modify
            // the live collection.
            val names = el.attributes().asList().map { it.key }
            for (n in names) el.removeAttr(n)
        }
        // Unwrapping and pruning leave empty containers; remove them in up to four passes.
        repeat(4) {
            // Each pass removes only leaves, so a nest of empty wrappers needs one pass per level.
            // Deeper nests than four can survive.
            val empties = body.select("*").filter {
                it != body && !it.tagName().equals("br", ignoreCase = true) &&
                    it.children().isEmpty() && it.text().trim().isEmpty()
            }
            // This return only skips the current repeat iteration. The remaining passes still run
            // and find nothing.
            if (empties.isEmpty()) return@repeat
            empties.forEach { it.remove() }
        }

        // Serialize the cleaned body as XML.
        val cleanDoc = Jsoup.parse(body.outerHtml())
        cleanDoc.outputSettings().apply {
            syntax(Document.OutputSettings.Syntax.xml)
            escapeMode(Entities.EscapeMode.xhtml)
            prettyPrint(false)
            charset(Charsets.UTF_8)
        }
        var inner = cleanDoc.body().outerHtml()
        if (inner.contains('&')) {
            // Named entities other than the XML ones are not valid XHTML.
            inner = Regex("&(?!amp;|lt;|gt;|quot;|apos;|#)[A-Za-z][A-Za-z0-9]+;")
                .replace(inner) { m ->
                    val decoded = Parser.unescapeEntities(m.value, false)
                    // Names the parser cannot resolve are kept as literal text by escaping the
                    // ampersand. Known names become numeric references, e.g. &nbsp; becomes
                    // &#160;.
                    if (decoded == m.value) "&amp;" + m.value.substring(1)
                    else decoded.codePoints().toArray().joinToString("") { "&#$it;" }
                }
        }
        // Anything Xhtml.fromHtml leaves blank means there is no usable body.
        inner = Xhtml.fromHtml(inner).trim()
        if (inner.isBlank()) return null

        // Re-count the text of the final output.
        val current = Jsoup.parse(inner, "")
        val currentText = current
            .text()
            .replace(Regex("\\s+"), " ")
        // The text is checked again because unwrapping and pruning can drop the page below the 800
        // threshold.
        if (currentText.length < 800) return null

        return ArticlePage(
            url = url,
            title = title,
            author = author,
            lang = lang,
            site = site,
            xhtml = inner,
            textChars = currentText.length,
            nextUrl = nextUrl
        )
    }

    private fun normalizeLang(hint: String): String {
        val h = hint.trim().replace('_', '-').take(16)
        // Any tag that does not match the 2–3 letter primary plus subtag shape falls back to "en",
        // e.g. "pt_BR" becomes "pt-BR".
        return if (h.matches(Regex("^[A-Za-z]{2,3}(-[A-Za-z0-9]{2,8})*$"))) h else "en"
    }

    /** Lower-case host name without a leading "www.". */
    private fun siteOf(url: String): String {
        // Malformed URLs and URLs without a host both give "", so two such pages compare as the
        // same site.
        return (try { URI(url.trim()).host } catch (_: Throwable) { null })
            ?.lowercase()
            ?.removePrefix("www.")
            ?: ""
    }

    /** Id and class words that mark blocks outside the reading flow. */
    private val noisePattern = Regex(
        "(?i)(comment|comments|discuss|share|social|advert|promo|related|" +
            "newsletter|cookie|sidebar|breadcrumb|pagination|pager|respond|" +
            "reply|sponsor|popup|modal)"
    )

    /** Link texts, in several languages, that mark a next-page link. */
    private val NEXT_LABELS = setOf(
        "next",
        "next chapter",
        "next page",
        "next part",
        "continue",
        "continue reading",
        "\u0905\u0917\u0932\u093e",
        "\u0905\u0917\u0932\u093e \u0905\u0927\u094d\u092f\u093e\u092f",
        "\u0905\u0917\u0932\u093e \u092a\u0947\u091c",
        "\u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0",
        "\u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u0985\u09a7\u09cd\u09af\u09be\u09af\u09bc",
        "\u4e0b\u4e00\u7ae0",
        "\u4e0b\u4e00\u9875",
        "\u4e0b\u4e00\u9801",
        "\u6b21\u306e\u8a71",
        "\u6b21\u3078",
        "\ub2e4\uc74c",
        "\ub2e4\uc74c\ud654",
        "suivant",
        "chapitre suivant",
        "siguiente",
        "cap\u00edtulo siguiente",
        "capitulo siguiente",
        "weiter",
        "n\u00e4chstes kapitel",
        "naechstes kapitel",
        "pr\u00f3ximo",
        "proximo",
        "pr\u00f3ximo cap\u00edtulo",
        "proximo capitulo",
        "successivo",
        "capitolo successivo",
        "volgende",
        "volgend hoofdstuk",
    )

    /** Try to find `next` candidate link */
    private fun findNextLink(body: Element, pageUrl: String): String? {
        var viaRel: String? = null
        // The last matching same-site link wins.
        for (link in body.select("a[href]")) {
            // Arrows, bullets and dashes are stripped first, so "Next »" matches "next".
            val normalizedText = link.text().let(::normalizeLinkText)
            val normalizedAria = link.attr("aria-label").let(::normalizeLinkText)
            if (normalizedText !in NEXT_LABELS && normalizedAria !in NEXT_LABELS) continue
            // When absUrl cannot resolve the link, the raw href is used. sameSiteLink then rejects
            // it if it is relative.
            val href = link.absUrl("href").ifBlank { link.attr("href") }
            // Filter out the link if it does not belong to the same host.
            viaRel = sameSiteLink(href, pageUrl) ?: viaRel
        }
        return viaRel
    }

    private fun normalizeLinkText(value: String): String =
        value
            .replace(Regex("[»›→>•|·–—-]+"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
            .lowercase()

    /** Rough article-likeness score. A strong text and paragraph score wins. */
    private fun scoreContent(e: Element): Int {
        val txt = e.text().replace(Regex("\\s+"), " ").trim()
        if (txt.length < 800) return -1
        val linkChars = e.select("a").sumOf { it.text().length }
        if (linkChars.toDouble() / txt.length > 0.55) return -1 // hub

        val paras = e.select("p").count { it.text().trim().length > 40 }
        val brs = e.select("br").size
        val tn = e.tagName()
        // An article or main element is exempt from the paragraph test but still needs 800
        // characters.
        if (paras < 3 && brs < 8 && tn != "article" && tn != "main") return -1
        return (paras * 60 + txt.length * (1 - linkChars.toDouble() / txt.length)).toInt()
    }

    /** Remove non-content. */
    private fun removeClutter(body: Element) {
        body.select(
            "script, style, noscript, iframe, svg, canvas, form, nav, footer, " +
                "aside, button, input, textarea, select"
        ).remove()
        body.select("[role=navigation], [role=banner], [role=contentinfo]").remove()
        val del = body.select("*").filter { it != body }.filter {
            // The id and class are joined so one pattern checks both. An id or class name counts
            // only when it is a noise word whole, so "shared" and "content-sidebar-wrap" do not.
            val cls = it.id() + " " + it.attr("class").trim()
            cls.isNotBlank() && cls.split(Regex("\\s+")).any { w -> noisePattern.matches(w) }
        }
        del.forEach { it.remove() }
    }

    /** Return URL if it stays on site. Fragments are ignored so that a
     *  same-page anchor is never followed. */
    private fun sameSiteLink(url: String, pageUrl: String): String? {
        val u = url.substringBefore('#').trim()
        if (!(u.startsWith("http://") || u.startsWith("https://"))) return null
        // A link to this same page is rejected, so the next-page chain cannot loop on itself.
        if (u == pageUrl.substringBefore('#')) return null
        return if (siteOf(u) == siteOf(pageUrl)) u else null
    }
}
