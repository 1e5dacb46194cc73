/*
 * Walks the upload path for a whole book from the chapter screen to the server record. The test
 * makes an author and a book with no price, writes a small file with a PDF header, and gets a
 * content URI for it from the app's FileProvider. It opens the chapter screen and taps the
 * complete-book slot, which starts UploadFileActivity with booktype "pdf". It then builds that
 * activity from the captured intent, returns the URI as the pick, uploads, and waits for the
 * screen to finish. Last, it reads the book back to check that the main file was stored and the
 * sample left empty.
 */
package com.selnotra.notestore.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.selnotra.notestore.Chapters.ChapterUploadActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The legacy upload path: the content screen's complete-book slot opens UploadFileActivity, whose picked PDF becomes the book's file. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileActivityTest {

    @Test
    public void theCompleteBookSlotUploadsTheBooksFile() throws Exception {
        LoginData login = TestServer.signIn();
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(login.getId()));
        } catch (JSONException answeredWithAnArray) {
        }
        String studio = "https://api.studio.example/public/uploads/sellerapp/studio/";
        // No bookprice is sent, so this is a plain book record to attach a file to.
        String bookId = String.valueOf(TestServer.post(studio + "submit_book.php", "user_id", String.valueOf(login.getId()),
                "category_id", "1", "bookname", "Paper Boats").getInt("book_id"));
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "paper-boats.pdf");
        // Content starts with a PDF header so the file passes as a PDF.
        Files.write(pdf.toPath(), "%PDF-1.4 paper boats".getBytes());
        // A picker hands over a content URI; the app's FileProvider serves the file as one.
        TestServer.clearFileProviderRoots();
        // The authority string must match the provider the app declares, or getUriForFile throws.
        Uri picked = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.selnotra.notestore.provider", pdf);

        Intent content = new Intent(RuntimeEnvironment.getApplication(), ChapterUploadActivity.class)
                .putExtra("book_id", bookId).putExtra("book_name", "Paper Boats").putExtra("author_name", "Test Reader");
        ChapterUploadActivity chapters = Robolectric.buildActivity(ChapterUploadActivity.class, content).setup().get();
        // layoutmain becomes visible only after the book has loaded, so the slot is not tapped too
        // early.
        TestServer.await(() -> chapters.findViewById(R.id.layoutmain).getVisibility() == android.view.View.VISIBLE);
        TestServer.tap(chapters.findViewById(R.id.addcompletelayout));
        Intent upload = shadowOf(chapters).getNextStartedActivity();
        assertEquals("pdf", upload.getStringExtra("booktype"));

        // Building from the captured intent carries the book id and booktype into the upload
        // screen.
        UploadFileActivity screen = Robolectric.buildActivity(UploadFileActivity.class, upload).setup().get();
        TestServer.tap(screen.findViewById(R.id.pickFileLayout));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        TestServer.tap(screen.findViewById(R.id.uploadButton));
        // Finishing is the screen's signal that the upload returned.
        TestServer.await(screen::isFinishing);

        JSONObject book = TestServer.post(studio + "book.php", "book_id", bookId);
        // A stored complete-book file is named under books/ with the book id as prefix.
        assertTrue(book.toString(), book.getString("file_path").startsWith("books/" + bookId + "-"));
        // This upload sets only the full file, so the sample path stays empty.
        assertEquals("", book.getString("file_sample_path"));
    }
}
