/*
 * Creates and opens the book_tasks.db database holding the task table. getInstance hands out one
 * process-wide helper built lazily on the application context, and TaskDao and DownloadWorker
 * share it through that call. The schema is at version 1, and onUpgrade simply drops the table and
 * recreates it.
 */
package com.selnotra.notestore.utils.file_download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "book_tasks.db" with the "task" table of background downloads.
 */
public class TaskDbHelper extends SQLiteOpenHelper {

    public static TaskDbHelper instance;

    public TaskDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized TaskDbHelper getInstance(Context context) {
        // synchronized so two threads can never build two helpers; the application context means
        // no activity is held by the static instance.
        if (instance == null) {
            instance = new TaskDbHelper(context.getApplicationContext(), "book_tasks.db", null, 1);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE task (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_id VARCHAR(256), url TEXT,"
                + " status INTEGER DEFAULT 0, progress INTEGER DEFAULT 0, file_name TEXT, saved_dir TEXT,"
                + " headers TEXT, mime_type VARCHAR(128), resumable TINYINT DEFAULT 0,"
                + " show_notification TINYINT DEFAULT 0, open_file_from_notification TINYINT DEFAULT 0,"
                + " time_created INTEGER DEFAULT 0, save_in_public_storage TINYINT DEFAULT 0,"
                + " book_id TEXT, title TEXT, description TEXT, file_type TEXT, cover TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored task, queued or finished, before recreating the empty
        // table.
        db.execSQL("DROP TABLE IF EXISTS task");
        onCreate(db);
    }
}
