/*
 * Marks the app as ad-banned in its own preferences, sends a tamper report for a fresh device id
 * and gets from the test server the token the ban mail would carry. It then opens the dashboard
 * with the unban link and waits until the ban flag turns false. It drains the started activities
 * until it reaches the splash restart. Finally it checks on the server that the token is now
 * "used" and that the "Counter" preferences hold no ban.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selnotra.notestore.books.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The unban link of the ban mail (zlibrary://unban?token=...) opened on the dashboard: the server
 * takes the token once, the ad ban is lifted and the app starts again from the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class UnbanLinkTest {
    @Test
    public void validTokenLiftsTheBanAndRestarts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // apply is enough here, since it updates the in-memory preferences at once, before the
        // dashboard reads them.
        app.getSharedPreferences("AdSecurity_v2", Context.MODE_PRIVATE).edit().putBoolean("banned", true).apply();
        // The tamper report as the app sends it (device id in Base64); the ban mail carries its token.
        String device = LoginActivity.encodeDeviceId("device-" + System.nanoTime());
        TestServer.post("https://api.reader-service.example/public/uploads/report_tamper.php", "device_id", device, "reason", "ad_clicks");
        String token = TestServer.post("https://backend.example/__replacement/unban-token", "device_id", device).getString("token");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zlibrary://unban?token=" + token)).setClass(app, DashboardActivity.class);
        TestServer.guidesSeen();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, link).setup().get();
        // The default of true makes a missing flag count as still banned, so the wait ends only
        // after false has been written.
        TestServer.await(() -> !app.getSharedPreferences("AdSecurity_v2", Context.MODE_PRIVATE).getBoolean("banned", true));
        Intent next;
        // Skips any activities the dashboard started before the splash. If none is the splash,
        // next ends as null and the flag check below throws.
        do next = Shadows.shadowOf(dashboard).getNextStartedActivity();
        while (next != null && !SplashScreenActivity.class.getName().equals(next.getComponent().getClassName()));
        // Masking with FLAG_ACTIVITY_CLEAR_TASK checks that one flag whatever other flags the
        // restart carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("used", TestServer.post("https://reader-app.example/unban/verify_unban.php", "token", token).getString("status"));
        assertFalse(app.getSharedPreferences("Counter", Context.MODE_PRIVATE).getBoolean("banned", true));
    }
}
