package com.selnotra.notestore.utils.file_download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.audio.PremiumAudioActivity;
import com.selnotra.notestore.books.VideoWebViewActivity;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.comics.ComicReaderActivity;
import com.selnotra.notestore.library.ContinueReadingHelper;
import com.selnotra.notestore.library.LibraryChangeNotifier;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.library.ReadingLocatorPrefs;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.reader.ReaderLaunch;
import com.selnotra.notestore.utils.AppExecutors;
import com.selnotra.notestore.utils.Common;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.TxtReaderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;

import unnamed.AdLoadCallback2;
import unnamed.BackgroundInitTask;
import unnamed.MultiTaskRunnable;
import unnamed.TextUtils2;

/**
 * Entry point for downloaded books. It starts, resumes and cancels WorkManager downloads recorded
 * in the "task" table, and routes a local file to a reader by its type.
 */
public class FileDownloader {

    public static FileDownloader instance;
    public static final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
    /** The download executor, as the library backup step names it. */
    public static final ExecutorService executor = downloadExecutor;
    public final Object lock = new Object();
    public TaskDao taskDao;
    public BookBoard bookBoard;
    /** The application (the same object as bookBoard), as the backup and notification steps name it. */
    public BookBoard app;

    /**
     * Only the first call uses its argument. Later calls return the same instance and ignore
     * bookBoard. The shared TaskDbHelper for "book_tasks.db" is created only if none exists yet.
     */
    public static FileDownloader getInstance(BookBoard bookBoard) {
        if (instance == null) {
            instance = new FileDownloader();
            synchronized (instance.lock) {
                instance.bookBoard = bookBoard;
                instance.app = bookBoard;
                TaskDbHelper dbHelper = TaskDbHelper.instance;
                if (dbHelper == null) {
                    dbHelper = new TaskDbHelper(bookBoard.getApplicationContext(), "book_tasks.db", null, 1);
                    TaskDbHelper.instance = dbHelper;
                }
                instance.taskDao = new TaskDao(dbHelper);

                AppExecutors.warmUp();

                instance.bookBoard.getSharedPreferences(
                        "com.selnotra.notestore.pref", Context.MODE_PRIVATE);
            }
        }
        return instance;
    }

    public static void logProgress(int progress, String requestId) {
        HashMap<String, Object> progressMap = new HashMap<>();
        progressMap.put("task_id", requestId);
        progressMap.put("status", 1);
        progressMap.put("progress", progress);
        progressMap.toString();
    }

    /**
     * Builds a one-time request tagged "flutter_download_task". open_file_from_notification and
     * is_resume are always false and callback_handle is always 0. A resumed download is therefore
     * queued exactly like a new one.
     */
    public static WorkRequest createDownloadRequest(String url, String path, String filename, String headers, boolean showNotification) {
        WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(DownloadWorker.class);
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        NetworkType networkType = NetworkType.NOT_REQUIRED;
        constraintsBuilder.setRequiredNetworkType(networkType);
        Constraints constraints = constraintsBuilder.build();
        requestBuilder.setConstraints(constraints);
        requestBuilder.addTag("flutter_download_task");
        BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
        WorkRequest.Builder backoffBuilder = requestBuilder.setBackoffCriteria(backoffPolicy, 5L, TimeUnit.SECONDS);
        Data.Builder dataBuilder = new Data.Builder();
        Map<String, Object> values = new HashMap<>();
        values.put("url", url);
        values.put("saved_file", path);
        values.put("file_name", filename);
        values.put("headers", headers);
        values.put("show_notification", showNotification);
        Boolean disabled = Boolean.FALSE;
        values.put("open_file_from_notification", disabled);
        values.put("is_resume", disabled);
        values.put("callback_handle", 0L);
        Data inputData = dataBuilder.putAll(values).build();
        backoffBuilder.setInputData(inputData);
        return (WorkRequest) backoffBuilder.build();
    }

    public static DashboardActivity dashboard;


