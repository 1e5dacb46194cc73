/*
 * Builds a two-chapter EPUB in a temp file, opens it with ReaderLaunch.open, and runs the started
 * intent in a Robolectric ReaderActivity. Content is checked by collecting TextView text from the
 * view tree, because the reader renders asynchronously. waitFor spins the main looper with short
 * sleeps, for up to ten seconds, until a condition holds. The tests cover the first chapter, a
 * search that jumps to the second chapter and back, and the bars coming back after the Ask flow
 * hid them.
 */
package com.selnotra.notestore.reader

import android.content.Intent
import com.selnotra.notestore.TestServer
import android.os.Looper
import com.selnotra.notestore.R
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An EPUB the test writes, opened the way the library does (ReaderLaunch.open), shows its chapter. */
@RunWith(RobolectricTestRunner::class)
class ReaderActivityTest {

    /**
     * The archive follows the EPUB layout. The mimetype entry comes first and uncompressed,
     * container.xml points at content.opf, and the spine lists ch1 before ch2, so the reader opens
     * on chapter one.
     */
    private fun epub(): File {
        val file = File.createTempFile("book", ".epub")
        ZipOutputStream(file.outputStream()).use { zip ->
            val mimetype = "application/epub+zip".toByteArray()
            // A STORED entry needs its size and CRC set before any data is written;
            // ZipOutputStream throws otherwise.
            zip.putNextEntry(ZipEntry("mimetype").apply {
                method = ZipEntry.STORED; size = mimetype.size.toLong()
                crc = CRC32().apply { update(mimetype) }.value
            })
            zip.write(mimetype)
            // Other entries use the default compression, where the stream works out size and CRC
            // itself.
            fun put(name: String, text: String) {
                zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray())
            }
            put("META-INF/container.xml", """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""")
            put("OEBPS/content.opf", """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="id">t1</dc:identifier><dc:title>Lantern Tales</dc:title><dc:language>en</dc:language></metadata><manifest><item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/><item id="c1" href="ch1.xhtml" media-type="application/xhtml+xml"/><item id="c2" href="ch2.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c1"/><itemref idref="c2"/></spine></package>""")
            put("OEBPS/nav.xhtml", """<html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops"><body><nav epub:type="toc"><ol><li><a href="ch1.xhtml">The Lantern</a></li><li><a href="ch2.xhtml">At Dawn</a></li></ol></nav></body></html>""")
            put("OEBPS/ch1.xhtml", """<html xmlns="http://www.w3.org/1999/xhtml"><body><h1>Chapter One</h1><p>The lantern burned all night.</p></body></html>""")
            put("OEBPS/ch2.xhtml", """<html xmlns="http://www.w3.org/1999/xhtml"><body><h1>Chapter Two</h1><p>At dawn the keeper slept.</p></body></html>""")
        }
        return file
    }

    /**
     * Collects the text of every TextView under a view, depth first, so the assertions do not
     * depend on the reader's layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open(): ReaderActivity {
        val context = RuntimeEnvironment.getApplication()
        // ReaderLaunch.open starts the reader through the context, so the intent is taken from the
        // application shadow rather than built here; the four boolean flags are all passed as
        // false.
        ReaderLaunch.open(context, epub().path, "Lantern", "7", null, null, false, false, false, false)
        val started: Intent = shadowOf(context).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(ReaderActivity::class.java, started).setup().get()
        // Opening is not finished at setup, so the test waits until chapter one's paragraph is on
        // screen.
        waitFor { texts(activity.root).any { it.contains("The lantern burned all night.") } }
        return activity
    }

    /**
     * Polls done for up to ten seconds, idling the main looper and sleeping 20 ms each round so
     * background work can post its results. On timeout it returns quietly, and the caller's
     * assertion then fails.
     */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun opensTheEpubAndShowsItsChapter() {
        val activity = open()
        val shown = texts(activity.root)
        // The heading and the paragraph must appear in the same text, so the chapter is shown as
        // one text view.
        assertTrue(shown.toString(), shown.any { it.contains("Chapter One") && it.contains("The lantern burned all night.") })
        assertEquals("Lantern Tales", activity.titleView.text.toString())
        // The chapter label comes from the nav document's first entry, not from the h1 heading.
        assertEquals("The Lantern", activity.chapterView.text.toString())
        assertTrue(activity.navigator != null)
    }

    @Test
    fun searchLeadsToTheOtherChapterAndJumpBackReturns() {
        val activity = open()
        // The query is upper case while the book says "keeper", so the search must ignore case.
        activity.runSearch("KEEPER")
        var hit: TextView? = null
        waitFor {
            // The hit is the first child of the first row of the panel's second child, so this
            // lookup depends on the panel's view structure.
            hit = (activity.searchPanel as ViewGroup).let { panel ->
                (((panel.getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as? TextView)?.takeIf { it.text.contains("keeper") }
            }
            hit != null
        }
        TestServer.tap(hit!!)
        waitFor { texts(activity.navigator!!.requireView()).any { it.contains("At dawn the keeper slept.") } }
        // The locator's href confirms that the navigator itself moved to chapter two.
        assertTrue(activity.navigator!!.currentLocator.value.href.toString().endsWith("ch2.xhtml"))
        // jumpBack appears after a search jump and hides again once it is used.
        assertEquals(View.VISIBLE, activity.jumpBack.visibility)

        TestServer.tap(activity.jumpBack)
        waitFor { texts(activity.navigator!!.requireView()).any { it.contains("The lantern burned all night.") } }
        assertTrue(activity.navigator!!.currentLocator.value.href.toString().endsWith("ch1.xhtml"))
        assertEquals(View.GONE, activity.jumpBack.visibility)
    }

    @Test
    fun aTapOnThePageBringsBackTheBarsThatAskAiHid() {
        val activity = open()
        // The Ask button is found by its string resource text within the top bar.
        TestServer.tap(TestServer.withText(activity.topBar, activity.getString(R.string.reader_bar_ask)))
        // Advancing the looper 300 ms runs the delayed work before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        // Cancelling the crop dialog leaves the bars hidden, which is the state the page tap must
        // undo.
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_crop_cancel))
        assertEquals(View.GONE, activity.topBar.visibility)
        // A finger on the page: the navigator's page hands the tap to its input listeners.
        TestServer.tap(activity.navigator!!.requireView())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        assertEquals(View.VISIBLE, activity.topBar.visibility)
        assertEquals(View.VISIBLE, activity.bottomBar.visibility)
    }
}
