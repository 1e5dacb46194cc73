package com.selnotra.notestore.studio.write

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The writer's project shelf as the studio opens it (WriterLaunchAction kind 0). */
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
        unnamed.ClickAction(activity, project, 20).onClick(null)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WriterProjectActivity::class.java.name, next.component?.className)
        assertEquals(project.projectId, next.getStringExtra("write_project"))
    }

    @Test
    fun goalBelowFiftyIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(WriterHomeActivity::class.java).setup().get()
        WriterInputHandler(activity, 1).invoke("49")
        ShadowLooper.idleMainLooper()
        assertEquals(500, WriteStore(app).log().dailyGoal)
    }
}
