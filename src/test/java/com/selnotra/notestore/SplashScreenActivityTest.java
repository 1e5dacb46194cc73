/*
 * Drives the launcher activity through Robolectric and checks which screen it starts next. While
 * the "showswipe" flag in the "swipe" preferences is unset it should start the onboarding swipe
 * screen, and once the flag is set it should start the dashboard. A numeric book link should pass
 * its id on. Each test builds a launch intent, passes it to routeOf and inspects the first
 * activity the splash queued.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.SwipeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The launcher's routes: onboarding on a first run, the dashboard later. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Builds and fully sets up the splash, then lets five seconds of main-looper time pass so any
     * delayed work runs. It calls startNext directly and asserts that handled was set, then
     * returns the first activity the splash queued. That result is null if nothing was started.
     */
    private Intent routeOf(Intent launch) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        splash.startNext();
        assertTrue(splash.handled);
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesToOnboarding() {
        Intent next = routeOf(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        assertEquals(SwipeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunGoesToDashboard() {
        // Marking the swipe guide as seen is what moves the route from onboarding to the
        // dashboard; without this the same launch goes to SwipeActivity.
        SharedPrefUtils.setBool(RuntimeEnvironment.getApplication(), "swipe", "showswipe", true);
        Intent next = routeOf(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void numericLinkOpensThatBook() {
        SharedPrefUtils.setBool(RuntimeEnvironment.getApplication(), "swipe", "showswipe", true);
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/book/42"));
        launch.setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        Intent next = routeOf(launch);
        // The link's last segment, 42, is expected as an int extra. The default of -1 makes a
        // missing extra fail the assertion instead of matching by chance.
        assertEquals(42, next.getIntExtra("book_id", -1));
    }
}