    // consumed once by the next reader launch
    public static volatile boolean pendingOpen;
    /**
     * LAST_READ_BOOK_ID and the continue notification are set before the path is validated, so a
     * book that then fails to open still becomes the last-read book. The type comes from bookType
     * or the path suffix. The first match wins, in this order: comic, audio, text, epub, pdf.
     * Anything else shows a message.
     */
    public static void openBook(final BaseActivity activity,
                                final BookReaderModel bookModel) {

        if (activity == null || bookModel == null || activity.isFinishing() || activity.isDestroyed()) return;

        BookReaderModel.ensurePersistedId(bookModel, activity);
        // The shelf id is preferred. When it is empty, the numeric model id is used.
        String bookId = ShelfBookIds.resolveShelfId(bookModel);
        if (TextUtils.isEmpty(bookId)) {
            bookId = String.valueOf(bookModel.getId());
        }

        SharedPrefUtils.putString(activity, "user_detail", "LAST_READ_BOOK_ID", bookId);

        if (dashboard != null) {
            dashboard.scheduleContinueNotification(bookId, true);
        }

        String path = bookModel.getBookPath();
        if (TextUtils.isEmpty(path)) {
            activity.showMessage(LocaleHelper.getLocalizedString(R.string.file_path_empty));
            return;
        }

        File f = new File(path);
        if (!f.exists() && !path.contains("file:///android_asset")) {
            activity.showMessage(LocaleHelper.getLocalizedString(R.string.file_missing));
            return;
        }

        final String ext;
        if ( bookModel.getBookType() != null) {
            ext = bookModel.getBookType().toLowerCase(Locale.ROOT);
        } else {
            ext = "";
        }
        final String finalPath = path;
        final String pathLower = path.toLowerCase(Locale.ROOT);
        final String lastPageStr = "0";


        // A comic's locator defaults to "0" and is stored under book_pk_<id> before the reader
        // starts.
        if ("cbz".equals(ext) || "cbr".equals(ext)
                || pathLower.endsWith(".cbz") || pathLower.endsWith(".cbr")) {
            String locStr = bookModel.getReadLocatorJson();
            if (TextUtils.isEmpty(locStr)) {
                locStr = lastPageStr;
            }
            SharedPrefUtils.putString(activity, "user_detail", "book_pk_" + bookModel.getId(), locStr);

            Intent intent = new Intent(activity, ComicReaderActivity.class);
            intent.putExtra("book_id", String.valueOf(bookModel.getId()));
            intent.putExtra("data", finalPath);
            intent.putExtra("FILE_TITLE",
                    bookModel.getTitle() != null ? bookModel.getTitle() : "Comic Reader");
            activity.startActivity(intent);
            return;
        }


        // The same cover is sent as front and back. seek_position is sent only when a locator
        // exists.
        if ("m4b".equals(ext) || "mp3".equals(ext)
                || pathLower.endsWith(".m4b") || pathLower.endsWith(".mp3")) {

            Intent intent = new Intent(activity, PremiumAudioActivity.class);
            intent.putExtra("audio_url", path);
            String title = (bookModel.getTitle() != null)
                    ? bookModel.getTitle() : "Audiobook";
            intent.putExtra("title", title);
            intent.putExtra("author", "Audiobook");
            String cover = bookModel.getOrGenerateCover(activity);
            intent.putExtra("cover", cover);
            intent.putExtra("backCover", cover);
            String locStr = bookModel.getReadLocatorJson();
            if (!TextUtils.isEmpty(locStr)) {
                intent.putExtra("seek_position", locStr);
            }
            activity.startActivity(intent);
            return;
        }


        if ("txt".equalsIgnoreCase(ext) || "html".equalsIgnoreCase(ext)
                || "htm".equalsIgnoreCase(ext) || "docx".equalsIgnoreCase(ext)
                || pathLower.endsWith(".txt") || pathLower.endsWith(".html")
                || pathLower.endsWith(".htm") || pathLower.endsWith(".docx")) {
            String txtTitle = !TextUtils.isEmpty(bookModel.getTitle())
                    ? bookModel.getTitle() : f.getName();

            Intent txtIntent = new Intent(activity, TxtReaderActivity.class);
            txtIntent.putExtra("book_id", String.valueOf(bookModel.getId()));
            txtIntent.putExtra("data", path);
            txtIntent.putExtra("file_path", path);
            txtIntent.putExtra("FILE_TITLE", txtTitle);
            txtIntent.putExtra("file_title", txtTitle);
            activity.startActivity(txtIntent);
            return;
        }


        if ("epub".equalsIgnoreCase(ext) || pathLower.endsWith(".epub")) {
            // The flag is cleared before the checks below, so it is consumed even if this launch
            // returns early.
            final boolean shouldOpen = pendingOpen;
            pendingOpen = false;

            if (TextUtils.isEmpty(path)) {
                activity.showMessage(LocaleHelper.getLocalizedString(R.string.file_path_missing));
                return;
            }
            if (!new java.io.File(path).exists() && !path.contains("file:///android_asset")) {
                activity.showMessage(LocaleHelper.getLocalizedString(R.string.file_not_found));
                return;
            }

            String resolvedId = ShelfBookIds.resolveShelfId(bookModel);
            String locJson = bookModel.getReadLocatorJson();

            // prefer the model's JSON locator, then a saved JSON locator
            if (TextUtils.isEmpty(locJson) || !locJson.trim().startsWith("{")) {
                String savedLocator = ReadingLocatorPrefs.getLocator(
                        activity, resolvedId, String.valueOf(bookModel.getId()));
                // A value that does not start with "{" is not treated as JSON. If neither the
                // model's value nor the saved one is JSON, the model's value is passed unchanged.
                if (!TextUtils.isEmpty(savedLocator) && savedLocator.trim().startsWith("{")) {
                    locJson = savedLocator;
                }
            }

            activity.runOnUiThread(new BackgroundInitTask((byte) 8));
            // The prefs key is null when the shelf id is empty.
            ReaderLaunch.open(
                    activity, path, bookModel.getTitle(),
                    resolvedId, locJson,
                    resolvedId.isEmpty() ? null : "book_pk_" + resolvedId,
                    shouldOpen, false, false, false);
            return;
        }


        if ("pdf".equalsIgnoreCase(ext) || pathLower.endsWith(".pdf")) {
            // Ids of 0 or below use "0" as the chapter id. For those ids no locator is saved.
            String chapterBookId = bookModel.getId() > 0
                    ? ShelfBookIds.idForBook(bookModel.getId()) : lastPageStr;

            String resumePage = BookReaderModel.resolveLocalPdfPage(activity, bookModel);

            if (bookModel.getId() > 0) {
                ReadingLocatorPrefs.saveLocator(activity, chapterBookId, resumePage);
                SharedPrefUtils.remove(activity, "book_pk_0");
            }

            String bookTitle = bookModel.getTitle() != null
                    ? bookModel.getTitle() : "Book Reader";
            BookChapterDialog dialogFragment =
                    BookChapterDialog.showChapterDialog(
                            activity.getSupportFragmentManager(),
                            path, bookTitle, chapterBookId, false);

            // The callback is attached after the dialog has been shown.
            dialogFragment.callback = new AdLoadCallback2(
                    bookModel, activity, chapterBookId, (byte) 7);
            return;
        }


        activity.showMessage(LocaleHelper.getLocalizedString(R.string.file_type_unsupported));
    }

