package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.selnotra.notestore.notepad.NotepadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard after onboarding: the drawer's notepad item opens the notepad (the tabs: DashboardTabsTest). */
@RunWith(RobolectricTestRunner.class)
public class DashboardDrawerTest {

    @Test
    public void drawerNotepadItemOpensTheNotepad() {
        Application app = RuntimeEnvironment.getApplication();
        // The first-run flags as SwipeNextClickListener leaves them.
        app.getSharedPreferences("swipe", 0).edit().putBoolean("showswipe", true).commit();
        app.getSharedPreferences("start_with_book", 0).edit().putBoolean("pending", true).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isFirsthome", false).commit();

        TestServer.guidesSeen();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_notepad, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NotepadActivity.class.getName(), next.getComponent().getClassName());
    }
}
