/*
 * Builds the dashboard in the state a reader sees after onboarding, opens its navigation drawer
 * with the menu button, and checks what the drawer's rows do. The shared helper writes the
 * first-run preferences before the activity is built. It then runs the main looper and two drawn
 * frames so the drawer finishes opening, and asserts it open, so each test starts from a fully
 * open drawer. The tests read the started-activity queue of the activity's Robolectric shadow to
 * see which screen a tap launched.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.notepad.NotepadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The dashboard after onboarding: the menu button opens the drawer, whose Version row shows the version and notepad item opens the notepad, and whose header lets a guest log in (the tabs: DashboardTabsTest). */
@RunWith(RobolectricTestRunner.class)
public class DashboardDrawerTest {

    /** The dashboard as a reader reaches it after onboarding, with its drawer opened by the menu button. */
    private static DashboardActivity openDrawer() {
        // These are written with commit, which writes synchronously, so the values are stored
        // before the activity is built below.
        Application app = RuntimeEnvironment.getApplication();
        // The first-run flags as SwipeNextClickListener leaves them.
        app.getSharedPreferences("swipe", Context.MODE_PRIVATE).edit().putBoolean("showswipe", true).commit();
        app.getSharedPreferences("start_with_book", Context.MODE_PRIVATE).edit().putBoolean("pending", true).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isFirsthome", false).commit();

        // Called before building the activity, so the activity starts from the state this leaves.
        TestServer.guidesSeen();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestServer.tap(activity.menuButton);
        // The drawer slides in over the frames drawn a second on.
        for (int frame = 0; frame < 2; frame++) {
            // Each pass moves the clock on one second and draws the whole window onto an
            // off-screen 1080 by 2200 bitmap, so work tied to drawing gets frames as it would on a
            // screen; two passes give two seconds.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888)));
        }
        // Runs whatever the last frame posted before checking the drawer; the check sits in the
        // helper so both tests fail at the drawer rather than at a later tap.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.navigationView));
        return activity;
    }

    @Test
    public void drawerNotepadItemOpensTheNotepad() {
        DashboardActivity activity = openDrawer();
        // The Version row holds the app's version.
        TextView version = activity.navigationView.getMenu().findItem(R.id.nav_version).getActionView().findViewById(R.id.nav_version_text);
        assertEquals("Version 1.0", version.getText().toString());
        TestServer.tap(activity.navigationView.findViewById(R.id.nav_notepad));

        // getNextStartedActivity returns null when nothing was started, so the null check reports
        // that case instead of a NullPointerException on the line after.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NotepadActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guestLogsInFromTheDrawerHeader() {
        DashboardActivity activity = openDrawer();
        // The button is found by its visible text inside header view 0, the first header of the
        // navigation view.
        TestServer.tap(TestServer.withText(activity.navigationView.getHeaderView(0), "Log in"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is handed to the new LoginActivity so it sees the extras the
        // dashboard put in; isShown is true only if the view and all its ancestors are visible.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.verificationView.isShown());
    }
}
