package com.selnotra.notestore.studio.write

import android.content.Intent
import android.widget.EditText
import com.selnotra.notestore.R
import com.selnotra.notestore.TestServer
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A project's details page (write_project extra): the server names the stored category, and an edited title is saved. */
@RunWith(RobolectricTestRunner::class)
class WriterDetailsActivityTest {

    @Before
    fun freshViewModelFactory() = TestServer.freshViewModelFactory()

    @Test
    fun categoryIsNamedAndTitleSaved() {
        val app = RuntimeEnvironment.getApplication()
        val store = WriteStore(app)
        val project = WriteProject(id = WriteProject.generateId(), title = "Draft", languageCode = "en", chapters = emptyList())
            .copy(categoryId = 2)
        store.save(project)

        val intent = Intent(app, WriterDetailsActivity::class.java).putExtra(WriterDetailsActivity.EXTRA_PROJECT_ID, project.projectId)
        val activity = Robolectric.buildActivity(WriterDetailsActivity::class.java, intent).setup().get()
        TestServer.await { activity.findViewById<EditText>(R.id.edCategory)?.text?.toString() == "Science" }

        activity.findViewById<EditText>(R.id.edTitle).setText("Salt Roads")
        // The page saves 500 ms after the last keystroke.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        TestServer.await { store.loadProject(project.projectId)?.title == "Salt Roads" }
        assertEquals(2, store.loadProject(project.projectId)!!.categoryId)
    }
}
