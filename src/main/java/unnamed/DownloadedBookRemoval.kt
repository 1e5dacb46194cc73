/*
 * Extension on BookBoard: it scans every download task for an exact local-path match, so the first
 * matching task decides the outcome.
 */
package unnamed

import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.utils.file_download.FileDownloader
import java.io.File

/**
 * Removes the downloaded book file at [path] (DialogActionListener kind 3, the delete confirmation
 * of the book page): its download task is cancelled through FileDownloader.cancelDownload, which
 * deletes the file, the task row and the continue-reading entry; a file without a task is deleted.
 */
fun BookBoard.updateBook(path: String) {
    val downloader = FileDownloader.getInstance(this)
    // Paths are compared as plain strings, so another spelling of the same file finds no task and
    // gets the plain delete.
    val task = downloader.getAllTasks().firstOrNull { it.getLocalPath() == path }
    if (task != null) {
        downloader.cancelDownload(task.taskId)
    } else {
        val file = File(path)
        // A file that does not exist needs nothing done.
        if (file.exists()) file.delete()
    }
}
