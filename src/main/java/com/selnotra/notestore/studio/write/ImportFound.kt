package com.selnotra.notestore.studio.write

import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.publish.AiEpubScanner
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Import a chosen on-device EPUB as a new draft, then open it. */
internal suspend fun importFound(activ: WriterHomeActivity, f: AiEpubScanner.Found) {
    val project = try {
        val applicationContext = activ.applicationContext
        val store = activ.store
        // A failure or null from the description lookup falls back to an empty string instead of
        // aborting the import.
        val description = try { (BookBoard.descriptionOfBook() ?: "").trim() } catch (e: Throwable) { "" }
        withContext(Dispatchers.IO) {
            WriteImporter.`import`(applicationContext, f, store, description)
        }
    } catch (e: Throwable) {
        null
    }
    // Called on both outcomes so the loading view never stays up.
    activ.state.hideLoading()
    if (project == null) {
        StudioUi.showToast(activ, StudioUi.str(R.string.writer_import_failed))
    } else {
        StudioUi.showToast(activ, StudioUi.getString(R.string.writer_imported, project.chapters.size))
        activ.startActivity(WriterProjectActivity.createIntent(activ, project.projectId))
    }
}
