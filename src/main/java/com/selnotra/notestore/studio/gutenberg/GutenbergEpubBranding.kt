package com.selnotra.notestore.studio.gutenberg

import com.selnotra.notestore.studio.publish.EpubCoverShrinker
import com.selnotra.notestore.utils.CoverCompressor
import java.io.BufferedOutputStream
import java.io.File
import java.nio.charset.Charset
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * Writes a branded copy of an EPUB.
 *
 * Adds a small stylesheet, `titlepage.xhtml` and `colophon.xhtml`, links the stylesheet
 * into every HTML document, adds manifest and spine entries, and optionally replaces the
 * cover image with a JPEG. All other entries are copied unchanged.
 */
object GutenbergEpubBranding {

    private const val BRAND_DIR = "bb_branding"
    private const val TITLEPAGE = "$BRAND_DIR/titlepage.xhtml"
    private const val COLOPHON = "$BRAND_DIR/colophon.xhtml"
    private const val BRAND_CSS = "$BRAND_DIR/bb_brand.css"

    data class Meta(
        val title: String,
        val gutenbergId: Int,
        val author: String,
        val language: String,
    ) {
        // hashCode and toString use the order title, author, gutenbergId, language.
        override fun hashCode(): Int =
            ((title.hashCode() * 31 + author.hashCode()) * 31 + gutenbergId) * 31 + language.hashCode()

        override fun toString(): String =
            "Meta(title=$title, author=$author, gutenbergId=$gutenbergId, language=$language)"
    }

