/*
 * Looks up what the continue-reading entry should open: first a download task for the book, and
 * only when there is none, the shelf book and its cover path. Both lookups swallow their own
 * exceptions, so the UI thread always receives a result, which may be empty.
 */
package unnamed;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import java.util.ArrayList;

/**
 * The continue-reading lookup, run on the dashboard's background thread: the last book's download
 * task, else its shelf book, goes to the UI thread with the request id it was started for.
 */
public final class ContinueBookTask implements Runnable {
    public final DashboardActivity activity;
    public final String bookId;
    public final int requestId;
    public final int progress;

    public ContinueBookTask(DashboardActivity activity, String bookId, int requestId, int progress) {
        this.activity = activity;
        this.bookId = bookId;
        this.requestId = requestId;
        this.progress = progress;
    }

    @Override
    public final void run() {
        DownloadTask task = null;
        // Any failure during the download lookup leaves task null, and the shelf lookup then runs
        // instead.
        try {
            // Download tasks are searched only when a downloader exists and the book is not a
            // shelf book, so shelf books always fall through to the shelf lookup.
            if (FileDownloader.getInstance(BookBoard.instance) != null && !ShelfBookIds.contains(bookId)) {
                ArrayList list = FileDownloader.getInstance(BookBoard.instance).getTasksByBook(bookId);
                if (!list.isEmpty()) {
                    // Only the first task listed for the book is used.
                    task = (DownloadTask) list.get(0);
                }
            }
        } catch (Exception e) {
        }
        BookReaderModel book = null;
        String cover = null;
        // The shelf lookup runs only when no task was found, so task and book are never both set.
        // Either one may be set, or neither.
        if (task == null) {
            try {
                book = ShelfBookIds.findBook(activity, bookId);
                if (book != null) {
                    cover = book.getExistingCoverPath(activity);
                }
            } catch (Exception e) {
            }
        }
        // progress is passed through unchanged; the cover stays null whenever book is null.
        activity.runOnUiThread(new DownloadProgressUpdater2(activity, requestId, task, progress, book, cover));
    }
}
