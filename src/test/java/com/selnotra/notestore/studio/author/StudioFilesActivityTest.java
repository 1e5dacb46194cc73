/*
 * Checks that a cover picked on StudioFilesActivity is uploaded to the book. A book is submitted,
 * and a 60 by 90 PNG is written to the cache directory. The screen is opened with a JSON summary.
 * The test finds the cover card by its content description, taps it, and answers the picker intent
 * with the file's URI. It then polls book.php until front_cover is set.
 */
package com.selnotra.notestore.studio.author;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;


import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.selnotra.notestore.models.response.LoginData;

import org.json.JSONException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The book files screen as the book page opens it (files_book): a picked cover is uploaded to the book. */
@RunWith(RobolectricTestRunner.class)
public class StudioFilesActivityTest {
    /**
     * Base address for the studio scripts used by this test.
     */
    static final String STUDIO = "https://api.studio.example/public/uploads/sellerapp/studio/";

    /** The cover slot's card, named by its label. */
    static View coverCard(View v) {
        // A view matches only if its content description equals the cover label and it has a click
        // listener. A labelled view that cannot be clicked is skipped.
        if (StudioUi.getString(R.string.studio_cover).equals(String.valueOf(v.getContentDescription())) && v.hasOnClickListeners()) return v;
        // Searches children depth-first and returns the first match. It returns null when no view
        // in the tree matches.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = coverCard(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Before
    public void freshViewModelFactory() throws Exception {
        TestServer.freshViewModelFactory();
    }

    @Test
    public void aPickedCoverBecomesTheBooksCover() throws Exception {
        // Starts the test server's content providers before the screen opens.
        TestServer.startProviders();
        LoginData login = TestServer.signIn();
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(login.getId()));
        } catch (JSONException answeredWithAnArray) {
        }
        int bookId = TestServer.post(STUDIO + "submit_book.php", "user_id", String.valueOf(login.getId()), "category_id", "1",
                "bookname", "Cover Me", "bookprice", "10").getInt("book_id");
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 60 by 90 ARGB bitmap compressed as PNG gives a real image file for the
            // upload. Its pixels are never checked.
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The state INCOMPLETE in the extra is sent as written; only the id has to match the
        // server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioFilesActivity.class)
                .putExtra("files_book", "{\"id\":" + bookId + ",\"name\":\"Cover Me\",\"price\":10,\"state\":\"INCOMPLETE\"}");
        StudioFilesActivity screen = Robolectric.buildActivity(StudioFilesActivity.class, intent).setup().get();
        // The book's answer redraws the cards: the cover card is tapped once it shows and the redraw has ended.
        TestServer.await(() -> coverCard(screen.getWindow().getDecorView()) != null && coverCard(screen.getWindow().getDecorView()).isShown());
        // Idling the main looper for one second lets the redraw that follows the book's load
        // finish. Otherwise the tap could land on a card that is about to be replaced.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TestServer.tap(coverCard(screen.getWindow().getDecorView()));
        // The card tap starts a picker, and receiveResult answers it with RESULT_OK and the PNG's
        // file URI as if the user had picked it.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        TestServer.await(() -> !TestServer.post(STUDIO + "book.php", "book_id", String.valueOf(bookId)).getString("front_cover").isEmpty());
        String cover = TestServer.post(STUDIO + "book.php", "book_id", String.valueOf(bookId)).getString("front_cover");
        // The stored path must begin with covers/ followed by the book id and a dash. For book 7
        // that is a value such as covers/7-….
        assertTrue(cover, cover.startsWith("covers/" + bookId + "-"));
    }
}
