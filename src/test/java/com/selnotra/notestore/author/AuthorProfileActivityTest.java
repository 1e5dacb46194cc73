/*
 * Opens AuthorProfileActivity with an AuthorListModel under the "authorlist" extra, as the author
 * list does. When signed in, the author comes from the server's author-list answer, and the
 * screen's book list must contain only that author's books. A follow tap must then raise
 * followerCount by one, update the label, and leave the server reporting the follow. When signed
 * out, the same tap must start LoginActivity without setting followBusy or changing the count.
 */
package com.selnotra.notestore.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** An author's page as the author list opens it: the server's books of that author, and a follow that reaches the server; signed out, a follow tap goes to sign-in and nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class AuthorProfileActivityTest {

    @Test
    public void authorBooksListedAndFollowReachesServer() throws Exception {
        String uid = String.valueOf(TestServer.signIn().getId());
        JSONObject listed = TestServer.post(TestServer.API + "author-list").getJSONArray("data").getJSONObject(1); // seed author 2
        // Parsing the server's JSON with Gson gives the same model the author list would pass on.
        AuthorListModel author = new Gson().fromJson(listed.toString(), AuthorListModel.class);
        AuthorProfileActivity screen = Robolectric.buildActivity(AuthorProfileActivity.class, new Intent().putExtra("authorlist", author)).setup().get();
        // Both the books and the follow state must have loaded, which followBusy false signals,
        // before the count is taken as the baseline.
        TestServer.await(() -> screen.booksAdapter.getItemCount() > 0 && !screen.followBusy);
        for (BookDescriptionModel b : screen.booksAdapter.items) assertEquals("Mira Sen", b.getAuthorName());
        assertNotNull(TestServer.withText(screen.bookList, "Free")); // The River Stone costs nothing
        // Baseline after loading; the follow must add exactly one to it.
        int before = screen.followerCount;

        TestServer.tap(screen.followButton);
        // following true with followBusy false means the server's answer to the follow has been
        // applied on screen.
        TestServer.await(() -> screen.following && !screen.followBusy);
        assertEquals(before + 1, screen.followerCount);
        assertEquals("Followers: " + (before + 1), screen.followersCountView.getText().toString());
        // Asked of the server directly with action "status", so the follow is checked where it is
        // stored, not only on screen.
        assertTrue(TestServer.post(TestServer.API + "author_follow.php", "action", "status", "author_id", "2", "user_id", uid).getBoolean("following"));
    }

    @Test
    public void signedOutFollowOpensLoginAndKeepsCount() {
        AuthorListModel author = new AuthorListModel();
        author.setId(1);
        author.setName("Ada");
        Intent intent = new Intent().putExtra("authorlist", author);
        AuthorProfileActivity screen = Robolectric.buildActivity(AuthorProfileActivity.class, intent).setup().get();
        // Runs pending main-looper work so whatever the screen posted at start has settled before
        // the baseline count.
        ShadowLooper.idleMainLooper();
        int before = screen.followerCount;
        TestServer.tap(screen.followButton);
        Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // followBusy staying false shows no follow request was started.
        assertFalse(screen.followBusy);
        assertEquals(before, screen.followerCount);
    }
}
