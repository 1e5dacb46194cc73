package com.selnotra.notestore.studio.write

import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Test

/** The chapter editor's markdown edits and the EPUB import's XHTML → markdown conversion. */
class MarkdownConversionTest {
    @Test
    fun importedXhtmlBecomesChapterMarkdown() {
        val body = Jsoup.parse(
            "<body><h1>One</h1><p>It <b>was</b> a <i>dark</i> night.</p>" +
                "<ol><li>first</li><li>second</li></ol><table><tr><th>a|b</th><th>c</th></tr></table><hr/></body>"
        ).body()
        val out = StringBuilder()
        XhtmlToMarkdown.convertChildren(body, out)
        assertEquals(
            "## One\n\nIt **was** a *dark* night.\n\n1. first\n2. second\n\n| a\\|b | c |\n|---|---|\n\n***\n\n",
            out.toString()
        )
        assertEquals("a\n\nb", XhtmlToMarkdown.collapseBlankLines("a \n\n\n\nb"))
    }

    @Test
    fun editorEditsReplaceMarkersAndToggleWrapping() {
        assertEquals("### Title\nbody", MarkdownEdits.setHeading("# Title\nbody", 0, 3, 3).text)
        val block = MarkdownEdits.insertBlock("abc", 3, 3, "***")
        assertEquals(MarkdownEdits.Edit("abc\n\n***\n", 8, 8), block)
        val bold = MarkdownEdits.wrapSelection(0, 4, "word", "**", "bold")
        assertEquals(MarkdownEdits.Edit("**word**", 2, 6), bold)
        assertEquals(MarkdownEdits.Edit("word", 0, 4), MarkdownEdits.wrapSelection(2, 6, bold.text, "**", "bold"))
    }
}
