/*
 * Sends feedback from two screens and checks what the server keeps or refuses. Book feedback
 * carries the book as the "bookdetail" extra, built with Gson from just an id and name. After the
 * screen finishes, the newest entry in the server's feedback list must carry the user, the book
 * and the message. A feature request with an email but no message must stay on the form with an
 * error and without starting to submit.
 */
package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.google.gson.Gson;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Feedback on a book (detail menu) reaches the server's feedback inbox; a feature request with an empty message is not sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void bookFeedbackReachesTheInbox() throws Exception {
        int uid = TestServer.signIn().getId();
        // Only book_id and name are set; the server entry should still get book id 102.
        BookDescriptionModel book = new Gson().fromJson("{\"book_id\":102,\"name\":\"Emma\"}", BookDescriptionModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("bookdetail", book);
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        screen.mEdtEmail.setText("reader@books.example");
        screen.mEdtMessage.setText("Chapter 3 is missing");
        TestServer.tap(screen.mBtnSubmit);
        // Finishing marks the server's acceptance, so the list below already holds the new entry.
        TestServer.await(screen::isFinishing);
        // Item 0 is taken as the newest, so entries from earlier runs do not matter.
        JSONObject latest = TestServer.post(TestServer.API + "feedback_list.php").getJSONArray("items").getJSONObject(0);
        assertEquals(uid, latest.getInt("user_id"));
        assertEquals(102, latest.getInt("book_id"));
        assertEquals("Chapter 3 is missing", latest.getString("comment"));
    }

    @Test
    public void emptyMessageStaysOnTheForm() {
        FeatureRequestActivity screen = Robolectric.buildActivity(FeatureRequestActivity.class).setup().get();
        screen.mEdtEmail.setText("reader@books.example");
        TestServer.tap(screen.mBtnSubmit);
        // submitting stays false: validation stopped the request before it started.
        assertFalse(screen.submitting);
        assertNotNull(screen.mEdtMessage.getError());
    }
}
