/*
 * Checks how the followed-readers screen builds its list from the follow preferences. The test
 * writes three usernames and gives each a different kind of metadata: valid JSON, text that is not
 * JSON, and none at all. It then checks the order and the names shown.
 */
package com.selnotra.notestore.social;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** Followed readers as the reader card stores them: listed by name, a reader without metadata still shows. */
@RunWith(RobolectricTestRunner.class)
public class FollowingReadersActivityTest {

    @Test
    public void followedReadersListSortedByNameIgnoringCase() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("pref_reader_follow", Context.MODE_PRIVATE);
        // zed's metadata names it Aaron; amy's is not JSON and bob has none, so both should fall
        // back to the username.
        prefs.edit()
                .putStringSet("following_usernames", new HashSet<>(Arrays.asList("zed", "amy", "bob")))
                .putString("meta_zed", "{\"name\":\"Aaron\",\"points\":12}")
                .putString("meta_amy", "not json")
                .commit();
        FollowingReadersActivity screen = Robolectric.buildActivity(FollowingReadersActivity.class).setup().get();
        assertEquals(3, screen.readers.size());
        // Sorting by display name with case ignored puts Aaron before amy and bob, although "zed"
        // would sort last.
        assertEquals("Aaron", ((ReaderFollowStore.Reader) screen.readers.get(0)).displayName);
        assertEquals("amy", ((ReaderFollowStore.Reader) screen.readers.get(1)).displayName);
        assertEquals("bob", ((ReaderFollowStore.Reader) screen.readers.get(2)).displayName);
        // 8 is View.GONE, so the empty message is hidden while the list has entries.
        assertEquals(8, screen.emptyView.getVisibility());
    }
}
