package com.selnotra.notestore.studio.write

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.selnotra.notestore.R
import com.selnotra.notestore.TestServer
import com.selnotra.notestore.studio.publish.AiEpubScanner
import com.selnotra.notestore.studio.ui.StudioUi
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking

/** The writer's project shelf as the studio opens it (WriterLaunchAction kind 0): a row opens its project, the goal setting refuses a goal under 50. */
@RunWith(RobolectricTestRunner::class)
class WriterHomeActivityTest {

    private fun texts(v: android.view.View): List<String> =
        if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun shelfListsSavedProjectsAndOpensOne() {
        val app = RuntimeEnvironment.getApplication()
        val store = WriteStore(app)
        val project = WriteProject(id = WriteProject.generateId(), title = "Harbour Lights", languageCode = "en",
            chapters = listOf(ChapterMeta(ChapterMeta.newChapterId(), "One", 120, 1L)))
        store.save(project)

        val activity = Robolectric.buildActivity(WriterHomeActivity::class.java, Intent(app, WriterHomeActivity::class.java))
            .setup().get()
        ShadowLooper.idleMainLooper()

        assertTrue(texts(activity.content).contains("Harbour Lights"))
        // A tap on the row opens the project editor on that project.
        var row = TestServer.withText(activity.content, "Harbour Lights")
        while (!row.hasOnClickListeners()) row = row.parent as android.view.View
        TestServer.tap(row)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WriterProjectActivity::class.java.name, next.component?.className)
        assertEquals(project.projectId, next.getStringExtra("write_project"))
    }

    @Test
    fun goalBelowFiftyIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(WriterHomeActivity::class.java).setup().get()
        // The toolbar's overflow menu holds the goal setting.
        TestServer.tap(activity.toolbar.touchables.first { it.javaClass.simpleName.contains("Overflow") })
        TestServer.tapPopupRow(activity.toolbar.menu.findItem(1).title!!)
        TestServer.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.window!!.decorView.touchables.filterIsInstance<EditText>().first().setText("49")
        TestServer.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        ShadowLooper.idleMainLooper()
        assertEquals(StudioUi.str(R.string.writer_title_required), ShadowToast.getTextOfLatestToast())
        assertEquals(500, WriteStore(app).log().dailyGoal)
    }

    @Test
    fun importedEpubKeepsAnImageFromASiblingFolder() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The usual layout: chapters in Text/, images in Images/, linked as "../Images/...".
        val epub = File(app.cacheDir, "harbour.epub")
        ZipOutputStream(epub.outputStream()).use { zip ->
            mapOf(
                "META-INF/container.xml" to """<container><rootfiles><rootfile full-path="OEBPS/content.opf"/></rootfiles></container>""".toByteArray(),
                "OEBPS/content.opf" to ("""<package><metadata><dc:title>Harbour</dc:title></metadata><manifest>""" +
                    """<item id="c1" href="Text/ch1.xhtml" media-type="application/xhtml+xml"/><item id="i1" href="Images/map.png" media-type="image/png"/>""" +
                    """</manifest><spine><itemref idref="c1"/></spine></package>""").toByteArray(),
                "OEBPS/Text/ch1.xhtml" to """<html><body><h1>One</h1><p>The map:</p><img src="../Images/map.png" alt="map"/></body></html>""".toByteArray(),
                "OEBPS/Images/map.png" to png,
            ).forEach { (name, bytes) -> zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry() }
        }
        val store = WriteStore(app)
        val project = WriteImporter.`import`(app, AiEpubScanner.Found(Uri.fromFile(epub), epub.name, epub.length()), store, "")!!
        val text = store.loadChapterText(project.projectId, project.chapters[0].id)
        assertTrue(text, text.contains("![map](file:"))
    }
}
