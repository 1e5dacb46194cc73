/*
 * Seeds the rater's counters so that the dashboard's own launch is the due one, and finds the
 * prompt among the shown dialogs by its rate-now button. It then rates two stars and follows the
 * started activities to the view intent for the store page.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The rate-app prompt on the dashboard: due on the fifth launch after three days; a low rating goes to feedback (the store page when no mail app). */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    @Test
    public void dueLaunchShowsThePromptAndLowRatingGoesToFeedback() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("week0", true).apply();
        // A launch count of 4 plus this launch gives 5, and 4 × 86,400,000 ms puts the first
        // launch four days back, which is past three.
        app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putLong("launch_count", 4)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 86_400_000L).apply();

        TestServer.guidesSeen();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Dialog prompt = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.btnRateNow) != null) prompt = d;
        assertEquals(5, app.getSharedPreferences("apprater", Context.MODE_PRIVATE).getLong("launch_count", 0));
        assertTrue(prompt != null && prompt.isShowing());
        // Rate-now is disabled until a star is tapped.
        assertFalse(prompt.findViewById(R.id.btnRateNow).isEnabled());

        TestServer.tap(prompt.findViewById(R.id.star2));
        TestServer.tap(prompt.findViewById(R.id.btnRateNow));
        assertFalse(prompt.isShowing());
        Intent next;
        // Activities that are not view intents are skipped; if none is a view intent, the loop
        // ends on null and the URL check throws.
        do next = Shadows.shadowOf(dashboard).getNextStartedActivity();
        while (next != null && !Intent.ACTION_VIEW.equals(next.getAction()));
        assertEquals("https://store.example/rate", next.getDataString());
    }
}
