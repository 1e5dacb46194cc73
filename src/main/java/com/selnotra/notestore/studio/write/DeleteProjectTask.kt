package com.selnotra.notestore.studio.write

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Remove a draft from the shelf. */
internal suspend fun deleteProjectTask(activ: WriterHomeActivity, p: WriteProject) {
    val store = activ.store
    // Deletion runs on the IO dispatcher before the reload, so the new list no longer contains it.
    withContext(Dispatchers.IO) { store.deleteProject(p.projectId) }
    // Reload the shelf so the deleted row disappears.
    activ.load()
}
