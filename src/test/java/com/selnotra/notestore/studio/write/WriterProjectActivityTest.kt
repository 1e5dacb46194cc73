package com.selnotra.notestore.studio.write

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.selnotra.notestore.R
import com.selnotra.notestore.TestServer
import com.selnotra.notestore.studio.cover.CoverStudioActivity
import com.selnotra.notestore.studio.ui.StudioUi
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The book project editor as the shelf opens it (createIntent): its chapters are listed and a chapter opens in the editor. */
@RunWith(RobolectricTestRunner::class)
class WriterProjectActivityTest {

    @Before
    fun freshViewModelFactory() = TestServer.freshViewModelFactory()

    private fun texts(v: View): List<String> =
        if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun chaptersAreListedAndOneOpens() {
        val app = RuntimeEnvironment.getApplication()
        val landfall = ChapterMeta(ChapterMeta.newChapterId(), "Landfall", 10, 1L)
        val reef = ChapterMeta(ChapterMeta.newChapterId(), "The Reef", 20, 2L)
        val project = WriteProject(id = WriteProject.generateId(), title = "Atoll", languageCode = "en", chapters = listOf(landfall, reef))
        WriteStore(app).save(project)

        val activity = Robolectric.buildActivity(WriterProjectActivity::class.java,
            WriterProjectActivity.createIntent(app, project.projectId)).setup().get()
        repeat(30) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
            activity.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            activity.list.layout(0, 0, 1080, 4000)
        }
        val shown = texts(activity.list)
        assertTrue(shown.toString(), shown.any { "Landfall" in it } && shown.any { "The Reef" in it })

        activity.openChapterEditor(reef.chapterId)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ChapterEditorActivity::class.java.name, next.component?.className)
        assertEquals(reef.chapterId, next.getStringExtra("write_chapter"))
    }

    /** A cover saved in the cover studio (the header's cover button, then Save) is stored on the project, so publishing no longer lacks one. */
    @Test
    fun studioCoverIsStoredOnTheProject() {
        val app = RuntimeEnvironment.getApplication()
        val store = WriteStore(app)
        val project = WriteProject(id = WriteProject.generateId(), title = "Atoll", languageCode = "en", chapters = emptyList())
        store.save(project)
        val activity = Robolectric.buildActivity(WriterProjectActivity::class.java,
            WriterProjectActivity.createIntent(app, project.projectId)).setup().get()
        TestServer.await {
            activity.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            activity.list.layout(0, 0, 1080, 4000)
            TestServer.withText(activity.list, "Atoll") != null
        }
        TestServer.withText(activity.list, "Atoll").performClick()
        val toStudio = shadowOf(activity).nextStartedActivityForResult.intent
        val studio = Robolectric.buildActivity(CoverStudioActivity::class.java, toStudio).setup().get()
        TestServer.withText(studio.window.decorView, StudioUi.getString(R.string.cover_studio_save)).performClick()
        TestServer.await { studio.isFinishing }
        shadowOf(activity).receiveResult(toStudio, shadowOf(studio).resultCode, shadowOf(studio).resultIntent)

        TestServer.await { store.loadProject(project.projectId)!!.coverPath.isNotBlank() }
        val stored = store.loadProject(project.projectId)!!
        assertTrue(java.io.File(stored.coverPath).length() > 0)
        assertFalse(ManuscriptCheck.check(stored).any { it.code == ManuscriptCheck.Code.NO_COVER })
    }
}