    /**
     * The file opens only when it exists, is non-empty and the status is 3. Status 1 or 2 only
     * shows a message. Status 4 resumes the old work, and every other status starts a fresh
     * download. Any error while checking the local path counts as "not ready".
     */
    public static void openDownloadedTask(BaseActivity activity, DownloadTask task) {

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        if (task == null || TextUtils.isEmpty(task.url)) {
            activity.showMessage(LocaleHelper.getLocalizedString(R.string.download_link_missing));
            return;
        }

        boolean fileReady = false;
        try {
            String localPath = task.getLocalPath();
            if (!TextUtils.isEmpty(localPath)) {
                File f = new File(localPath);
                fileReady = f.exists() && f.length() > 0
                        && task.status == 3;
            }
        } catch (Exception ignored) {
        }
        if (fileReady) {
            openDownloadedFile(activity, task);
            return;
        }

        if (task.status == 2
                || task.status == 1) {
            activity.showMessage(activity.getString(R.string.book_downloading));
            return;
        }

        FileDownloader downloader = FileDownloader.getInstance(BookBoard.instance);
        if (downloader == null) {
            activity.showMessage(LocaleHelper.getLocalizedString(R.string.download_not_started));
            return;
        }

        // The "sample" file type downloads into the samples directory instead of books.
        boolean isPreview = "sample".equals(task.fileType);
        String workId = null;
        try {
            if (task.status == 4) {
                workId = downloader.resumeDownload(task.taskId);
            } else {
                workId = downloader.startDownload(task, isPreview);
            }
        } catch (Exception ignored) {
        }

        // A null id means nothing was queued. This covers a swallowed exception and resumeDownload
        // refusing the status.
        if (workId == null) {
            activity.showMessage(LocaleHelper.getLocalizedString(R.string.download_not_started));
        } else {
            activity.showMessage(LocaleHelper.getLocalizedString(R.string.download_requeued));
        }
    }

