/*
 * Tests the book review flow from the staff side. Each test makes an author through newAuthor,
 * submits books to the studio server and makes a fresh account staff with the studio_admin flag.
 * Two tests open AdminReviewActivity from an admin_book JSON extra and then publish or delete
 * through a confirm dialog. The third opens the review tab of SellerAdminActivity and checks
 * multi-select. row finds a book's clickable row only inside the review fragment, so the same
 * titles in the other tab are never matched.
 */
package com.selnotra.notestore.studio.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.seller.SellerAdminActivity;
import com.selnotra.notestore.studio.ui.StudioUi;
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
import org.robolectric.shadows.ShadowToast;


/** A staff member opens a submitted book from the review queue (AdminReviewFragment's row) and publishes it; removes a rejected one; selects queued books by a long press. */
@RunWith(RobolectricTestRunner.class)
public class AdminReviewActivityTest {
    /**
     * Base URL of the studio endpoints used to submit, upload, reject and read back books.
     */
    static final String STUDIO = "https://api.studio.example/public/uploads/sellerapp/studio/";

    @Before
    public void freshViewModelFactory() throws Exception {
        TestServer.freshViewModelFactory();
    }

    @Test
    public void staffPublishesASubmittedBook() throws Exception {
        LoginData writer = newAuthor();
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

        // Approving asks for confirmation first, so the positive button of the latest dialog
        // completes it.
        TestServer.tap(screen.approveBtn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TestServer.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.await(screen::isFinishing);
        // After approval the server's copy of the book has status "1".
        assertEquals("1", TestServer.post(STUDIO + "book.php", "book_id", String.valueOf(bookId)).getString("status"));
    }

    /** A rejected book's page offers its removal in the error colour; Delete book removes it and says so. */
    @Test
    public void aRejectedBookIsRemovedFromItsRedRow() throws Exception {
        LoginData writer = newAuthor();
        int bookId = TestServer.post(STUDIO + "submit_book.php", "user_id", String.valueOf(writer.getId()), "category_id", "1",
                "bookname", "Harbour Nights", "bookdescription", "Boats.").getInt("book_id");
        // The book is rejected on the server before the page opens, so the page shows the rejected
        // state.
        TestServer.post(STUDIO + "admin_reject.php", "book_id", String.valueOf(bookId), "reason", "Blurry cover");
        // A new account made staff in one step, as the test needs no reference to it afterwards.
        TestServer.post("https://backend.example/__replacement/staff", "email", TestServer.signIn().getEmail());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("studio_admin", true).apply();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminReviewActivity.class)
                .putExtra("admin_book", "{\"id\":" + bookId + ",\"name\":\"Harbour Nights\",\"state\":\"REJECTED\"}");
        AdminReviewActivity screen = Robolectric.buildActivity(AdminReviewActivity.class, intent).setup().get();
        // The removal action is labelled by the studio_book_files string; the test finds it by
        // that text.
        String remove = RuntimeEnvironment.getApplication().getString(R.string.studio_book_files);
        TestServer.await(() -> TestServer.withText(screen.getWindow().getDecorView(), remove) != null);
        // The row's text uses the studio_error colour to mark the action as destructive.
        assertEquals(screen.getColor(R.color.studio_error), ((TextView) TestServer.withText(screen.getWindow().getDecorView(), remove)).getCurrentTextColor());
        TestServer.tap(TestServer.withText(screen.getWindow().getDecorView(), remove));
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        String deleted = screen.getString(R.string.studio_delete_done);
        // The success toast appears only after the server confirms the delete.
        TestServer.await(() -> deleted.equals(ShadowToast.getTextOfLatestToast()));
        // The page closes itself once the book is gone.
        assertTrue(screen.isFinishing());
    }

    /** In the console's review queue a long press on a row starts selection with that book ticked; a tap then ticks another. */
    @Test
    public void longPressThenTapSelectsQueuedBooks() throws Exception {
        LoginData writer = newAuthor();
        String tag = "Lagoon" + writer.getId();
        // Both titles share the tag, so one search shows both and no other test's books.
        for (String title : new String[] {tag + " Tide", tag + " Reef"}) {
            // With a cover and a file the book waits under review.
            String id = String.valueOf(TestServer.post(STUDIO + "submit_book.php", "user_id", String.valueOf(writer.getId()), "category_id", "1", "bookname", title).getInt("book_id"));
            // The cover and a one-chunk file upload (start, chunk 0, finish) complete the book so
            // it enters the review queue.
            TestServer.post(STUDIO + "upload_cover_v2.php", "book_id", id, "imgdoc", "UE5H");
            String upload = TestServer.post(STUDIO + "upload_start.php", "book_id", id, "size", "3").getString("upload_id");
            TestServer.post(STUDIO + "upload_chunk.php", "upload_id", upload, "index", "0", "data", "UERG");
            TestServer.post(STUDIO + "upload_finish.php", "upload_id", upload);
        }
        TestServer.post("https://backend.example/__replacement/staff", "email", TestServer.signIn().getEmail());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("studio_admin", true).apply();
        SellerAdminActivity screen = Robolectric.buildActivity(SellerAdminActivity.class).setup().get();
        // The second tab holds the review queue.
        TestServer.tap(screen.findViewById(SellerAdminActivity.tabIds[1]));
        // The search field exists only once the review fragment's view has been created.
        TestServer.await(() -> screen.findViewById(R.id.et_search) != null);
        ((EditText) screen.findViewById(R.id.et_search)).setText(tag);
        // Waiting for the second title means the filtered list has loaded both rows.
        TestServer.await(() -> row(screen, tag + " Reef") != null);

        // A long press starts selection and ticks Tide; after that a plain tap ticks Reef instead
        // of opening it.
        TestServer.longTap(row(screen, tag + " Tide"));
        TestServer.tap(row(screen, tag + " Reef"));
        for (String title : new String[] {tag + " Tide", tag + " Reef"})
            assertTrue(title, ((CheckBox) row(screen, title).findViewById(R.id.check_box)).isChecked());
        // The header shows the count of ticked books, formatted with 2.
        assertTrue(TestServer.shownTexts(screen.getWindow().getDecorView()).contains(StudioUi.getFormattedString(R.string.studio_selected_count, 2)));
    }

    /** The review tab's row of [title] (the hidden overview lists the same titles). */
    private static View row(SellerAdminActivity screen, String title) {
        // Stays null when no review fragment shows the title, which lets the callers' waits poll
        // until it appears.
        View v = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof AdminReviewFragment) v = TestServer.withText(f.getView(), title);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** Signs in a new reader and makes it an author (the server answers that call with an array). */
    private static LoginData newAuthor() throws Exception {
        // A new account for each call gives every test its own author.
        LoginData writer = TestServer.signIn();
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(writer.getId()));
        } catch (JSONException answeredWithAnArray) {
        }
        return writer;
    }
}
