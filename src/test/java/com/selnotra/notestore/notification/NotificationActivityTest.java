package com.selnotra.notestore.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The inbox as the dashboard bell opens it; signed out nothing is fetched and the empty view shows. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void signedOutShowsEmptyInboxWithoutLoading() {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.viewModel.loading);
        assertTrue(screen.viewModel.userId <= 0);
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
        assertEquals(3, screen.tabLayout.getTabCount());
    }
}
