package com.selnotra.notestore.studio.write

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.selnotra.notestore.R
import com.selnotra.notestore.TestServer
import com.selnotra.notestore.studio.cover.CoverStudioActivity
import com.selnotra.notestore.studio.data.DraftStore
import com.selnotra.notestore.studio.publish.PublishWizardActivity
import com.selnotra.notestore.studio.ui.StudioUi
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The book project editor as the shelf opens it (createIntent): its chapters, header, build, publish and AI panel. */
@RunWith(RobolectricTestRunner::class)
class WriterProjectActivityTest {

    @Before
    fun freshViewModelFactory() = TestServer.freshViewModelFactory()

    /** Opens the editor on [project] once its section showing [text] is drawn. */
    private fun open(project: WriteProject, text: String): WriterProjectActivity {
        val activity = Robolectric.buildActivity(WriterProjectActivity::class.java,
            WriterProjectActivity.createIntent(RuntimeEnvironment.getApplication(), project.projectId)).setup().get()
        TestServer.await { TestServer.withText(activity.list, text) != null }
        return activity
    }

    /** The nearest clickable view holding the shown [text]. */
    private fun rowOf(activity: WriterProjectActivity, text: String): View {
        var v = TestServer.withText(activity.list, text)
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    @Test
    fun chaptersAreListedAndOneOpens() {
        val landfall = ChapterMeta(ChapterMeta.newChapterId(), "Landfall", 10, 1L)
        val reef = ChapterMeta(ChapterMeta.newChapterId(), "The Reef", 20, 2L)
        val project = WriteProject(id = WriteProject.generateId(), title = "Atoll", languageCode = "en", chapters = listOf(landfall, reef))
        WriteStore(RuntimeEnvironment.getApplication()).save(project)
        val activity = open(project, "The Reef")
        assertTrue(TestServer.shownTexts(activity.list).contains("Landfall"))

        var row = TestServer.withText(activity.list, "The Reef")
        while (row.findViewById<View>(R.id.buttonEditChapter) == null) row = row.parent as View
        TestServer.tap(row.findViewById(R.id.buttonEditChapter))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ChapterEditorActivity::class.java.name, next.component?.className)
        assertEquals(reef.chapterId, next.getStringExtra("write_chapter"))
    }

    /** A cover saved in the cover studio (the editor's Cover row, then Save) is stored on the project, so publishing no longer lacks one. */
    @Test
    fun studioCoverIsStoredOnTheProject() {
        val store = WriteStore(RuntimeEnvironment.getApplication())
        val project = WriteProject(id = WriteProject.generateId(), title = "Atoll", languageCode = "en", chapters = emptyList())
        store.save(project)
        val activity = open(project, StudioUi.getString(R.string.writer_project_cover_edit))
        TestServer.tap(rowOf(activity, StudioUi.getString(R.string.writer_project_cover_edit)))
        val toStudio = shadowOf(activity).nextStartedActivityForResult.intent
        val studio = Robolectric.buildActivity(CoverStudioActivity::class.java, toStudio).setup().get()
        TestServer.tap(TestServer.withText(studio.window.decorView, StudioUi.getString(R.string.cover_studio_save)))
        TestServer.await { studio.isFinishing }
        shadowOf(activity).receiveResult(toStudio, shadowOf(studio).resultCode, shadowOf(studio).resultIntent)

        TestServer.await { store.loadProject(project.projectId)!!.coverPath.isNotBlank() }
        val stored = store.loadProject(project.projectId)!!
        assertTrue(java.io.File(stored.coverPath).length() > 0)
        assertFalse(ManuscriptCheck.check(stored).any { it.code == ManuscriptCheck.Code.NO_COVER })
    }

    /** A complete short story: the AI panel opens its details, Build EPUB shares the book, Publish opens the wizard on a draft of it. */
    @Test
    fun buildEpubSharesAndPublishOpensTheWizard() {
        TestServer.clearFileProviderRoots()
        val app = RuntimeEnvironment.getApplication()
        val store = WriteStore(app)
        val chapter = ChapterMeta(ChapterMeta.newChapterId(), "Low Tide", 1200, 1L)
        val cover = java.io.File(app.cacheDir, "atoll-cover.png")
        cover.outputStream().use { Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val project = WriteProject(id = WriteProject.generateId(), title = "Atoll", author = "Mira Sol", description = "A story of the sea.",
            languageCode = "en", chapters = listOf(chapter), coverPath = cover.path).copy(category = "Fiction", story = true)
        store.save(project)
        store.saveChapterText(project.projectId, chapter.chapterId, "The sea came in. ".repeat(300))
        val activity = open(project, StudioUi.getString(R.string.studio_publish_cta))

        TestServer.tap(rowOf(activity, StudioUi.getString(R.string.studio_ai_panel_title)))
        assertEquals(WriterDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        TestServer.tap(rowOf(activity, StudioUi.getString(R.string.studio_build_epub)))
        TestServer.await { shadowOf(activity).peekNextStartedActivity() != null }
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/epub+zip", share.type)

        TestServer.tap(rowOf(activity, StudioUi.getString(R.string.studio_publish_cta)))
        TestServer.await { shadowOf(activity).peekNextStartedActivity() != null }
        val wizard = shadowOf(activity).nextStartedActivity
        assertEquals(PublishWizardActivity::class.java.name, wizard.component?.className)
        assertEquals("Atoll", DraftStore(app).load(wizard.getStringExtra("publish_draft_id")!!)!!.title)
    }
}