    /**
     * Dispatch is by task.url, not by the saved filename. The local path is always savedDir + "/"
     * + filename. Only the epub branch checks that this file exists and is non-empty.
     */
    public static void openDownloadedFile(BaseActivity activity, DownloadTask task) {

        if (task == null || task.url == null) {
            activity.showMessage(LocaleHelper.getLocalizedString(R.string.download_link_missing));
            return;
        }

        boolean isPreview = "sample".equals(task.fileType);


        if (Common.isPdf(task.url)) {
            String chapterBookId = task.bookId;
            SharedPrefUtils.putString(activity, "user_detail", "LAST_READ_BOOK_ID", chapterBookId);
            String filePath = task.savedDir + "/" + task.filename;
            BookChapterDialog.showChapterDialog(
                    activity.getSupportFragmentManager(),
                    filePath, task.title, chapterBookId, isPreview);

            // The locator found for this task/book pair is written back under the book id, and
            // under the task id when there is one, so later lookups by either key return the same
            // value.
            if (!TextUtils.isEmpty(task.taskId) || !TextUtils.isEmpty(chapterBookId)) {
                String pdfLocator = ReadingLocatorPrefs.getLocator(activity, task.taskId, chapterBookId);
                if (!TextUtils.isEmpty(pdfLocator)) {
                    ReadingLocatorPrefs.saveLocator(activity, chapterBookId, pdfLocator);
                    if (!TextUtils.isEmpty(task.taskId)) {
                        ReadingLocatorPrefs.saveLocator(activity, task.taskId, pdfLocator);
                    }
                }
            }

            if (dashboard != null) {
                dashboard.scheduleContinueNotification(chapterBookId, true);
            }


        } else if (Common.isVideo(task.url)) {
            String videoId = task.bookId;
            SharedPrefUtils.putString(activity, "user_detail", "LAST_READ_BOOK_ID", videoId);
            if (dashboard != null) {
                dashboard.scheduleContinueNotification(videoId, true);
            }
            Intent videoIntent = new Intent(activity, VideoWebViewActivity.class);
            videoIntent.putExtra("title", task.title);
            videoIntent.putExtra("is_offlineview", true);
            // This branch passes the task id as book_id, while the other branches use task.bookId.
            videoIntent.putExtra("book_id", task.taskId);
            videoIntent.putExtra("fileURL", task.savedDir + "/" + task.filename);
            activity.startActivity(videoIntent);


        } else if (Common.isEpub(task.url)) {
            activity.runOnUiThread(new BackgroundInitTask((byte) 8));
            String epubPath = task.savedDir + "/" + task.filename;
            File epubFile = new File(epubPath);
            if (!epubFile.exists() || epubFile.length() == 0) {
                activity.showMessage(LocaleHelper.getLocalizedString(R.string.epub_empty));
                return;
            }
            String chapterBookId = task.bookId;
            SharedPrefUtils.putString(activity, "user_detail", "LAST_READ_BOOK_ID", chapterBookId);
            if (dashboard != null) {
                dashboard.scheduleContinueNotification(chapterBookId, true);
            }

            String savedLocator = ReadingLocatorPrefs.getLocator(
                    activity, task.taskId, chapterBookId);

            // Consumed here as in openBook, so the flag applies to one launch only.
            boolean shouldOpen = pendingOpen;
            pendingOpen = false;

            ReaderLaunch.open(
                    activity, epubPath, task.title,
                    chapterBookId, savedLocator,
                    "book_pk_" + task.taskId,
                    shouldOpen, true, false, isPreview);


        } else {
            activity.showMessage(LocaleHelper.formatLocalizedString(com.selnotra.notestore.R.string.download_cannot_open, task.url));
        }
    }

