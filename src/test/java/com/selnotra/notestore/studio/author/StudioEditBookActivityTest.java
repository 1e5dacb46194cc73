package com.selnotra.notestore.studio.author;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.json.JSONException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing a verified author's priced book as the book page opens it (edit_book): the new title reaches the server (edit_book.php), the rest is kept. */
@RunWith(RobolectricTestRunner.class)
public class StudioEditBookActivityTest {
    static final String STUDIO = "https://api.studio.example/public/uploads/sellerapp/studio/";

    @Before
    public void freshViewModelFactory() throws Exception {
        TestServer.freshViewModelFactory();
    }

    @Test
    public void aNewTitleIsSaved() throws Exception {
        LoginData login = TestServer.signIn();
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(login.getId()));
        } catch (JSONException answeredWithAnArray) {
        }
        int bookId = TestServer.post(STUDIO + "submit_book.php", "user_id", String.valueOf(login.getId()), "category_id", "1",
                "bookname", "Old Harbour", "bookdescription", "Boats, and the people who sail them home.", "booklanguage", "1",
                "page_count", "120", "bookprice", "30").getInt("book_id");
        // A priced book may be saved by a verified author only.
        String authorId = String.valueOf(TestServer.post(STUDIO + "author_profile.php", "user_id", String.valueOf(login.getId())).getInt("author_id"));
        TestServer.post(STUDIO + "admin_review_verification.php", "author_id", authorId, "approve", "1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioEditBookActivity.class)
                .putExtra("edit_book", "{\"id\":" + bookId + ",\"name\":\"Old Harbour\",\"price\":30,\"state\":\"UNDER_REVIEW\"}");
        StudioEditBookActivity screen = Robolectric.buildActivity(StudioEditBookActivity.class, intent).setup().get();
        TestServer.await(() -> screen.getFormView() != null);
        ((EditText) screen.getFormView().findViewById(R.id.edit_title)).setText("New Harbour");
        TestServer.tap(screen.saveBtn);
        TestServer.await(() -> "New Harbour".equals(TestServer.post(STUDIO + "book.php", "book_id", String.valueOf(bookId)).getString("name")));
        assertEquals("Boats, and the people who sail them home.", TestServer.post(STUDIO + "book.php", "book_id", String.valueOf(bookId)).getString("description"));
    }
}
