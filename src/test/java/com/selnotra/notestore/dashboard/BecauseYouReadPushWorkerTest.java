/*
 * Runs the "because you read" flow against the test server from a purchased, recently read book to
 * one daily notification. The test publishes an extra book and reads book 101: it inserts a
 * purchased download task and writes reader progress. Loading the picks must schedule the unique
 * daily work, whose first run posts nothing. The test then backdates the seed time by 13 hours,
 * moves the default time zone so local time is noon, and grants notification permission. After
 * that it runs the worker directly twice: the first run posts, the second must not. The time zone
 * and the extra book are restored in finally even if an assertion fails.
 */
package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.common.util.concurrent.Futures;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.selnotra.notestore.utils.file_download.TaskDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executor;

import kotlinx.coroutines.Dispatchers;

/**
 * "Because you read": the picks for a purchased book come from the server's recommendations, and
 * the daily worker, run half a day later at midday, posts one notification that opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class BecauseYouReadPushWorkerTest {
    private static final String STUDIO = "https://api.studio.example/public/uploads/sellerapp/studio/";

    /**
     * Builds the worker with hand-made WorkerParameters so doWork can be called synchronously.
     * Every executor and the task executor run on the caller's thread. The factory returns null;
     * progress and foreground updates complete at once with null.
     */
    private static BecauseYouReadPushWorker worker(Context context) {
        Executor direct = Runnable::run;
        return new BecauseYouReadPushWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, 0, direct, Dispatchers.getUnconfined(),
                new WorkManagerTaskExecutor(direct), new WorkerFactory() {
                    @Override
                    public ListenableWorker createWorker(Context c, String name, WorkerParameters p) {
                        return null;
                    }
                }, (c, id, data) -> Futures.immediateFuture(null), (c, id, info) -> Futures.immediateFuture(null)));
    }

    @Test
    public void picksForAReadBookArePushedOnce() throws Exception {
        TestServer.startProviders();
        Context context = RuntimeEnvironment.getApplication();
        // The seed catalogue holds four books besides the one read; a fifth is published for this test.
        String user = String.valueOf(TestServer.signIn().getId());
        try {
            // Becoming an author is what allows the submit_book call below.
            TestServer.post(TestServer.API + "connect_user_as_author.php", "user_id", user);
        } catch (org.json.JSONException answeredAsAnArray) {
            // the page answers [{author_id, ...}]; the account is an author now
        }
        // Publishes one more book, approved just after, so the catalogue has enough candidates for
        // picks; it is deleted in finally.
        String extra = TestServer.post(STUDIO + "submit_book.php", "user_id", user, "bookname", "Sense and Sensibility",
                "category_id", "1").get("book_id").toString();
        TestServer.post(STUDIO + "admin_approve.php", "book_id", extra);
        TimeZone zone = TimeZone.getDefault();
        try {
            // Clears both singletons so getInstance builds a fresh downloader and task database
            // for this application context.
            FileDownloader.instance = null;
            TaskDbHelper.instance = null;
            // Records book 101 as a purchased download; the application context is cast to
            // BookBoard because getInstance takes one.
            FileDownloader.getInstance((BookBoard) context).taskDao.insertTask("t-101", "https://cdn.example/b.epub", "101",
                    "Pride and Prejudice", "", "purchased", 3, 100, "101.epub", context.getFilesDir().getPath(), "");
            // Marks book 101 as the last book read; commit writes synchronously, so the load below
            // sees it.
            context.getSharedPreferences("pref_ReaderProgress", Context.MODE_PRIVATE).edit()
                    .putString("book_id", "101").putString("book_title", "Pride and Prejudice").commit();
            // One-element arrays let the callback lambda pass its result and a completion flag
            // back to the test thread.
            BecauseYouReadStore.Result[] picks = new BecauseYouReadStore.Result[1];
            boolean[] done = new boolean[1];
            BecauseYouReadStore.load(context, r -> { picks[0] = r; done[0] = true; }); // as the Home tab loads its shelf
            TestServer.await(() -> done[0]);
            assertNotNull(picks[0]);
            // Loading the picks schedules the daily worker; its first run, at once, finds the book read too recently.
            WorkManager wm = WorkManager.getInstance(context);
            // Passes only once the unique work is enqueued for more than an hour from now. The
            // first, immediate run has already happened and deferred itself.
            TestServer.await(() -> wm.getWorkInfosForUniqueWork(BecauseYouReadPushScheduler.UNIQUE_WORK).get().stream()
                    .anyMatch(w -> w.getState() == WorkInfo.State.ENQUEUED && w.getNextScheduleTimeMillis() > System.currentTimeMillis() + 3600_000L));
            assertNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(BecauseYouReadPushScheduler.NOTIF_ID));

            // Half a day later, at noon local time, with notifications allowed.
            context.getSharedPreferences(BecauseYouReadPushScheduler.PREFS, Context.MODE_PRIVATE).edit()
                    .putLong("watch_seed_ready_at", System.currentTimeMillis() - 13 * 3600_000L).commit();
            // Offset = (12 − UTC hour + 36) mod 24 − 12, always between −12 and +11, so local time
            // is noon. The +36 keeps the sum positive even at UTC hour 23. UTC 15 gives 33 mod 24
            // − 12 = −3, "GMT-3", local 12; UTC 3 gives 45 mod 24 − 12 = +9, "GMT+9", local 12.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d",
                    (12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12)));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            worker(context).doWork();

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification push = shadowOf(nm).getNotification(BecauseYouReadPushScheduler.NOTIF_ID);
            assertNotNull(push);
            // The notification's tap intent must carry EXTRA_OPEN, which is what makes it open the
            // picks.
            assertEquals(true, shadowOf(push.contentIntent).getSavedIntent()
                    .getBooleanExtra(BecauseYouReadPushScheduler.EXTRA_OPEN, false));
            // Clearing all notifications means any notification found next must come from the
            // second run.
            nm.cancelAll();
            worker(context).doWork(); // at most one a day
            assertNull(shadowOf(nm).getNotification(BecauseYouReadPushScheduler.NOTIF_ID));
        } finally {
            // Restores the zone saved before the test so later tests keep the real default.
            TimeZone.setDefault(zone);
            TestServer.post(STUDIO + "delete_book.php", "book_id", extra);
        }
    }
}