    /**
     * Writes the branded copy of [sanitizedEpub] to [brandedOut].
     *
     * @throws IllegalStateException if the OPF package document cannot be found
     */
    fun writeBrandedEpub(
        sanitizedEpub: File,
        brandedOut: File,
        brandedCoverJpeg: ByteArray?,
        meta: Meta,
    ): Unit {
        ZipFile(sanitizedEpub).use { zip ->
            val entries = HashMap<String, String>()
            zip.getEntry("META-INF/container.xml")?.let {
                entries["META-INF/container.xml"] = zip.readEntryText(it)
            }
            // The OPF path comes from container.xml's full-path attribute; if that is missing, the
            // first entry ending in .opf is used.
            val opfPath = entries["META-INF/container.xml"]?.let { xml ->
                Regex("full-path\\s*=\\s*\"([^\"]+)\"").find(xml)?.groupValues?.get(1)
            } ?: zip.findOpfPath() ?: error("no OPF")
            val opfEntry = zip.getEntry(opfPath) ?: error("missing OPF $opfPath")
            entries[opfPath] = zip.readEntryText(opfEntry)
            val cover = EpubCoverShrinker.findCover(entries)
            // A caller-supplied JPEG is used as-is; otherwise the existing cover is compressed,
            // and if that fails or is over budget the raw bytes are kept only when they fit in 100
            // KiB. If nothing fits, coverJpeg is null and the cover entry is copied unchanged.
            val coverJpeg = brandedCoverJpeg ?: run {
                val ce = cover?.let { zip.getEntry(it.path) } ?: return@run null
                val raw = zip.getInputStream(ce).use { it.readBytes() }
                val budget = 100 * 1024
                val compressed = CoverCompressor.compressForStudio { raw }?.bytes
                    ?.takeIf { CoverCompressor.withinBudget("gutenberg brand cover", it) }
                val budgeted = compressed ?: raw.takeIf { it.size <= budget && cover?.mediaType.equals("image/jpeg", ignoreCase = true) }
                // If branding the JPEG returns null, the unbranded bytes are used instead.
                budgeted?.let { GutenbergCoverBrand.brandJpegBytes(it) ?: it }
            }
            // Branding files are placed next to the OPF so the manifest hrefs "bb_branding/..."
            // resolve; for "OEBPS/content.opf" the CSS becomes "OEBPS/bb_branding/bb_brand.css".
            val opfDir = opfPath.substringBeforeLast('/', missingDelimiterValue = "")
            fun rel(path: String): String =
                if (opfDir.isEmpty()) path else "$opfDir/$path"
            val cssPath = rel(BRAND_CSS)
            val tpPath = rel(TITLEPAGE)
            val colPath = rel(COLOPHON)
            val patchedOpf = run {
                val opf = entries.getValue(opfPath)
                // An OPF that already lists bb_titlepage was branded before, so only the cover
                // media type is corrected; running applyBrandMetadata again could add duplicate
                // publisher or spine entries.
                if (opf.contains("id=\"bb_titlepage\"")) {
                    // The media type is rewritten only when a JPEG will actually replace the
                    // cover; otherwise the original image and its declared type stay together.
                    if (cover != null && coverJpeg != null && !cover.mediaType.equals("image/jpeg", true)) {
                        opf.replace(cover.itemTag, cover.itemTag.replace(Regex("media-type\\s*=\\s*\"[^\"]*\"", RegexOption.IGNORE_CASE), "media-type=\"image/jpeg\""))
                    } else {
                        opf
                    }
                } else {
                    applyBrandMetadata(opf, cover).let { branded ->
                        if (cover == null || coverJpeg != null) branded
                        else branded.replace(cover.itemTag.replace(Regex("media-type\\s*=\\s*\"[^\"]*\"", RegexOption.IGNORE_CASE), "media-type=\"image/jpeg\""), cover.itemTag)
                    }
                }.also { entries[opfPath] = it }
            }
            val css = (
                "/* INKWELL.EXAMPLE presentation layer — does not rewrite body copy */\n" +
                    "body {\n" +
                    "  margin: 1.1em 1.25em;\n" +
                    "  line-height: 1.55;\n" +
                    "  orphans: 2;\n" +
                    "  widows: 2;\n" +
                    "}\n" +
                    "img, svg {\n" +
                    "  max-width: 100%;\n" +
                    "  height: auto;\n" +
                    "}\n" +
                    "h1, h2, h3, h4 {\n" +
                    "  line-height: 1.25;\n" +
                    "  page-break-after: avoid;\n" +
                    "}\n" +
                    "p {\n" +
                    "  margin: 0 0 0.7em 0;\n" +
                    "}\n" +
                    ".bb-title-page, .bb-colophon {\n" +
                    "  text-align: center;\n" +
                    "  margin-top: 18vh;\n" +
                    "}\n" +
                    ".bb-kicker {\n" +
                    "  letter-spacing: 0.12em;\n" +
                    "  text-transform: uppercase;\n" +
                    "  font-size: 0.85em;\n" +
                    "  opacity: 0.75;\n" +
                    "  margin-bottom: 1.6em;\n" +
                    "}\n" +
                    ".bb-title {\n" +
                    "  font-size: 1.85em;\n" +
                    "  font-weight: 700;\n" +
                    "  margin: 0.2em 0 0.6em 0;\n" +
                    "}\n" +
                    ".bb-author {\n" +
                    "  font-size: 1.05em;\n" +
                    "  opacity: 0.9;\n" +
                    "  margin-bottom: 2.4em;\n" +
                    "}\n" +
                    ".bb-mark {\n" +
                    "  letter-spacing: 0.16em;\n" +
                    "  text-transform: uppercase;\n" +
                    "  font-size: 0.8em;\n" +
                    "  margin-top: 3em;\n" +
                    "  opacity: 0.7;\n" +
                    "}\n" +
                    ".bb-colophon {\n" +
                    "  margin-top: 10vh;\n" +
                    "  text-align: left;\n" +
                    "}\n" +
                    ".bb-colophon h1 {\n" +
                    "  text-align: center;\n" +
                    "  font-size: 1.35em;\n" +
                    "  margin-bottom: 1.2em;\n" +
                    "}\n" +
                    ".bb-colophon .bb-mark {\n" +
                    "  text-align: center;\n" +
                    "}"
                ).toByteArray(Charsets.UTF_8)
            val title = titlePageXhtml(meta).toByteArray(Charsets.UTF_8)
            val colophon = colophonXhtml(meta).toByteArray(Charsets.UTF_8)
            // The mimetype entry must come first in the archive and be stored uncompressed, so it
            // is written before any other entry; reordering this breaks EPUB readers that check
            // the first bytes.
            ZipOutputStream(BufferedOutputStream(brandedOut.outputStream(), 8 * 1024)).use { zos ->
                val written = HashSet<String>()
                zos.writeStoredMimetype("application/epub+zip".toByteArray(Charsets.US_ASCII))
                written.add("mimetype")
                if (written.add(cssPath)) {
                    zos.putNextEntry(ZipEntry(cssPath).apply { time = System.currentTimeMillis() })
                    zos.write(css)
                    zos.closeEntry()
                }
                if (written.add(tpPath)) {
                    zos.putNextEntry(ZipEntry(tpPath).apply { time = System.currentTimeMillis() })
                    zos.write(title)
                    zos.closeEntry()
                }
                if (written.add(colPath)) {
                    zos.putNextEntry(ZipEntry(colPath).apply { time = System.currentTimeMillis() })
                    zos.write(colophon)
                    zos.closeEntry()
                }
                // Branding files were written first and recorded in written, so a source entry
                // with the same name is skipped and the generated version wins.
                for (e in java.util.Collections.list(zip.entries())) {
                    if (e.isDirectory || e.name == "mimetype") continue
                    if (e.name in written) continue
                    if (e.name == cssPath || e.name == tpPath || e.name == colPath) continue
                    val bytes = when {
                        cover != null && coverJpeg != null && e.name == cover.path -> coverJpeg
                        e.name == opfPath -> patchedOpf.toByteArray(Charsets.UTF_8)
                        e.name.lowercase(Locale.ROOT).let { it.endsWith(".xhtml") || it.endsWith(".html") || it.endsWith(".htm") } -> {
                            val raw = zip.getInputStream(e).use { it.readBytes() }
                            // Empty documents and those over 2,500,000 bytes are copied as-is;
                            // only the rest are decoded and get the stylesheet link.
                            if (raw.isEmpty() || raw.size > 2_500_000) raw else {
                                val cs = detectCharset(raw)
                                val href = relativePath(e.name, cssPath)
                                // Re-encoding with the detected charset keeps the declared
                                // encoding true; a UTF-8 encode of a Latin-1 document would leave
                                // its declaration wrong.
                                injectBrandCss(String(raw, cs), href).toByteArray(cs)
                            }
                        }
                        else -> zip.getInputStream(e).use { it.readBytes() }
                    }
                    if (written.add(e.name)) {
                        zos.putNextEntry(ZipEntry(e.name).apply { time = e.time })
                        zos.write(bytes)
                        zos.closeEntry()
                    }
                }
            }
        }
    }

