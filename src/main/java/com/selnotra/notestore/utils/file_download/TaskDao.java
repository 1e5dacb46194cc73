/*
 * Holds all access to the task table through the shared TaskDbHelper. insertTask adds a row when a
 * download is queued. updateStatus is called by DownloadWorker as status and progress move.
 * updateWorkId re-keys a row when its work is enqueued again. findById reads the newest row for an
 * id, and fromCursor maps a row into a DownloadTask. Updates always match on task_id rather than
 * _id, so the id a worker runs under must equal the row's task_id.
 */
package com.selnotra.notestore.utils.file_download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes rows of the "task" table. Values are always bound as arguments.
 */
public class TaskDao {

    public final TaskDbHelper dbHelper;
    /**
     * Projection for findById; every column fromCursor reads must be listed, because
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing one.
     */
    public final String[] columns = {"_id", "task_id", "url", "status", "progress", "file_name", "saved_dir",
            "headers", "show_notification", "time_created", "book_id", "title", "description", "file_type", "cover"};

    public TaskDao(TaskDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static DownloadTask fromCursor(Cursor cursor) {
        DownloadTask task = new DownloadTask();
        task.primaryId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        task.taskId = cursor.getString(cursor.getColumnIndexOrThrow("task_id"));
        task.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        task.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        task.progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        task.filename = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
        task.savedDir = cursor.getString(cursor.getColumnIndexOrThrow("saved_dir"));
        task.headers = cursor.getString(cursor.getColumnIndexOrThrow("headers"));
        // Stored as 0 or 1; any value other than 1 reads as false.
        task.showNotification = cursor.getInt(cursor.getColumnIndexOrThrow("show_notification")) == 1;
        task.timeCreated = cursor.getLong(cursor.getColumnIndexOrThrow("time_created"));
        task.bookId = cursor.getString(cursor.getColumnIndexOrThrow("book_id"));
        task.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        task.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        task.fileType = cursor.getString(cursor.getColumnIndexOrThrow("file_type"));
        task.cover = cursor.getString(cursor.getColumnIndexOrThrow("cover"));
        // workId and notificationId have no columns of their own: workId repeats task_id and
        // notificationId repeats _id.
        task.workId = task.taskId;
        task.notificationId = task.primaryId;
        return task;
    }

    public void insertTask(String taskId, String url, String bookId, String title, String description,
                           String fileType, int status, int progress, String filename, String savedDir,
                           String headers) {
        ContentValues values = new ContentValues();
        values.put("task_id", taskId);
        values.put("url", url);
        values.put("book_id", bookId);
        values.put("title", title);
        values.put("description", description);
        values.put("file_type", fileType);
        values.put("status", status);
        values.put("progress", progress);
        values.put("file_name", filename);
        values.put("saved_dir", savedDir);
        values.put("headers", headers);
        // New rows always start with notifications off; callers cannot set this here.
        values.put("show_notification", 0);
        // Wall-clock milliseconds at insert time.
        values.put("time_created", System.currentTimeMillis());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached, so a throwing insert leaves nothing behind.
        db.beginTransaction();
        try {
            // No _id is supplied and task_id carries no unique constraint in the schema, so
            // inserting the same task_id twice adds a second row rather than replacing the first.
            db.insertWithOnConflict("task", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public DownloadTask findById(String taskId) {
        Cursor cursor = dbHelper.getReadableDatabase().query("task", columns, "task_id = ?",
                new String[]{taskId}, null, null, "_id DESC", "1");
        try {
            // Returns null when no row has this id.
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public void updateStatus(String taskId, int status, int progress) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("progress", progress);
        // Changes every row with this task_id; when none matches the update silently affects zero
        // rows.
        dbHelper.getWritableDatabase().update("task", values, "task_id = ?", new String[]{taskId});
    }

    /** A resumed download takes the new work id and keeps its progress. */
    public void updateWorkId(int progress, String taskId, String workId) {
        ContentValues values = new ContentValues();
        values.put("task_id", workId);
        // Status 1 means enqueued; once re-keyed to workId, the new worker's updateStatus calls
        // under its own id find this row. The given progress, e.g. 40, is kept until the worker
        // reports again.
        values.put("status", 1);
        values.put("progress", progress);
        dbHelper.getWritableDatabase().update("task", values, "task_id = ?", new String[]{taskId});
    }
}
