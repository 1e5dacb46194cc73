package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.downloadFragment.LocalBookDeleter;
import com.selnotra.notestore.library.LibraryChangeNotifier;
import com.selnotra.notestore.utils.AutoLibraryBackupManager;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.selnotra.notestore.utils.file_download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs one of three cleanup jobs chosen by mode, then posts the outcome to the fragment's main
 * handler so UI updates happen on that handler's thread.
 */
public final class LocalBookCleanupTask implements Runnable {
    public final byte mode;
    public final DownloadAndSelfFragment fragment;
    public final Context context;
    public final ArrayList tasks;

    public LocalBookCleanupTask(DownloadAndSelfFragment fragment, ArrayList tasks, Context context) {
        // This constructor always selects mode 1, the task-removal path.
        this.mode = (byte) 1;
        this.fragment = fragment;
        this.tasks = tasks;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.mode;
        ArrayList tasks = this.tasks;
        Context context = this.context;
        DownloadAndSelfFragment fragment = this.fragment;
        switch (b) {
            case 0 /* 0 */: {
                LocalBookDeleter.Result result = LocalBookDeleter.deleteBooks(context, tasks);
                ArrayList pending = result.needsConsent;
                Iterator it = pending.iterator();
                while (it.hasNext()) {
                    // Every pending entry is counted as failed before the list is cleared, so
                    // the posted result carries no pending items.
                    result.failed.add(((LocalBookDeleter.Pending) it.next()).name);
                }
                pending.clear();
                fragment.mainHandler.post(new FragmentDeleteRunnable(fragment, result, (byte) 1));
                return;
            }
            case 1 /* 1 */: {
                ArrayList arrayList = new ArrayList();
                // Raising the batch depth before the loop means removals inside it publish one
                // combined change at the end instead of one per task.
                LibraryChangeNotifier.pendingBatch.incrementAndGet();
                int removedCount;
                try {
                    Iterator it2 = tasks.iterator();
                    removedCount = 0;
                    while (it2.hasNext()) {
                        DownloadTask task = (DownloadTask) it2.next();
                        // Falls back to the book id when the title is empty, so each failure entry
                        // still has a label.
                        String str = TextUtils.isEmpty(task.title) ? String.valueOf(task.bookId) : task.title;
                        try {
                            if (TextUtils.isEmpty(task.taskId)) {
                                // A task without an id is reported as failed and nothing is
                                // removed for it.
                                throw new IllegalStateException("no task id");
                            }
                            File file = null;
                            if (!TextUtils.isEmpty(task.savedDir) && !TextUtils.isEmpty(task.filename)) {
                                file = new File(task.savedDir, task.filename);
                            }
                            // The download entry is dropped before the file check, so it is gone
                            // even when the file still exists and the task counts as failed.
                            FileDownloader.instance.cancelDownload(task.taskId);
                            // Only tasks whose file is absent, or whose path is incomplete, count
                            // as removed; a file still on disk marks the task as failed.
                            if (file == null || !file.exists()) {
                                removedCount++;
                                try {
                                    // A failed backup update does not undo the removal or change
                                    // the count.
                                    AutoLibraryBackupManager.removeDownloadTask(context, task.bookId);
                                } catch (Exception e) {
                                    // failures here are ignored
                                }
                            } else {
                                arrayList.add(str);
                            }
                        } catch (Exception e2) {
                            arrayList.add(str);
                        }
                    }
                } finally {
                    AtomicInteger depth = LibraryChangeNotifier.pendingBatch;
                    // The depth is clamped back to 0 and a new version is published only when the
                    // outermost batch ends; nested batches leave publishing to their caller.
                    if (depth.decrementAndGet() <= 0) {
                        depth.set(0);
                        LibraryChangeNotifier.libraryLiveData.postValue(LibraryChangeNotifier.libraryVersion.incrementAndGet());
                    }
                }
                // Posts the removed count and the failed labels, and an empty task list posts 0
                // with no labels.
                fragment.mainHandler.post(new FragmentRemoveResultRunnable(fragment, removedCount, arrayList, (byte) 1));
                return;
            }
            default: {
                LocalBookDeleter.Result result = LocalBookDeleter.deleteBooks(context, tasks);
                fragment.mainHandler.post(new FragmentDeleteRunnable(fragment, result, (byte) 2));
                return;
            }
        }
    }

    /**
     * Lets the caller pick the mode: 0 deletes and resolves every pending entry, 1 removes tasks,
     * and any other value deletes and posts the raw result.
     */
    public LocalBookCleanupTask(DownloadAndSelfFragment fragment, Context context, ArrayList arrayList, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.context = context;
        this.tasks = arrayList;
    }
}
