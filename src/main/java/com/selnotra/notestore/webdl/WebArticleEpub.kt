package com.selnotra.notestore.webdl

import com.selnotra.notestore.aiEbooks.epub.Xhtml
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** EPUB packaging helpers for web articles. */
object WebArticleEpub {
    /**
     * The entry is STORED with its size and CRC set before putNextEntry, because ZipOutputStream
     * needs those values up front for an uncompressed entry. EPUB readers expect this entry to be
     * uncompressed.
     */
    fun writeMimetype(zip: ZipOutputStream, bytes: ByteArray) {
        val entry = ZipEntry("mimetype")
        val crc = CRC32().run {
            update(bytes)
            value
        }
        entry.method = ZipEntry.STORED
        entry.size = bytes.size.toLong()
        entry.compressedSize = bytes.size.toLong()
        entry.crc = crc
        zip.putNextEntry(entry)
        zip.write(bytes)
        zip.closeEntry()
    }

    fun writeEntry(zip: ZipOutputStream, path: String, content: String) {
        zip.putNextEntry(ZipEntry(path))
        // toByteArray uses UTF-8 here, which matches the encoding the XML declarations state.
        zip.write(content.toByteArray())
        zip.closeEntry()
    }

    fun chapterXhtml(chapter: WebChapter, lang: String): String {
        val title = Xhtml.escape(chapter.title.ifBlank { "Chapter" })
        // The heading is escaped, but chapter.xhtml and lang are inserted as they are, so callers
        // must pass well-formed markup and a valid tag.
        return """
            <?xml version="1.0" encoding="utf-8"?>
            <html xmlns="http://www.w3.org/1999/xhtml" xml:lang="$lang" lang="$lang">
            <head><title>$title</title><link rel="stylesheet" type="text/css" href="style.css"/></head>
            <body><h1>$title</h1>
            ${chapter.xhtml}
            </body></html>
        """.trimIndent().trim()
    }

    fun navXhtml(book: String, lang: String, chapters: List<WebChapter>): String {
        val li = chapters.mapIndexed { i, c ->
            val t = c.title.ifBlank { "Chapter ${i + 1}" }
            "<li><a href=\"c${i + 1}.xhtml\">${Xhtml.escape(t)}</a></li>"
        }.joinToString("")
        return """
            <?xml version="1.0" encoding="utf-8"?>
            <html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops" xml:lang="$lang" lang="$lang">
            <head><title>${Xhtml.escape(book)}</title></head>
            <body><nav epub:type="toc" id="toc"><ol>$li</ol></nav></body></html>
        """.trimIndent().trim()
    }

    fun opfXml(
            chapters: Int,
            id: String,
            book: String,
            author: String,
            lang: String,
            sourceUrl: String,
            modified: String
    ): String {
        val manifest = buildString {
            append("<item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" ")
            append("properties=\"nav\"/>")
            append("<item id=\"css\" href=\"style.css\" media-type=\"text/css\"/>")
            // With zero chapters the range is empty, giving an empty spine.
            for (i in 1..chapters)
                    append("<item id=\"c$i\" href=\"c$i.xhtml\" " +
                            "media-type=\"application/xhtml+xml\"/>")
        }
        val spine = (1..chapters).joinToString("") { "<itemref idref=\"c$it\"/>" }
        return """
            <?xml version="1.0" encoding="utf-8"?>
            <package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="uid" xml:lang="$lang">
            <metadata xmlns:dc="http://purl.org/dc/elements/1.1/">
            <dc:identifier id="uid">${Xhtml.escape(id)}</dc:identifier>
            <dc:title>${Xhtml.escape(book)}</dc:title>
            <dc:language>$lang</dc:language>
            <dc:creator>${Xhtml.escape(author)}</dc:creator>
            <dc:source>${Xhtml.escape(sourceUrl)}</dc:source>
            <meta property="dcterms:modified">$modified</meta>
            </metadata>
            <manifest>$manifest</manifest>
            <spine>$spine</spine>
            </package>
        """.trimIndent().trim()
    }
}