    /**
     * Returns the WorkManager request id, which also becomes the task_id of the new row. The row
     * starts at status 1 with progress 0. A failed mkdirs is ignored and the download is still
     * queued.
     */
    public final String startDownload(DownloadTask downloadTask, boolean isSamplePreview) {

        File dir;
        if (isSamplePreview) {
            dir = new File(BookBoard.appContext.getFilesDir() + "/.granth/.samples");
        } else {
            dir = new File(BookBoard.appContext.getFilesDir() + "/.granth/.books");
        }
        if (!dir.exists()) {
            boolean created = dir.mkdirs();
            if (created) {
                String createdDir = dir.getAbsolutePath();
            } else {
                String notCreatedDir = dir.getAbsolutePath();
            }
        }

        // saved_file = internal storage
        downloadTask.savedDir = isSamplePreview
                ? BookBoard.appContext.getFilesDir() + "/.granth/.samples"
                : BookBoard.appContext.getFilesDir() + "/.granth/.books";

        // file name = bookId + "_" + last URL segment
        String url = downloadTask.url;
        // String.split drops trailing empty parts, so "a/b/" yields "b". A query string stays in
        // the name.
        String[] parts = url.split("/");
        String originalName = parts.length > 0 ? parts[parts.length - 1] : url;
        // Example: bookId "42" and url ".../files/book.epub" give "42_book.epub".
        downloadTask.filename = TextUtils2.appendThreeToBuilder(downloadTask.bookId, "_", originalName, new StringBuilder());
        String workId = null;

            WorkRequest workRequest = createDownloadRequest(downloadTask.url,
                    downloadTask.savedDir,
                    downloadTask.filename,
                    downloadTask.headers,
                    false);

            WorkManager
                    .getInstance(bookBoard)
                    .enqueue(CollectionsKt.listOf(workRequest));

            // cancelDownload parses task ids back with UUID.fromString, so they must stay UUID
            // strings.
            workId = workRequest.getId().toString();
            logProgress(0, workId);

                // The row is written after enqueueing, so its task_id is always the real work id.
                taskDao.insertTask(workId, downloadTask.url,
                        downloadTask.bookId,
                        downloadTask.title,
                        downloadTask.description,
                        downloadTask.fileType,
                        1, 0, downloadTask.filename,
                        downloadTask.savedDir,
                        downloadTask.headers);

                MultiTaskRunnable task = new MultiTaskRunnable(this, downloadTask,
                        downloadTask.bookId,
                        workId, (byte) 11);
                // The single-thread executor runs these follow-ups one at a time, in submission
                // order.
                downloadExecutor.execute(task);

        return workId;
    }

