/*
 * Runs DownloadWorker through WorkManager under Robolectric for a task row written first into a
 * fresh TaskDbHelper database. The test fetches the expected bytes itself, enqueues a request with
 * the same tag and input data that FileDownloader builds, and polls WorkInfo until the work
 * finishes. It then checks the row's status and progress and compares the file at the row's local
 * path with those bytes.
 */
package com.selnotra.notestore.utils.file_download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.selnotra.notestore.TestServer;
import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The background book download: a queued task row is fetched into the books folder and marked complete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {
    @Test
    public void downloadsTheQueuedBookAndCompletesItsRow() throws Exception {
        // Book 102 of the server replacement's seed, served as a PDF by its CDN host.
        String url = "https://cdn.example/books/102.pdf";
        // The book is read once directly so the worker's file can be compared with it byte for
        // byte.
        byte[] book;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            book = in.readAllBytes();
        }

        Context context = RuntimeEnvironment.getApplication();
        TestServer.startProviders();
        // Sets the shared static helper before anything is enqueued, so the DAO and any code that
        // reads TaskDbHelper.instance use this database.
        TaskDbHelper.instance = new TaskDbHelper(context, "book_tasks.db", null, 1);
        TaskDao dao = new TaskDao(TaskDbHelper.instance);
        String dir = context.getFilesDir() + "/.granth/.books";

        // The same request FileDownloader.createDownloadRequest builds, and the row it writes after enqueueing.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag("flutter_download_task")
                .setInputData(new Data.Builder().putString("url", url).putString("saved_file", dir)
                        .putString("file_name", "102_102.pdf").putString("headers", "")
                        .putBoolean("show_notification", false).build())
                .build();
        String workId = request.getId().toString();
        // The row is keyed by the work request's id string, which is also how it is found again at
        // the end.
        dao.insertTask(workId, url, "102", "Emma", "", "purchased", 1, 0, "102_102.pdf", dir, "");
        WorkManager.getInstance(context).enqueue(request).getResult().get(10, TimeUnit.SECONDS);
        WorkInfo info = null;
        // Polls up to 100 rounds, 100 ms apart, idling the main looper each round so posted
        // main-thread work can run. If the work never finishes, the last info is asserted anyway
        // and the test fails on its state.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get(10, TimeUnit.SECONDS);
            if (info.getState().isFinished()) break;
            Thread.sleep(100);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        DownloadTask task = dao.findById(workId);
        // A status of 3 with a progress of 100 is what the completed row is expected to hold.
        assertEquals(3, task.status);
        assertEquals(100, task.progress);
        assertArrayEquals(book, Files.readAllBytes(new File(task.getLocalPath()).toPath()));
    }
}
