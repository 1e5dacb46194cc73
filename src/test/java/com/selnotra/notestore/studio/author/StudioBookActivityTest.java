/*
 * Drives StudioBookActivity against TestServer. A signed-in user is linked as an author and
 * submits a book in category 2. The page is then opened with a JSON summary of that book as its
 * intent extra. That summary holds only id, name, price and state, so the category text can only
 * come from the page's own request to the server.
 */
package com.selnotra.notestore.studio.author;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.json.JSONException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The studio book page as the Books tab opens it (studio_book): the server's copy of a submitted book, with what it still lacks. */
@RunWith(RobolectricTestRunner.class)
public class StudioBookActivityTest {

    @Before
    public void freshViewModelFactory() throws Exception {
        TestServer.freshViewModelFactory();
    }

    @Test
    public void aSubmittedBookShowsTheServersDetails() throws Exception {
        LoginData login = TestServer.signIn();
        try {
            // TestServer.post raises JSONException when it cannot read the reply as it expects.
            // That exception is ignored, so the test goes on to submit the book either way.
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(login.getId()));
        } catch (JSONException answeredWithAnArray) {
        }
        // The book_id in the submit reply is the only link between the server's record and the
        // summary built next.
        int bookId = TestServer.post("https://api.studio.example/public/uploads/sellerapp/studio/submit_book.php", "user_id", String.valueOf(login.getId()),
                "category_id", "2", "bookname", "Tide Tables", "bookprice", "40").getInt("book_id");

        // The extra is built by hand as a JSON string, so the id must be the number the server
        // returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioBookActivity.class)
                .putExtra("studio_book", "{\"id\":" + bookId + ",\"name\":\"Tide Tables\",\"price\":40,\"state\":\"UNDER_REVIEW\"}");
        StudioBookActivity screen = Robolectric.buildActivity(StudioBookActivity.class, intent).setup().get();
        // Polls until the title shows, so the texts read below come from the page after it has
        // drawn.
        TestServer.await(() -> TestServer.shownTexts(screen.getWindow().getDecorView()).contains("Tide Tables"));
        List<String> shown = TestServer.shownTexts(screen.getWindow().getDecorView());
        // The category comes from the server's copy, not from the row that opened the page.
        assertTrue(shown.toString(), shown.contains("Science"));
    }
}
