/*
 * Signs in one reader and checks that their following list starts empty. It then follows seed
 * author 2 through the server's author_follow.php and opens a fresh screen, which must list
 * exactly that author with totalCount 1 and a visible list.
 */
package com.selnotra.notestore.author;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Followed authors: none shows the empty state; an author the reader followed on the server is listed. */
@RunWith(RobolectricTestRunner.class)
public class FollowingAuthorsActivityTest {
    @Test
    public void followedAuthorIsListed() throws Exception {
        String uid = String.valueOf(TestServer.signIn().getId());
        FollowingAuthorsActivity none = Robolectric.buildActivity(FollowingAuthorsActivity.class).setup().get();
        // loaded true with loading false marks a finished fetch, so the empty state is checked
        // only after the server's answer.
        TestServer.await(() -> none.loaded && !none.loading);
        assertEquals(View.VISIBLE, none.emptyLayout.getVisibility());

        TestServer.post(TestServer.API + "author_follow.php", "action", "follow", "author_id", "2", "user_id", uid);
        // A new activity is built so its list is fetched after the follow; the first one fetched
        // before it.
        FollowingAuthorsActivity screen = Robolectric.buildActivity(FollowingAuthorsActivity.class).setup().get();
        TestServer.await(() -> screen.authorAdapter.getItemCount() == 1);
        assertEquals("Mira Sen", ((AuthorListModel) screen.authorAdapter.authors.get(0)).getName());
        assertEquals(1, screen.totalCount);
        assertEquals(View.VISIBLE, screen.recyclerView.getVisibility());
    }
}
