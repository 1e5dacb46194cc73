package com.selnotra.notestore.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

/** The welcome sheet the dashboard shows on its first home (DashboardTask kind 1). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeDialogTest {

    private AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void continueSavesTheCountryAndClosesTheSheet() {
        AppCompatActivity activity = host();
        SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", 0);
        prefs.edit().putString("selectedCountry", "IN").commit();

        WelcomeDialog.show(activity);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Back does not close it: only Continue does.
        sheet.onBackPressed();
        assertTrue(sheet.isShowing());

        sheet.findViewById(R.id.btnContinue).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
        assertEquals("IN", prefs.getString("selectedCountry", null));
    }

    @Test
    public void continueWithoutACountryKeepsTheSheetAndShowsTheHint() {
        // No SIM, no network country and a locale without a region: nothing is detected.
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("en"));
        try {
            AppCompatActivity activity = host();
            SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", 0);
            WelcomeDialog.show(activity);
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(R.id.btnContinue).performClick();
            assertTrue(sheet.isShowing());
            assertNull(prefs.getString("selectedCountry", null));
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.countryPickerEmptyHint).getVisibility());
        } finally {
            Locale.setDefault(before);
        }
    }
}
