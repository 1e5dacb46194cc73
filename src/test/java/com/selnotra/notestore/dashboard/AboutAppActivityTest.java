/*
 * Checks the about screen's rows and the version text it shows. Each tap is followed by reading
 * the next started intent from the shadow activity, which returns intents in the order they were
 * started. The version test only requires "1.0" and no "null" in the label, so it tolerates any
 * surrounding wording.
 */
package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The about screen: the contact row opens the feedback screen, the version row the store listing; it shows the manifest's version. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    @Test
    public void rowsOpenTheirScreens() {
        AboutAppActivity activity = Robolectric.buildActivity(AboutAppActivity.class).setup().get();

        TestServer.tap(activity.findViewById(R.id.settings_contact));
        // The first queued intent is the contact row's, so it must be read before the version row
        // is tapped.
        Intent contact = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.selnotra.notestore.dashboard.FeedbackActivity", contact.getComponent().getClassName());

        TestServer.tap(activity.findViewById(R.id.tv_about_version));
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store listing opens as a VIEW intent on a market: URI.
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void showsTheAppVersion() {
        AboutAppActivity activity = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        String shown = ((TextView) activity.findViewById(R.id.tvVersionText)).getText().toString();
        // The text itself is the failure message. Rejecting "null" catches a missing version name
        // joined into the label.
        assertTrue(shown, shown.contains("1.0") && !shown.contains("null"));
    }
}
