/*
 * Two helpers for EPUB XHTML: escape for plain text going into markup, and fromHtml for HTML
 * markup, which jsoup parses and writes back in XML syntax.
 */
package com.selnotra.notestore.aiEbooks.epub

import org.jsoup.nodes.Document
import org.jsoup.nodes.Entities
import org.jsoup.parser.Parser

/** XML text escaping and HTML-to-XHTML serialisation for EPUB content documents. */
object Xhtml {

    /** Escapes the five XML special characters so text can go into XHTML text or attributes. */
    fun escape(text: String?): String {
        // Null becomes an empty string instead of failing.
        val s = text ?: return ""
        val out = StringBuilder(s.length + 16)
        for (c in s) {
            when (c) {
                '&' -> out.append("&amp;")
                '<' -> out.append("&lt;")
                '>' -> out.append("&gt;")
                '"' -> out.append("&quot;")
                '\'' -> out.append("&#39;")
                else -> out.append(c)
            }
        }
        return out.toString()
    }

    /**
     * Re-serialises an HTML fragment as well-formed XHTML: void elements self-closed, attributes
     * quoted, only XML's own entities named and everything else written as characters.
     */
    fun fromHtml(html: String?): String {
        val doc = Parser.parseBodyFragment(html ?: "", "")
        doc.outputSettings()
            .syntax(Document.OutputSettings.Syntax.xml)
            .escapeMode(Entities.EscapeMode.xhtml)
            .charset(Charsets.UTF_8)
            .prettyPrint(false)
        // Only the body's inner markup is returned, so the html, head and body wrappers added by
        // the fragment parse are left out.
        return doc.body().html()
    }
}
