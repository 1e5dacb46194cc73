package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.selnotra.notestore.books.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the book-language row asks a signed-out user to log in instead of opening the sheet; the parental-PIN sheet's Forgot PIN mails a reset code, its other button hides mature covers; the manage-books sheet's Cancel; the restart after the account answer signs the user out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void bookLanguageRowSendsSignedOutUserToLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.row_smart_language).performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Dialog pinSheet(SettingActivity settings) {
        settings.findViewById(R.id.row_parental_pin).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static SharedPreferences pinOn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("parental_pin_enabled", true).putString("parental_pin_hash", "0ffe1abd1a08215353c233d6e009613e95eec4253832a761af28ff37ac5a150c").commit();
        return prefs;
    }

    @Test
    public void forgotPinMailsAResetCode() throws Exception {
        String email = TestServer.signIn().getEmail();
        pinOn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog sheet = pinSheet(settings);
        TestServer.withText(sheet.findViewById(R.id.btn_forgot_pin).getRootView(), "Forgot PIN").performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().findViewById(R.id.pinInput) != null);
        assertFalse(sheet.isShowing());
        assertTrue(TestServer.post("https://backend.example/__replacement/otp", "email", email).has("code"));
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void hideMatureCoversButtonHidesThem() {
        SharedPreferences prefs = pinOn();
        prefs.edit().putBoolean("always_show_adult_covers", true).commit();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog sheet = pinSheet(settings);
        TestServer.withText(sheet.findViewById(R.id.btn_forgot_pin).getRootView(), "Hide mature covers").performClick();
        assertFalse(prefs.getBoolean("always_show_adult_covers", true));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void manageBooksSheetCancelClosesItAndDropsTheText() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.manageBooksRow).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText reason = sheet.findViewById(R.id.edt_tweet_report_reason);
        reason.setText("Old drafts");
        sheet.findViewById(R.id.btn_cancel_report).performClick();

        assertFalse(sheet.isShowing());
        assertEquals("", reason.getText().toString());
    }

    @Test
    public void afterTheAccountAnswerSignsOutOkRestartsTheApp() throws Exception {
        TestServer.signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.fetchBookInfo("101");
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(BookBoard.isLoggedIn());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(settings.getPackageManager().getLaunchIntentForPackage(settings.getPackageName()).getComponent(), next.getComponent());
        assertTrue(settings.isFinishing());
    }
}
