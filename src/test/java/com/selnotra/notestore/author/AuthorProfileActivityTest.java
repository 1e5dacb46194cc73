package com.selnotra.notestore.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.selnotra.notestore.books.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** An author's page as the author list opens it; a signed-out follow tap goes to sign-in, nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class AuthorProfileActivityTest {

    @Test
    public void signedOutFollowOpensLoginAndKeepsCount() {
        AuthorListModel author = new AuthorListModel();
        author.setId(1);
        author.setName("Ada");
        Intent intent = new Intent().putExtra("authorlist", author);
        AuthorProfileActivity screen = Robolectric.buildActivity(AuthorProfileActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        int before = screen.followerCount;
        screen.followButton.performClick();
        Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(screen.followBusy);
        assertEquals(before, screen.followerCount);
    }
}
