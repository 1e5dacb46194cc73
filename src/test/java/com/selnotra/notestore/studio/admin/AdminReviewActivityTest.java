package com.selnotra.notestore.studio.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.json.JSONException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** A staff member opens a submitted book from the review queue (AdminReviewFragment's row) and publishes it. */
@RunWith(RobolectricTestRunner.class)
public class AdminReviewActivityTest {
    static final String STUDIO = "https://api.studio.example/public/uploads/sellerapp/studio/";

    @Before
    public void freshViewModelFactory() throws Exception {
        TestServer.freshViewModelFactory();
    }

    @Test
    public void staffPublishesASubmittedBook() throws Exception {
        LoginData writer = TestServer.signIn();
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(writer.getId()));
        } catch (JSONException answeredWithAnArray) {
        }
        int bookId = TestServer.post(STUDIO + "submit_book.php", "user_id", String.valueOf(writer.getId()), "category_id", "1",
                "bookname", "Harbour Days", "bookdescription", "Boats.", "bookprice", "25").getInt("book_id");
        LoginData admin = TestServer.signIn();
        TestServer.post("https://backend.example/__replacement/staff", "email", admin.getEmail());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("studio_admin", true).apply();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminReviewActivity.class)
                .putExtra("admin_book", "{\"id\":" + bookId + ",\"name\":\"Harbour Days\",\"price\":25,\"state\":\"UNDER_REVIEW\"}");
        AdminReviewActivity screen = Robolectric.buildActivity(AdminReviewActivity.class, intent).setup().get();
        // The page comes from the server's copy: its author and category, not just the queue row's fields.
        TestServer.await(() -> TestServer.shownTexts(screen.getWindow().getDecorView()).contains("Test Reader • Fiction"));

        TestServer.tap(screen.approveBtn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TestServer.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.await(screen::isFinishing);
        assertEquals("1", TestServer.post(STUDIO + "book.php", "book_id", String.valueOf(bookId)).getString("status"));
    }
}
