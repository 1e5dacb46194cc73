/*
 * Turns Markdown chapters into an EPUB zip. build resolves the language and theme, then composes
 * the front pages. It converts each chapter through MarkdownToXhtml, whose hooks store fetched
 * images in the shared media list, and swaps formulas for MathML or PNG images. It checks that
 * every page parses as XML and only then writes the zip, so a cancel or a parse failure leaves out
 * unwritten. The media list and the formula counters live on the instance, so one instance must
 * not run two builds at once. render reuses the converter for a single HTML preview page.
 */
package com.selnotra.notestore.aiEbooks.epub

import com.selnotra.notestore.webdl.WebArticleEpub
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Builds an EPUB 3 book (with an EPUB 2 NCX for older readers) from Markdown chapters: title
 * page, optional copyright and dedication pages, table of contents, one XHTML file per chapter,
 * the theme's CSS, embedded fonts, images and formulas.
 */
class EpubBuilder @JvmOverloads constructor(
    private val settings: BookSettings,
    private val labels: BookLabels = BookLabels.english,
    private val imageFetcher: ImageFetcher? = null,
    private val mathRenderer: MathRenderer = CanvasMathRenderer(),
    private val fontSource: FontSource? = null,
) {

    /** What a build packed. */
    class Stats(val chapters: Int, val images: Int, val formulas: Int, val words: Int)

    /**
     * A packed resource: its path inside OEBPS, its MIME type for the manifest, and its bytes.
     */
    private class Media(val href: String, val mime: String, val bytes: ByteArray)

    /**
     * Filled during build by fetched chapter images and formula images; its order gives the img
     * numbers and the m1, m2, ... manifest ids.
     */
    private val media = mutableListOf<Media>()
    private var formulaCount = 0
    /**
     * Counts the formulas stored as PNG, so Stats can subtract them from the media total.
     */
    private var mathImageCount = 0

    /** Writes the book to [out]; checks [cancel] between chapters and reports to [progress]. */
    @JvmOverloads
    fun build(
        chapters: List<BookChapter>,
        out: File,
        progress: ProgressListener? = null,
        cancel: CancelSignal? = null,
    ): Stats {
        // Reset so that a second build on the same instance does not repeat the first book's
        // images or counts.
        media.clear(); formulaCount = 0; mathImageCount = 0
        val lang = settings.resolveLanguageCode(settings.languageCode)
        val scripts = EpubThemes.detectScripts(chapters.joinToString("\n") { it.title + "\n" + it.markdown })
        val resolved = EpubThemes.resolve(settings, lang, scripts)
        val bodyClass = EpubThemes.themeClassName(resolved)
        val rtl = BookLabels.isRtlLanguage(lang)
        // The title is the settings title, else the topic, else the first chapter's title, else
        // "Untitled" when there are no chapters.
        val title = settings.title.ifBlank { settings.forTopic }.ifBlank { chapters.firstOrNull()?.title ?: "Untitled" }
        // A fresh identifier is made for each build and used by both the NCX and the OPF.
        val uid = "urn:uuid:" + UUID.randomUUID()

        // The order of pages is the reading order: the spine lists them in this order, with the
        // navigation page inserted.
        val pages = mutableListOf<Pair<String, String>>() // href to xhtml
        val toc = mutableListOf<Pair<String, String>>()   // href to label
        // The chosen cover image (studio or cropped picture), with the cover page on, is the book's cover and first page.
        val cover = File(settings.coverImagePath).takeIf { settings.showCoverPage && settings.coverMode == CoverMode.IMAGE_ONLY && it.isFile }
            ?.let { val png = it.extension.equals("png", true); Media(if (png) "images/cover.png" else "images/cover.jpg", if (png) "image/png" else "image/jpeg", it.readBytes()) }
        // The cover page is added only when the image file exists. Its Media stays out of the
        // shared list and is packed and listed separately, with the cover-image property.
        if (cover != null) pages += "cover.xhtml" to page(title, bodyClass, lang, rtl,
            "<section class=\"cover\" epub:type=\"cover\"><img src=\"${cover.href}\" alt=\"${Xhtml.escape(title)}\"/></section>")
        pages += "title.xhtml" to page(title, bodyClass, lang, rtl, buildString {
            append("<section class=\"titlepage\"><h1 class=\"book-title\">").append(Xhtml.escape(title)).append("</h1>")
            if (settings.subtitle.isNotBlank()) append("<p class=\"subtitle\">").append(Xhtml.escape(settings.subtitle)).append("</p>")
            if (settings.author.isNotBlank()) append("<p class=\"author\">").append(Xhtml.escape(settings.author)).append("</p>")
            append("</section>")
        })
        if (settings.includeCopyright) {
            pages += "copyright.xhtml" to page(labels.copyright, bodyClass, lang, rtl, buildString {
                append("<section class=\"copyright\"><p>").append(Xhtml.escape(labels.copyright)).append(" © ")
                    .append(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)).append(' ')
                    .append(Xhtml.escape(settings.author)).append("</p><p>")
                    .append(Xhtml.escape(labels.allRightsReserved)).append("</p><p>")
                    .append(Xhtml.escape(labels.aiDisclosure)).append("</p><p>")
                    .append(Xhtml.escape(if (settings.fiction) labels.fictionDisclaimer else labels.nonFictionDisclaimer))
                    .append("</p></section>")
            })
        }
        // A blank dedication adds no page, even with the option on.
        if (settings.includeDedication && settings.dedication.isNotBlank()) {
            pages += "dedication.xhtml" to page(labels.dedication, bodyClass, lang, rtl,
                "<section class=\"dedication\"><p>${Xhtml.escape(settings.dedication)}</p></section>")
        }

        val converter = MarkdownToXhtml(hooks())
        var words = 0
        chapters.forEachIndexed { index, chapter ->
            if (cancel?.isCancelled() == true) throw InterruptedException("cancelled")
            val id = "ch${index + 1}"
            val result = converter.toXhtml(chapter.markdown, id)
            // Counts the whitespace-separated words of the raw Markdown, so markup such as "##"
            // counts too: "## Hi there" gives 3.
            words += chapter.markdown.split(Regex("\\s+")).count { it.isNotBlank() }
            // Untitled chapters use the label format: "Chapter %d" at index 2 gives "Chapter 3".
            val heading = chapter.title.ifBlank { labels.chapterFormat.replace("%d", (index + 1).toString()) }
            val body = "<section class=\"chapter\" id=\"$id\"><h1>${Xhtml.escape(heading)}</h1>" +
                renderMath(result.xhtml) + "</section>"
            pages += "$id.xhtml" to page(heading, bodyClass, lang, rtl, body)
            // Only chapters enter the table of contents; front and back pages do not.
            toc += "$id.xhtml" to heading
            progress?.onProgress(index + 1, chapters.size)
        }
        if (settings.includeAboutAuthor && settings.aboutAuthor.isNotBlank()) {
            pages += "about.xhtml" to page(labels.aboutAuthor, bodyClass, lang, rtl,
                "<section class=\"about\"><h1>${Xhtml.escape(labels.aboutAuthor)}</h1><p>${Xhtml.escape(settings.aboutAuthor)}</p></section>")
        }

        // Every content document must be well-formed XML, or readers refuse the book.
        val parser = xmlFactory.newDocumentBuilder()
        // The parse only checks that each page is well-formed; a failure names the page and aborts
        // before the zip is opened.
        for ((href, xhtml) in pages) {
            try {
                parser.parse(xhtml.byteInputStream())
            } catch (e: Exception) {
                throw IllegalStateException("$href is not well-formed: ${e.message}", e)
            }
        }

        // Fonts are packed only when a fontSource is given. A font whose asset cannot be opened or
        // read is dropped, while the CSS is still built from all resolved fonts.
        val fonts = resolved.fonts.mapNotNull { font ->
            val src = fontSource ?: return@mapNotNull null
            runCatching { src.open(font.assetPath).use { it.readBytes() } }.getOrNull()?.let { "fonts/${font.fileName}" to it }
        }
        val css = EpubThemes.buildCss(resolved, "fonts/")
        // The navigation page is built apart from pages, and the OPF gives it its own item with
        // the nav property.
        val nav = page(labels.contents, bodyClass, lang, rtl, buildString {
            append("<nav epub:type=\"toc\" id=\"toc\"><h1>").append(Xhtml.escape(labels.contents)).append("</h1><ol>")
            for ((href, label) in toc) append("<li><a href=\"").append(href).append("\">").append(Xhtml.escape(label)).append("</a></li>")
            append("</ol></nav>")
        })

        // Creates any missing parent folders; the stream then creates out, or truncates it if it
        // exists.
        out.parentFile?.mkdirs()
        ZipOutputStream(FileOutputStream(out)).use { zip ->
            // The mimetype entry comes first and uncompressed, as the OCF container requires.
            WebArticleEpub.writeMimetype(zip, "application/epub+zip".toByteArray())
            // Each call writes one complete zip entry; entries after the mimetype use
            // ZipOutputStream's default compression.
            fun put(name: String, bytes: ByteArray) { zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry() }
            put("META-INF/container.xml", CONTAINER_XML.toByteArray())
            put("OEBPS/style.css", css.toByteArray())
            put("OEBPS/nav.xhtml", nav.toByteArray())
            for ((href, xhtml) in pages) put("OEBPS/$href", xhtml.toByteArray())
            // The cover is added to the media here so that it is packed under its images/ path as
            // well.
            for (m in media + listOfNotNull(cover)) put("OEBPS/${m.href}", m.bytes)
            for ((href, bytes) in fonts) put("OEBPS/$href", bytes)
            put("OEBPS/toc.ncx", ncx(uid, title, toc).toByteArray())
            // The OPF reads the media list as it stands after all chapters, together with the font
            // paths and pages, to list every entry written above.
            put("OEBPS/content.opf", opf(uid, title, lang, pages, fonts.map { it.first }, rtl, cover).toByteArray())
        }
        // Images counts only fetched chapter images: the media total minus formula images, and the
        // cover is never in media. For example, 5 media of which 2 are formulas gives 3.
        return Stats(toc.size, media.size - mathImageCount, formulaCount, words)
    }

    /** One HTML page previewing the whole book; [resolveSrc] turns image sources into loadable URLs. */
    fun render(chapters: List<BookChapter>, resolveSrc: (String) -> String): String {
        // Uses only chapter text for script detection and makes no renderMath pass, so formulas
        // stay as written. Its hooks store no media, so the build state is left untouched.
        val lang = settings.resolveLanguageCode(settings.languageCode)
        val resolved = EpubThemes.resolve(settings, lang, EpubThemes.detectScripts(chapters.joinToString("\n") { it.markdown }))
        val converter = MarkdownToXhtml(object : MarkdownToXhtml.Hooks {
            override fun resolveImage(src: String, alt: String): String? = resolveSrc(src)
            // URLs pass through unchanged, so the preview loads remote images directly.
            override fun fetchImage(url: String, reloadMode: Boolean): String? = url
            override fun renderDiagram(kind: String, source: String) {}
            override fun defaultAlt(): String = labels.illustration
        })
        return buildString {
            append("<!DOCTYPE html><html lang=\"").append(lang).append("\"><head><meta charset=\"utf-8\"/><style>")
            append(EpubThemes.buildCss(resolved, "")).append("</style></head><body class=\"")
            append(EpubThemes.themeClassName(resolved)).append("\">")
            // Chapter titles are escaped as given, with no label fallback for blank ones.
            chapters.forEachIndexed { i, ch ->
                append("<section class=\"chapter\"><h1>").append(Xhtml.escape(ch.title)).append("</h1>")
                append(converter.toXhtml(ch.markdown, "ch${i + 1}").xhtml).append("</section>")
            }
            append("</body></html>")
        }
    }

    /**
     * In build, every image, local or remote, goes through fetchImage and the imageFetcher;
     * without a fetcher, images resolve to null.
     */
    private fun hooks() = object : MarkdownToXhtml.Hooks {
        override fun resolveImage(src: String, alt: String): String? = fetchImage(src, false)
        override fun fetchImage(url: String, reloadMode: Boolean): String? {
            val image = imageFetcher?.fetch(url) ?: return null
            return try {
                // Named after the media count, which includes formula images: after one formula
                // PNG, the next picture is img2.
                val href = "images/img${media.size + 1}.${image.extension}"
                media += Media(href, image.mimeType, image.file.readBytes())
                href
            } finally {
                if (image.temporary) image.file.delete()
            }
        }
        override fun renderDiagram(kind: String, source: String) {}
        override fun defaultAlt(): String = labels.illustration
    }

    /** Replaces the \[..\] and \(..\) formulas the converter left in the XHTML with MathML or images. */
    private fun renderMath(xhtml: String): String = FORMULA.replace(xhtml) { m ->
        // Code keeps its backslashes as written.
        if (m.groupValues[1].isNotEmpty()) return@replace m.value
        // Group 2 holds a display formula \[..\] and group 3 an inline one \(..\); group 1 is a
        // whole pre or code element.
        val display = m.groupValues[2].isNotEmpty()
        val latex = unescape(if (display) m.groupValues[2] else m.groupValues[3])
        // Counted before rendering, so formulas that fail and stay as text still count.
        formulaCount++
        when (val r = runCatching { mathRenderer.render(latex, display, settings.mathMode) }.getOrNull()) {
            is RenderedMath.MathML -> r.xml
            is RenderedMath.Image -> {
                // Image formulas are numbered separately (math1.png, math2.png), so their names
                // never clash with the img names. Sizes are formatted with Locale.US, so the
                // decimal mark is a dot in every locale: 1.5 gives "1.50em".
                val href = "images/math${++mathImageCount}.png"
                media += Media(href, "image/png", r.png)
                "<img class=\"math${if (display) " display" else ""}\" src=\"$href\" alt=\"${Xhtml.escape(latex)}\" " +
                    "style=\"height:${"%.2f".format(java.util.Locale.US, r.heightEm)}em;vertical-align:${"%.2f".format(java.util.Locale.US, r.depthEm)}em\"/>"
            }
            // A render that throws or returns nothing leaves the original \[..\] or \(..\) text in
            // place.
            null -> m.value
        }
    }

    /**
     * &amp; is undone last, so text that was "&amp;lt;" becomes "&lt;" and not "<".
     */
    private fun unescape(s: String) = s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
        .replace("&#39;", "'").replace("&amp;", "&")

    /**
     * Every page shares this shell: the XML declaration, the epub namespace for epub:type, both
     * lang attributes, dir="rtl" for right-to-left languages, and the one stylesheet.
     */
    private fun page(title: String, bodyClass: String, lang: String, rtl: Boolean, body: String): String =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE html>\n" +
            "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\" lang=\"$lang\" xml:lang=\"$lang\"" +
            (if (rtl) " dir=\"rtl\"" else "") + "><head><meta charset=\"UTF-8\"/><title>${Xhtml.escape(title)}</title>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\"/></head><body class=\"$bodyClass\">$body</body></html>"

    /**
     * The NCX lists only chapters, with ids and playOrder counting from 1 in toc order.
     */
    private fun ncx(uid: String, title: String, toc: List<Pair<String, String>>): String = buildString {
        append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head>")
        append("<meta name=\"dtb:uid\" content=\"").append(uid).append("\"/></head><docTitle><text>")
        append(Xhtml.escape(title)).append("</text></docTitle><navMap>")
        toc.forEachIndexed { i, (href, label) ->
            append("<navPoint id=\"np${i + 1}\" playOrder=\"${i + 1}\"><navLabel><text>").append(Xhtml.escape(label))
            append("</text></navLabel><content src=\"").append(href).append("\"/></navPoint>")
        }
        append("</navMap></ncx>")
    }

    private fun opf(uid: String, title: String, lang: String, pages: List<Pair<String, String>>, fonts: List<String>, rtl: Boolean, cover: Media?): String = buildString {
        append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"uid\">")
        append("<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"uid\">").append(uid).append("</dc:identifier>")
        append("<dc:title>").append(Xhtml.escape(title)).append("</dc:title><dc:language>").append(lang).append("</dc:language>")
        if (settings.author.isNotBlank()) append("<dc:creator>").append(Xhtml.escape(settings.author)).append("</dc:creator>")
        if (settings.description.isNotBlank()) append("<dc:description>").append(Xhtml.escape(settings.description)).append("</dc:description>")
        append("<meta property=\"dcterms:modified\">")
        append(java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date()))
        append("</meta></metadata><manifest>")
        append("<item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>")
        append("<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>")
        append("<item id=\"css\" href=\"style.css\" media-type=\"text/css\"/>")
        // Page ids follow the order of pages (p1, p2, ...), and the spine reuses them.
        pages.forEachIndexed { i, (href, xhtml) ->
            // Pages holding MathML must say so in the manifest.
            val props = if (xhtml.contains("<math ")) " properties=\"mathml\"" else ""
            append("<item id=\"p${i + 1}\" href=\"").append(href).append("\" media-type=\"application/xhtml+xml\"$props/>")
        }
        media.forEachIndexed { i, m -> append("<item id=\"m${i + 1}\" href=\"").append(m.href).append("\" media-type=\"").append(m.mime).append("\"/>") }
        fonts.forEachIndexed { i, f -> append("<item id=\"f${i + 1}\" href=\"").append(f).append("\" media-type=\"font/ttf\"/>") }
        // The cover is listed apart from media, with the cover-image property that marks it as the
        // book's cover.
        if (cover != null) append("<item id=\"cover-image\" href=\"${cover.href}\" media-type=\"${cover.mime}\" properties=\"cover-image\"/>")
        append("</manifest><spine toc=\"ncx\"").append(if (rtl) " page-progression-direction=\"rtl\"" else "").append(">")
        // nav goes second after a cover page, else first; for example, cover, title and one
        // chapter give p1, nav, p2, p3.
        val spine = pages.indices.map { "p${it + 1}" }.toMutableList().apply { add(if (cover != null) 1 else 0, "nav") }
        spine.forEach { append("<itemref idref=\"$it\"/>") }
        append("</spine></package>")
    }

    companion object {
        /** The OCF container entry pointing at OEBPS/content.opf (also the saved web articles'). */
        const val CONTAINER_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<container version=\"1.0\" " +
            "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\" " +
            "media-type=\"application/oebps-package+xml\"/></rootfiles></container>"

        /** Characters XML 1.0 does not allow in a document. */
        @JvmField
        val REGEX = Regex("[^\\u0009\\u000A\\u000D\\u0020-\\uD7FF\\uE000-\\uFFFD\\x{10000}-\\x{10FFFF}]")

        /**
         * At each position the pre or code alternative is tried first, so a whole code element is
         * consumed before any backslash pair inside it could start a formula. The lazy groups end
         * each formula at its nearest closing pair.
         */
        private val FORMULA = Regex("(<pre[\\s\\S]*?</pre>|<code>[\\s\\S]*?</code>)|\\\\\\[([\\s\\S]+?)\\\\\\]|\\\\\\(([\\s\\S]+?)\\\\\\)")

        /**
         * Built once and shared; each build takes a new DocumentBuilder from it.
         */
        private val xmlFactory: DocumentBuilderFactory by lazy {
            DocumentBuilderFactory.newInstance().apply {
                isNamespaceAware = true
                // Entity references are left unexpanded while pages are checked.
                isExpandEntityReferences = false
            }
        }
    }
}
