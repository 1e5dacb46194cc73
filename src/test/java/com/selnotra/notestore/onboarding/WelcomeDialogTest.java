/*
 * Tests the welcome sheet in two ways: through the dashboard's first start, and through
 * WelcomeDialog.show on a bare AppCompatActivity. The sheet is told apart from other dialogs by
 * its btnContinue view, and sheets() counts every such dialog shown during the test. Continue
 * saves the detected country under selectedCountry in the MyPrefs preferences and closes the
 * sheet. When no country is found, Continue keeps the sheet open and shows a hint instead. The
 * default locale is swapped for one test and restored in finally, because Locale.setDefault
 * affects the whole JVM.
 */
package com.selnotra.notestore.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The welcome sheet the dashboard shows on its first home (DashboardTask kind 1); one Continue closes it for good. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeDialogTest {

    /**
     * A plain host activity lets the sheet be shown without the dashboard's own start-up work.
     */
    private AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** The welcome sheets shown so far. */
    private static List<Dialog> sheets() {
        List<Dialog> sheets = new ArrayList<>();
        // getShownDialogs lists every dialog shown in the test, closed ones included, so the count
        // does not drop after Continue.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.btnContinue) != null) sheets.add(d);
        return sheets;
    }

    @Test
    public void oneSheetAtFirstStartAndContinueClosesItForGood() {
        TestServer.guidesSeen();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Moving the main looper one second forward runs the delayed start-up work that shows the
        // sheet.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, sheets().size());
        Dialog sheet = sheets().get(0);
        // Back does not close it: only Continue does.
        sheet.onBackPressed();
        assertTrue(sheet.isShowing());

        // The country detected from the locale (en-US) is saved; the dashboard stays and offers premium.
        TestServer.tap(sheet.findViewById(R.id.btnContinue));
        assertFalse(sheet.isShowing());
        assertEquals("US", dashboard.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("selectedCountry", null));
        assertTrue(!dashboard.isDestroyed() && ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());

        // The next start shows no sheet.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, sheets().size());
    }

    @Test
    public void continueWithoutACountryKeepsTheSheetAndShowsTheHint() {
        // No SIM, no network country and a locale without a region: nothing is detected.
        Locale before = Locale.getDefault();
        // A locale with a language but no region leaves the detector nothing to use.
        Locale.setDefault(new Locale("en"));
        try {
            AppCompatActivity activity = host();
            SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            WelcomeDialog.show(activity);
            Dialog sheet = ShadowDialog.getLatestDialog();
            TestServer.tap(sheet.findViewById(R.id.btnContinue));
            assertTrue(sheet.isShowing());
            // Nothing is saved while no country is known.
            assertNull(prefs.getString("selectedCountry", null));
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.countryPickerEmptyHint).getVisibility());
        } finally {
            Locale.setDefault(before);
        }
    }
}