    /**
     * Returns an empty list when the table has no rows. The cursor is closed only after every row
     * has been read.
     */
    public final ArrayList<DownloadTask> getAllTasks() {
        TaskDao dao = this.taskDao;
        Cursor cursor = dao.dbHelper.getReadableDatabase().query("task", dao.columns, null, null, null, null, null);
        ArrayList list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(TaskDao.fromCursor(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * Returns rows whose book_id matches exactly. The id is bound as a query argument.
     */
    /** The tasks of book [bookId] (getTasksByBook). */
    public final ArrayList<DownloadTask> findTasks(String bookId) {
        return getTasksByBook(bookId);
    }

    /** Starts [task] from a screen: opens it when its file is ready, resumes or starts its download otherwise. */
    public static void startDownload(BaseActivity activity, DownloadTask task) {
        openDownloadedTask(activity, task);
    }

    /**
     * A continue-reading entry without a task: a book on the device opens; one whose path is a
     * web address is downloaded first (a task made from it).
     */
    public static void downloadBook(BaseActivity activity, BookReaderModel book) {
        if (activity == null || book == null) return;
        String path = book.getBookPath();
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            String bookId = ShelfBookIds.resolveShelfId(book);
            if (TextUtils.isEmpty(bookId)) bookId = String.valueOf(book.getId());
            DownloadTask task = new DownloadTask(bookId, book.getTitle(), book.getLocalCoverImage(), book.getBookType(), path);
            openDownloadedTask(activity, task);
            return;
        }
        openBook(activity, book);
    }

    /** Resumes the paused download of [task]. */
    public static void resumeDownload(BaseActivity activity, DownloadTask task) {
        if (instance == null || task == null || TextUtils.isEmpty(task.taskId)) return;
        instance.resumeDownload(task.taskId);
    }

    public final ArrayList<DownloadTask> getTasksByBook(String bookId) {
        Cursor cursor = taskDao.dbHelper.getReadableDatabase().rawQuery("select * from task where book_id=?", new String[]{bookId});
        ArrayList list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(TaskDao.fromCursor(cursor));
        }
        cursor.close();
        return list;
    }

    public final ArrayList<DownloadTask> getTasksByFileType(String fileType) {
        Cursor cursor = taskDao.dbHelper.getReadableDatabase().rawQuery("select * from task where file_type=?", new String[]{fileType});
        ArrayList list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(TaskDao.fromCursor(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * An unknown id does nothing. Work is cancelled only for status 1 or 2. The file,
     * continue-reading entry, row and notification are removed whatever the status.
     */
    public final void cancelDownload(String taskId) {
        DownloadTask task = taskDao.findById(taskId);
        if (task == null) return;

        String bookId = task.bookId;
        String taskUrl = task.url;
        int status = task.status;

        if (status == 1 || status == 2) {
            WorkManager workManager = WorkManager.getInstance(bookBoard);
            // This throws for an id that is not a UUID, which stops the cleanup below.
            UUID workUuid = UUID.fromString(taskId);
            workManager.cancelWorkById(workUuid);
        }

        String filename = task.filename;
        if (filename == null) {
            // Without a stored name, the last URL segment is used. Example: ".../y/book.pdf" gives
            // "book.pdf".
            filename = taskUrl.substring(taskUrl.lastIndexOf("/") + 1, taskUrl.length());
        }

        String savePath = new StringBuilder().append(task.savedDir)
                .append(File.separator)
                .append(filename).toString();
        File f = new File(savePath);
        if (f.exists()) {
            f.delete();
        }

        try {
            // Errors here are swallowed so that the row deletion and notification cancel still
            // run.
            if (bookBoard != null && !TextUtils.isEmpty(bookId)) {
                ContinueReadingHelper.removeBook(bookBoard, Collections.singletonList(bookId));
            }
        } catch (Throwable ignored) {
        }

        if (dashboard != null) {
            dashboard.scheduleContinueNotification(bookId, false);
        }

        try {
            MyPurchasedBookNewActivity.refreshContinueReading();
        } catch (Throwable ignored) {
        }

        SQLiteDatabase db = taskDao.dbHelper.getWritableDatabase();
        // If the delete fails, it is logged, the transaction is rolled back and the row stays.
        db.beginTransaction();
        try {
            db.delete("task", "task_id = ?", new String[]{taskId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        LibraryChangeNotifier.notifyLibraryChanged();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(bookBoard);
        // The notification is cancelled by the id stored on the task, with a null tag.
        notificationManager.cancel(null, task.notificationId);
    }

    /**
     * Only status 4 or 5 is resumed. Otherwise, or on any exception, this returns null. The row
     * takes the new work id, keeping its progress, before the work is enqueued.
     */
    public final String resumeDownload(String taskId) {
        try {
            DownloadTask task = taskDao.findById(taskId);
            if (task == null) return null;
            int progress = task.progress;

            if (task.status != 4 &&
                    task.status != 5) {
                return null;
            }

            WorkRequest workRequest = createDownloadRequest(task.url, task.savedDir, task.filename, task.headers, task.showNotification);
            String workId = workRequest.getId().toString();
            logProgress(progress, workId);
            taskDao.updateWorkId(progress, taskId, workId);

            WorkManager.getInstance(bookBoard)
                    .enqueue(CollectionsKt.listOf(workRequest));

            return workId;
        } catch (Exception ignored) {
            return null;
        }
    }

}