    fun ZipOutputStream.writeStoredMimetype(bytes: ByteArray) {
        val crc = CRC32().apply { update(bytes) }
        val entry = ZipEntry("mimetype").apply {
            method = ZipEntry.STORED
            size = bytes.size.toLong()
            compressedSize = bytes.size.toLong()
            this.crc = crc.value
        }
        putNextEntry(entry)
        write(bytes)
        closeEntry()
    }

    /**
     * Only the first 200 bytes are scanned for an XML encoding declaration; ISO-8859-1 maps every
     * byte to one char, so the prefix decodes without error. A missing or unknown name falls back
     * to UTF-8.
     */
    fun detectCharset(bytes: ByteArray): Charset {
        val head = String(bytes, 0, minOf(bytes.size, 200), Charsets.ISO_8859_1)
        val enc = Regex("encoding\\s*=\\s*[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE)
            .find(head)?.groupValues?.get(1) ?: "UTF-8"
        return runCatching { Charset.forName(enc) }.getOrDefault(Charsets.UTF_8)
    }

    fun ZipFile.findOpfPath(): String? {
        for (e in java.util.Collections.list(entries())) {
            if (e.name.endsWith(".opf", ignoreCase = true)) return e.name
        }
        return null
    }

    fun ZipFile.readEntryText(entry: ZipEntry): String =
        getInputStream(entry).use { String(it.readBytes(), Charsets.UTF_8) }

    fun applyBrandMetadata(opfContents: String, cover: EpubCoverShrinker.Cover?): String {
        var out = opfContents
        if (!out.contains(">INKWELL.EXAMPLE</dc:publisher>", ignoreCase = true) &&
            !out.contains("id=\"bb_publisher\"", ignoreCase = true)
        ) {
            // Every </metadata> match is replaced, so the publisher element is added before each
            // closing tag found.
            out = out.replace(
                Regex("""</metadata>""", RegexOption.IGNORE_CASE),
                "  <dc:publisher id=\"bb_publisher\">INKWELL.EXAMPLE</dc:publisher>\n  </metadata>",
            )
        }
        if (!out.contains("id=\"bb_brand_css\"")) {
            val items = """
                <item id="bb_brand_css" href="bb_branding/bb_brand.css" media-type="text/css"/>
                <item id="bb_titlepage" href="bb_branding/titlepage.xhtml" media-type="application/xhtml+xml"/>
                <item id="bb_colophon" href="bb_branding/colophon.xhtml" media-type="application/xhtml+xml"/>
            """.trimIndent().replaceIndent("    ")
            out = out.replace(Regex("</manifest>", RegexOption.IGNORE_CASE), "$items\n  </manifest>")
        }
        // The title page is put right after the cover's itemref when one is found in the spine,
        // otherwise at the start of the spine; the colophon always goes just before </spine>.
        if (!out.contains("idref=\"bb_titlepage\"")) {
            val spineStart = Regex("<spine\\b[^>]*>", RegexOption.IGNORE_CASE).find(out)
            if (spineStart != null) {
                val afterSpine = spineStart.range.last + 1
                val tail = out.substring(afterSpine)
                val coverId = cover?.let {
                    Regex("\\bid\\s*=\\s*\"([^\"]+)\"", RegexOption.IGNORE_CASE).find(it.itemTag)
                        ?.groupValues?.get(1)
                }
                val injected = if (!coverId.isNullOrBlank()) {
                    // The itemref pattern stops at the first '/', so only self-closing itemrefs
                    // with no slash inside their attributes match; otherwise the title page falls
                    // back to the spine start.
                    Regex("""<itemref\b[^>]*idref\s*=\s*"${Pattern.quote(coverId)}"[^/]*/>""", RegexOption.IGNORE_CASE)
                        .find(tail)?.let { hit ->
                            val end = hit.range.last + 1
                            tail.substring(0, end) +
                                "\n    <itemref idref=\"bb_titlepage\"/>" +
                                tail.substring(end)
                        }
                        ?: ("\n    <itemref idref=\"bb_titlepage\"/>" + tail)
                } else {
                    "\n    <itemref idref=\"bb_titlepage\"/>" + tail
                }
                val withColophon = Regex("</spine>", RegexOption.IGNORE_CASE)
                    .replace(injected, "    <itemref idref=\"bb_colophon\"/>\n  </spine>")
                out = out.substring(0, afterSpine) + withColophon
            }
        }
        if (cover != null && !cover.mediaType.equals("image/jpeg", ignoreCase = true)) {
            out = out.replace(cover.itemTag, cover.itemTag.replace(Regex("media-type\\s*=\\s*\"[^\"]*\"", RegexOption.IGNORE_CASE), "media-type=\"image/jpeg\""))
        }
        return out
    }

    fun injectBrandCss(xhtml: String, hrefToCss: String): String {
        // A document that already mentions the brand link id or stylesheet name is left alone, so
        // re-branding never adds a second link.
        if (xhtml.contains("bb-brand-css") || xhtml.contains("bb_brand.css")) return xhtml
        val link = """<link rel="stylesheet" type="text/css" href="${hrefToCss.escapeXml()}" id="bb-brand-css"/>"""
        val headClose = Regex("</head\\s*>", RegexOption.IGNORE_CASE)
        // Every </head> match gets the link; a document with no head gets one built right after
        // its <html> tag, and one with neither is unchanged.
        if (headClose.containsMatchIn(xhtml)) {
            return headClose.replace(xhtml, """  $link
</head>""")
        }
        // No </head>: insert a head right after the <html> tag.
        return Regex("<html\\b[^>]*>", RegexOption.IGNORE_CASE).find(xhtml)?.let { m ->
            xhtml.replaceRange(m.range, "${m.value}\n<head>\n  $link\n</head>")
        } ?: xhtml
    }

    /**
     * Paths are compared segment by segment after the shared prefix; from "OEBPS/text/ch1.xhtml"
     * to "OEBPS/bb_branding/bb_brand.css" this gives "../bb_branding/bb_brand.css".
     */
    fun relativePath(fromFile: String, toPath: String): String {
        val fromDir = fromFile.split('/').filter { it.isNotEmpty() }.dropLast(1)
        val to = toPath.split('/').filter { it.isNotEmpty() }
        var common = 0
        while (common < fromDir.size && common < to.size && fromDir[common] == to[common]) common++
        val up = List(fromDir.size - common) { ".." }
        val down = to.drop(common)
        // An empty result would mean both paths point at the same place, so the bare file name is
        // returned instead of an empty href.
        return (up + down).joinToString("/").ifEmpty { to.lastOrNull() ?: "" }
    }

    fun String.escapeXml(): String =
        buildString(length + 8) {
            for (c in this@escapeXml) {
                when (c) {
                    '&' -> append("&amp;")
                    '<' -> append("&lt;")
                    '>' -> append("&gt;")
                    '"' -> append("&quot;")
                    '\'' -> append("&apos;")
                    else -> append(c)
                }
            }
        }

    fun titlePageXhtml(meta: Meta): String {
        val title = meta.title.ifBlank { "Untitled" }.escapeXml()
        val author = meta.author.trim().escapeXml()
        // The author paragraph is left out entirely when the trimmed author is empty.
        val authorLine = if (author.isNotEmpty()) {
            """<p class="bb-author">$author</p>"""
        } else {
            ""
        }
        // A blank language defaults to "en" so the lang attributes are never empty.
        val lang = meta.language.ifBlank { "en" }.escapeXml()
        return """
            <?xml version="1.0" encoding="utf-8"?>
            <!DOCTYPE html>
            <html xmlns="http://www.w3.org/1999/xhtml" xml:lang="$lang" lang="$lang">
            <head>
              <meta charset="utf-8"/>
              <title>$title</title>
              <link rel="stylesheet" type="text/css" href="bb_brand.css" id="bb-brand-css"/>
            </head>
            <body class="bb-title-page">
              <p class="bb-kicker">Public domain · INKWELL.EXAMPLE</p>
              <h1 class="bb-title">$title</h1>
              $authorLine
              <p class="bb-mark">INKWELL.EXAMPLE</p>
            </body>
            </html>
        """.trimIndent()
    }

    fun colophonXhtml(meta: Meta): String {
        val title = meta.title.ifBlank { "This book" }.escapeXml()
        return """
            <?xml version="1.0" encoding="utf-8"?>
            <!DOCTYPE html>
            <html xmlns="http://www.w3.org/1999/xhtml" xml:lang="en" lang="en">
            <head>
              <meta charset="utf-8"/>
              <title>About this edition</title>
              <link rel="stylesheet" type="text/css" href="bb_brand.css" id="bb-brand-css"/>
            </head>
            <body class="bb-colophon">
              <h1>About this edition</h1>
              <p>$title is in the public domain in the United States.</p>
              <p>Source text: Project Gutenberg ebook #${meta.gutenbergId}. Project Gutenberg is a registered trademark of the Project Gutenberg Literary Archive Foundation. Original license notices in this ebook are unchanged.</p>
              <p>Cover, title page and stylesheet by INKWELL.EXAMPLE. Story text was not rewritten.</p>
              <p class="bb-mark">Distributed by INKWELL.EXAMPLE</p>
            </body>
            </html>
        """.trimIndent()
    }
}
