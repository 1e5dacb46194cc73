/*
 * Plain data holder for one download row. TaskDao.fromCursor fills every field from the table, and
 * create builds an unqueued task for a book before it is enqueued. The local path is derived from
 * savedDir and filename, and several getters are aliases of the same value.
 */
package com.selnotra.notestore.utils.file_download;

import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

/**
 * One row of the "task" table: a book file queued, running or done in WorkManager.
 * status: 0 not queued, 1 enqueued, 2 running, 3 complete, 4 failed, 5 canceled.
 */
public class DownloadTask {

    /**
     * Autoincrement _id of the row; fromCursor also copies it into notificationId.
     */
    public int primaryId;
    /**
     * The work id of the current run; TaskDao.updateWorkId re-keys the row when work is
     * re-enqueued, and fromCursor mirrors it into workId.
     */
    public String taskId;
    public int status;
    public int progress;
    public String url;
    public String filename;
    public String savedDir;
    public String headers;
    public String bookId;
    public String title;
    public String description;
    public String fileType;
    public String cover;
    public String workId;
    public boolean showNotification;
    public int notificationId;
    public long timeCreated;

    public DownloadTask() {
    }

    public DownloadTask(String bookId, String title, String cover, String fileType, String url) {
        this.bookId = bookId;
        this.title = title;
        this.cover = cover;
        this.fileType = fileType;
        this.url = url;
    }

    /** A task not yet queued for the book's sample or purchased file. */
    public static DownloadTask create(BookDescriptionModel book, String fileType) {
        // Only the exact value "sample" picks the sample file; any other fileType, null included,
        // takes the full file path.
        String url = "sample".equals(fileType) ? book.getFileSamplePath() : book.getFilePath();
        // The cover is left null here, so getCoverUrl returns null for tasks made this way until a
        // stored row fills it.
        DownloadTask task = new DownloadTask(String.valueOf(book.getBookId()), book.getTitle(), null, fileType, url);
        task.description = book.getDescription();
        task.status = 0;
        return task;
    }

    public String getKey() {
        return taskId;
    }

    public String getLocalPath() {
        // Null until both parts are known, e.g. before a download has a folder and a name;
        // "/books" and "x.pdf" give "/books/x.pdf".
        if (savedDir == null || filename == null) return null;
        return savedDir + "/" + filename;
    }

    public String getFilePath() {
        return getLocalPath();
    }

    public String filePath() {
        return getLocalPath();
    }

    public String getTitle() {
        return title;
    }

    public String getBookId() {
        return bookId;
    }

    /** The cover image address (what the reader's cover and share card show). */
    public String getCoverUrl() {
        return cover;
    }
}
