/*
 * Opens ChapterEditorActivity on a project and chapter saved through WriteStore, then checks the
 * edit, undo and save cycle. Once the view model has loaded the chapter, a heading edit is applied
 * and undone. New text is then saved, and the test waits for the Loaded state to show it before
 * reading the store back.
 */
package com.selnotra.notestore.studio.write

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import com.selnotra.notestore.TestServer
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The chapter editor as the project screen opens it (write_project / write_chapter extras). */
@RunWith(RobolectricTestRunner::class)
class ChapterEditorActivityTest {

    @Before
    fun freshViewModelFactory() = TestServer.freshViewModelFactory()

    @Test
    fun editsChapterUndoesAndSavesIt() {
        val app = RuntimeEnvironment.getApplication()
        val store = WriteStore(app)
        val chapter = ChapterMeta(ChapterMeta.newChapterId(), "One", 2, 1L)
        val project = WriteProject(id = WriteProject.generateId(), title = "Tide", languageCode = "en", chapters = listOf(chapter))
        store.save(project)
        store.saveChapterText(project.projectId, chapter.chapterId, "Old text")

        val controller = Robolectric.buildActivity(ChapterEditorActivity::class.java,
            ChapterEditorActivity.newIntent(app, project.projectId, chapter.chapterId)).setup()
        val activity = controller.get()
        // The chapter is read and later saved on the IO dispatcher; the screen's state follows each.
        TestServer.await { activity.viewModel.state.value != null }
        assertEquals("Old text", activity.editor.text.toString())

        // The edit built by setHeading at position 0 puts "# " in front of the first line, as the
        // assert shows.
        activity.applyEdit(MarkdownEdits.setHeading(activity.editor.text.toString(), 0, 0, 1))
        assertEquals("# Old text", activity.editor.text.toString())
        // Undo brings back the text as it was before the applied edit.
        activity.undo()
        assertEquals("Old text", activity.editor.text.toString())

        activity.editor.setText("New words here")
        // The test waits until the Loaded state holds the new text, because the save finishes on
        // the IO dispatcher.
        activity.save(true)
        TestServer.await { (activity.viewModel.state.value as? ChapterEditorViewModel.Loaded)?.text == "New words here" }
        assertEquals("New words here", store.loadChapterText(project.projectId, chapter.chapterId))
        // One save leaves exactly one snapshot, and the project's word count for the chapter
        // becomes 3, the number of words in "New words here".
        assertEquals(1, store.snapshots(project.projectId, chapter.chapterId).size)
        assertEquals(3, store.loadProject(project.projectId)!!.findChapter(chapter.chapterId)!!.wordCount)
    }
}
