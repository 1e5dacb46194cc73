package com.selnotra.notestore.studio.write

import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.aiEbooks.epub.BookSettings
import com.selnotra.notestore.studio.ui.StudioUi
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Start a fresh book from a title, then open it. */
internal suspend fun newBookTask(title: String, activ: WriterHomeActivity) {
    val firstId = ChapterMeta.newChapterId()
    val firstTitle = StudioUi.getString(R.string.writer_default_chapter, 1)
    // A new book starts with one chapter, numbered 1, with count zero and the current time.
    val chapters = listOf(ChapterMeta(firstId, firstTitle, 0, System.currentTimeMillis()))
    val newProject = WriteProject(
        id = WriteProject.generateId(),
        title = title,
        description = try { (BookBoard.descriptionOfBook() ?: "").trim() } catch (e: Throwable) { "" },
        languageCode = BookSettings.languageCodes.let { codes ->
            Locale.getDefault().language.takeIf { it in codes } ?: "en"
        },
        chapters = chapters,
        lastChapterId = firstId
    )
    val newStore = activ.store
    // The empty first chapter is written before the project is saved, so the opened editor finds
    // its file.
    newStore.writeChapter(newProject.projectId, firstId, "")
    withContext(Dispatchers.IO) { newStore.save(newProject) }
    // Opened only after the save finishes, so the editor can load the project by id.
    activ.startActivity(WriterProjectActivity.createIntent(activ, newProject.projectId))
}
