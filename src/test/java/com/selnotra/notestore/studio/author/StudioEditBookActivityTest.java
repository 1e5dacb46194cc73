/*
 * Tests the studio edit screen against server state set up by direct posts. addBook signs in a new
 * user, links them as an author, submits a book priced 30 in the given category and approves the
 * author. open starts the screen with an "edit_book" JSON extra and waits for its form view. The
 * tests then save a new title and check the untouched fields survive, trigger the AI-description
 * title check, and clear a category error by picking one. A fresh view model factory is set before
 * each test.
 */
package com.selnotra.notestore.studio.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        int bookId = addBook("1");
        // Stored earlier: a subtitle, an ISBN, a subcategory and the admin's featured flag.
        TestServer.post(STUDIO + "edit_book.php", "book_id", String.valueOf(bookId), "subtitle", "A Coastal Year",
                "isbn", "9780306406157", "subcategory_id", "11", "top_sell", "1");
        // The extra passed by open holds only id, name, price and state, so the subtitle, ISBN,
        // subcategory and featured flag set above exist only on the server. The asserts check that
        // saving leaves them as they were.
        StudioEditBookActivity screen = open(bookId);
        ((EditText) screen.getFormView().findViewById(R.id.edit_title)).setText("New Harbour");
        TestServer.tap(screen.saveBtn);
        // book.php is read again on each check until the name changes, so the save has reached the
        // server before the other fields are compared.
        TestServer.await(() -> "New Harbour".equals(TestServer.post(STUDIO + "book.php", "book_id", String.valueOf(bookId)).getString("name")));
        JSONObject saved = TestServer.post(STUDIO + "book.php", "book_id", String.valueOf(bookId));
        // The description comes from submit_book in addBook and is absent from the extra as well.
        assertEquals("Boats, and the people who sail them home.", saved.getString("description"));
        assertEquals("A Coastal Year", saved.getString("subtitle"));
        assertEquals("9780306406157", saved.getString("isbn"));
        assertEquals(11, saved.getInt("subcategory_id"));
        assertEquals(1, saved.getInt("top_sell"));
    }

    /** The AI description wants a title of two letters: a shorter one is marked on the title field. */
    @Test
    public void theAiDescriptionAsksForATitleFirst() throws Exception {
        // "O" is one letter, one short of the two the AI description wants.
        View form = open(addBook("1")).getFormView();
        ((EditText) form.findViewById(R.id.edit_title)).setText("O");
        // The tap goes to the cover button, and the test expects the title check to fire from it.
        TestServer.tap(form.findViewById(R.id.btn_choose_cover));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.err_add_title_first),
                String.valueOf(((TextInputLayout) form.findViewById(R.id.edTitleLayout)).getError()));
    }

    /** A book without a category is refused on save with the category field marked; picking one clears the mark. */
    @Test
    public void aPickedCategoryClearsItsError() throws Exception {
        // The book is submitted with category id 999, unlike the other tests, so the form starts
        // without a usable category.
        StudioEditBookActivity screen = open(addBook("999"));
        TextInputLayout category = screen.getFormView().findViewById(R.id.til_category);
        TestServer.tap(screen.saveBtn);
        assertNotNull(category.getError());
        TestServer.tap(screen.getFormView().findViewById(R.id.categoryInput));
        // The picker dialog's entries may not be there at once, so the test waits until one reads
        // "Fiction" before tapping it.
        TestServer.await(() -> TestServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Fiction") != null);
        TestServer.tap(TestServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Fiction"));
        assertNull(category.getError());
    }

    /**
     * Creates a fresh author and a priced book, and returns the book id the server gives.
     */
    private int addBook(String categoryId) throws Exception {
        LoginData login = TestServer.signIn();
        try {
            // The same array answer as in the other tests is possible here, so the exception is
            // swallowed.
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(login.getId()));
        } catch (JSONException answeredWithAnArray) {
        }
        int bookId = TestServer.post(STUDIO + "submit_book.php", "user_id", String.valueOf(login.getId()), "category_id", categoryId,
                "bookname", "Old Harbour", "bookdescription", "Boats, and the people who sail them home.", "booklanguage", "1",
                "page_count", "120", "bookprice", "30").getInt("book_id");
        // A priced book may be saved by a verified author only.
        String authorId = String.valueOf(TestServer.post(STUDIO + "author_profile.php", "user_id", String.valueOf(login.getId())).getInt("author_id"));
        // Approval comes after the book is submitted but before any screen saves, which is when
        // the verified-author rule applies.
        TestServer.post(STUDIO + "admin_review_verification.php", "author_id", authorId, "approve", "1");
        return bookId;
    }

    private StudioEditBookActivity open(int bookId) throws Exception {
        // The JSON price of 30 matches the price submitted in addBook.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioEditBookActivity.class)
                .putExtra("edit_book", "{\"id\":" + bookId + ",\"name\":\"Old Harbour\",\"price\":30,\"state\":\"UNDER_REVIEW\"}");
        StudioEditBookActivity screen = Robolectric.buildActivity(StudioEditBookActivity.class, intent).setup().get();
        TestServer.await(() -> screen.getFormView() != null);
        return screen;
    }
}
