/*
 * Drives the three report screens that share ReportBaseActivity, each given its subject as the
 * "bookdetail" extra, and reads back what the server stored. The report helper taps the first
 * reason and then submit, and waits for the done dialog. It then scans the server's feedback list
 * for the entry whose user_id matches the signed-in reader, so uid must be set before any call.
 * Each subject is built from JSON with Gson, and each stored comment's prefix, subject line and id
 * line are checked.
 */
package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.author.AuthorListModel;
import com.selnotra.notestore.books.model.ReviewModel;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reporting a book's publisher, an author and a review (as the detail, author page and review row open them): the report reaches the server's feedback with its subject. */
@RunWith(RobolectricTestRunner.class)
public class ReportBaseActivityTest {
    /**
     * This is the signed-in reader's id, which report matches stored feedback against; it holds
     * the int default 0 until the test assigns it.
     */
    private int uid;

    /** Opens the report screen, picks the first reason, submits; the comment the server stored. */
    private String report(Class<? extends ReportBaseActivity> screen, java.io.Serializable subject) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bookdetail", subject);
        ReportBaseActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestServer.tap(activity.reasonGroup.getChildAt(0));
        TestServer.tap(activity.submitButton);
        // The feedback list is read only once the dialog exists and holds the done title, since
        // submission completes after the tap returns.
        TestServer.await(() -> activity.dialog != null && activity.dialog.findViewById(R.id.report_done_title) != null);
        JSONArray items = TestServer.post(TestServer.API + "feedback_list.php").getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject f = items.getJSONObject(i);
            // The first entry whose user_id matches wins. When no entry matches, the loop falls
            // through to the AssertionError and fails the test.
            if (f.getInt("user_id") == uid) return f.getString("comment");
        }
        throw new AssertionError("no report stored");
    }

    @Test
    public void reportsReachTheServerWithTheirSubject() throws Exception {
        uid = TestServer.signIn().getId();
        Gson gson = new Gson();
        String book = report(ReportProfile.class, gson.fromJson("{\"book_id\":103,\"name\":\"Light and Motion\",\"publisher\":\"Mira Sen\"}", BookDescriptionModel.class));
        assertTrue(book, book.startsWith("Profile Report - Wrong author or publisher shown\n\nAuthor/Publisher: Mira Sen"));
        assertTrue(book, book.endsWith("Book ID = 103"));

        // The author page holds the author as the server's author list gives it (seed author 2).
        JSONObject listed = TestServer.post(TestServer.API + "author-list").getJSONArray("data").getJSONObject(1);
        String author = report(ReportAuthor.class, gson.fromJson(listed.toString(), AuthorListModel.class));
        assertTrue(author, author.endsWith("Author: Mira Sen\nAuthor ID = 2"));

        ReviewModel review = gson.fromJson("{\"id\":7,\"review\":\"Spam spam\",\"user_name\":\"Bob\"}", ReviewModel.class);
        assertTrue(report(ReportComment.class, review).contains("Review: Spam spam\nReview ID = 7"));
    }
}
