package com.selnotra.notestore.library;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.utils.AppExecutors;
import com.selnotra.notestore.utils.SoftHaptics;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import java.util.ArrayList;

import unnamed.ShelfBookOpenTask;

/**
 * Открытие книги из «Полки».
 */
public final class ShelfReaderOpen {

    @Nullable
    public static DownloadTask findDownloadTask(@Nullable String bookId) {
        if (TextUtils.isEmpty(bookId)
                || FileDownloader.instance == null
                || ShelfBookIds.isShelfId(bookId)) {
            return null;
        }
        try {
            ArrayList<DownloadTask> tasks = FileDownloader.instance.getTasksByBook(bookId);
            if (tasks == null || tasks.isEmpty()) {
                return null;
            }
            DownloadTask firstNonNull = null;
            DownloadTask firstDownloaded = null;
            for (DownloadTask task : tasks) {
                if (task == null) {
                    continue;
                }
                if (firstNonNull == null) {
                    firstNonNull = task;
                }
                // Status 3 is treated as downloaded.
                boolean downloaded = task.status == 3;
                boolean sample = "sample".equals(task.fileType);
                if (downloaded && !sample) {
                    return task;
                }
                if (downloaded && firstDownloaded == null) {
                    firstDownloaded = task;
                }
            }
            return firstDownloaded != null ? firstDownloaded : firstNonNull;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Opens a book from an id; walks the context wrappers to find a BaseActivity host, which may
     * be null.
     */
    public static void openBookFromLink(@Nullable Context source, @Nullable String rawBookId) {
        if (source == null || TextUtils.isEmpty(rawBookId)) {
            return;
        }
        try {
            SoftHaptics.pulseContextSoft(source);
        } catch (Throwable ignored) {
        }

        BaseActivity host = null;
        Context walk = source;
        while (walk instanceof android.content.ContextWrapper) {
            if (walk instanceof BaseActivity) {
                host = (BaseActivity) walk;
                break;
            }
            Context base = ((android.content.ContextWrapper) walk).getBaseContext();
            // A wrapper whose base is itself would loop forever.
            if (base == walk) {
                break;
            }
            walk = base;
        }
        if (host == null && walk instanceof BaseActivity) {
            host = (BaseActivity) walk;
        }

        final Context appContext = source.getApplicationContext();
        final String bookId = rawBookId.trim();
        if (ShelfBookIds.isShelfId(bookId)) {
            try {
                AppExecutors.getInstance().backgroundExecutor.execute(new ShelfBookOpenTask(appContext, bookId, host));
            } catch (Throwable ignored) {
            }
            return;
        }

        try {
            AppExecutors.getInstance().backgroundExecutor.execute(new ShelfBookOpenTask(bookId, host, source));
        } catch (Throwable ignored) {
            if (host != null) {
                try {
                    DownloadTask task = findDownloadTask(bookId);
                    if (task != null) {
                        FileDownloader.openDownloadedTask(host, task);
                        return;
                    }
                } catch (Throwable ignored2) {
                    // A failure while opening the file ends here without falling through to the
                    // description page.
                    return;
                }
            }
            try {
                openBookDescription(source, bookId);
            } catch (Throwable ignored2) {
            }
        }
    }

    public static void openBookDescription(@Nullable Context context, @Nullable String digitsOnly) {
        if (context == null
                || TextUtils.isEmpty(digitsOnly)
                || ShelfBookIds.isShelfId(digitsOnly)) {
            return;
        }
        int id;
        try {
            id = Integer.parseInt(digitsOnly.trim());
        } catch (Exception ignored) {
            return;
        }
        // Only positive numeric ids open the description page.
        if (id <= 0) {
            return;
        }
        try {
            Intent intent = new Intent(context, BookDescriptionNewActivity.class);
            intent.putExtra("book_id", id);
            // Starting an activity from a non-Activity context requires NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
