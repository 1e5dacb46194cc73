// Stands in for Readium kotlin-toolkit (readium-streamer): reads an EPUB file into a Publication -
// container.xml, the OPF package (metadata, manifest, spine) and the table of contents (EPUB 3
// nav document, else the EPUB 2 NCX), with java.util.zip and jsoup.
package org.readium.r2.streamer.parser.epub

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.parser.Parser
import org.readium.r2.shared.publication.Contributor
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Metadata
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.Url

class EpubParser {

    /** The publication, or the reason the file is no readable EPUB. */
    fun parse(file: File): Try<Publication, Exception> =
        try {
            Try.success(open(file))
        } catch (e: Exception) {
            Try.failure(e)
        }

    @Throws(IOException::class)
    fun open(file: File): Publication {
        ZipFile(file).use { zip ->
            val sizes = LinkedHashMap<String, Long>()
            for (entry in zip.entries()) if (!entry.isDirectory) sizes[entry.name] = entry.size
            fun xml(path: String): Document {
                val entry = zip.getEntry(path) ?: throw IOException("Missing $path in ${file.name}")
                return zip.getInputStream(entry).use { Jsoup.parse(it, null, "", Parser.xmlParser()) }
            }

            val opfPath = xml("META-INF/container.xml").selectFirst("rootfile")?.attr("full-path")
                ?.takeIf { it.isNotEmpty() } ?: throw IOException("No package document in ${file.name}")
            val opf = xml(opfPath)

            val manifest = LinkedHashMap<String, Triple<String, String, String>>()
            for (item in opf.select("manifest > item")) {
                manifest[item.attr("id")] = Triple(
                    resolve(opfPath, item.attr("href")), item.attr("media-type"), item.attr("properties"))
            }
            // In this stub every itemref is kept, linear="no" ones too, while Readium leaves
            // non-linear items out of the reading order and lists them among the resources.
            val readingOrder = opf.select("spine > itemref").mapNotNull { ref ->
                manifest[ref.attr("idref")]?.let { (href, type, _) -> Link(Url(href), type) }
            }
            if (readingOrder.isEmpty()) throw IOException("Empty spine in ${file.name}")

            fun dc(name: String) = opf.getElementsByTag("dc:$name").map { it.text().trim() }.filter { it.isNotEmpty() }
            val metadata = Metadata(
                title = dc("title").firstOrNull(),
                authors = dc("creator").map { Contributor(it) },
                languages = dc("language"),
                identifier = dc("identifier").firstOrNull(),
            )

            val nav = manifest.values.firstOrNull { it.third.split(' ').contains("nav") }?.first
            val ncx = opf.selectFirst("spine")?.attr("toc")?.let { manifest[it]?.first }
                ?: manifest.values.firstOrNull { it.second == "application/x-dtbncx+xml" }?.first
            val toc = when {
                nav != null && sizes.containsKey(nav) -> navToc(xml(nav), nav)
                ncx != null && sizes.containsKey(ncx) -> ncxToc(xml(ncx).select("navMap > navPoint"), ncx)
                else -> emptyList()
            }
            return Publication(metadata, readingOrder, toc, file, sizes)
        }
    }

    private fun navToc(doc: Document, navPath: String): List<Link> {
        val list = doc.select("nav").firstOrNull { it.attr("epub:type") == "toc" }?.selectFirst("ol")
            ?: doc.selectFirst("nav ol") ?: return emptyList()
        fun items(ol: org.jsoup.nodes.Element): List<Link> = ol.children().filter { it.tagName() == "li" }.mapNotNull { li ->
            val a = li.selectFirst("> a, > span") ?: return@mapNotNull null
            Link(Url(resolve(navPath, a.attr("href"))), "application/xhtml+xml", a.text().trim(),
                li.selectFirst("> ol")?.let { items(it) } ?: emptyList())
        }
        return items(list)
    }

    private fun ncxToc(points: List<org.jsoup.nodes.Element>, ncxPath: String): List<Link> = points.map { p ->
        Link(Url(resolve(ncxPath, p.selectFirst("> content")?.attr("src") ?: "")), "application/xhtml+xml",
            p.selectFirst("> navLabel > text")?.text()?.trim(), ncxToc(p.select("> navPoint"), ncxPath))
    }

    /** [href] relative to the document at [base], as a path from the archive root (fragment kept). */
    private fun resolve(base: String, href: String): String {
        val decoded = runCatching { java.net.URLDecoder.decode(href.substringBefore('#').replace("+", "%2B"), "UTF-8") }
            .getOrDefault(href.substringBefore('#'))
        val fragment = href.substringAfter('#', "").let { if (it.isEmpty()) "" else "#$it" }
        val parts = ArrayList<String>(base.split('/').dropLast(1))
        for (part in decoded.split('/')) when (part) {
            "", "." -> {}
            ".." -> if (parts.isNotEmpty()) parts.removeAt(parts.size - 1)
            else -> parts.add(part)
        }
        return parts.joinToString("/") + fragment
    }
}
