/*
 * Builds the settings screen under Robolectric and checks what its rows, sheets and dialogs do,
 * one behaviour per test. Taps go through TestServer.tap, dialogs are found with
 * ShadowDialog.getLatestDialog, and started screens are read from the activity's shadow. Waits on
 * server replies use TestServer.await. pinOn writes the enabled flag and a stored hash to the
 * default preferences and must run before the activity is built; pinSheet then opens the sheet
 * from the PIN row.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.FolderScanHelper;
import com.selnotra.notestore.utils.SharedPrefUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings: the book-language row asks a signed-out user to log in instead of opening the sheet; the parental-PIN sheet's Forgot PIN mails a reset code, its other button hides mature covers; the manage-books sheet's Cancel; the restart after the account answer signs the user out; Choose folder opens the picker; the library-on-start switch routes the next start; the toolbar's back arrow closes settings; a streak reminder time changed again the same day moves the alarm. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void bookLanguageRowSendsSignedOutUserToLogin() {
        // No sign-in is made, so the screen runs as a signed-out user.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        TestServer.tap(settings.findViewById(R.id.row_smart_language));

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Returns whatever dialog was shown last, which is the sheet only if the tap opened one.
     */
    private static Dialog pinSheet(SettingActivity settings) {
        TestServer.tap(settings.findViewById(R.id.row_parental_pin));
        return ShadowDialog.getLatestDialog();
    }

    private static SharedPreferences pinOn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The tests here never type a PIN; they only need one to be set.
        prefs.edit().putBoolean("parental_pin_enabled", true).putString("parental_pin_hash", "0ffe1abd1a08215353c233d6e009613e95eec4253832a761af28ff37ac5a150c").commit();
        return prefs;
    }

    @Test
    public void forgotPinMailsAResetCode() throws Exception {
        // Signs in first and keeps the address, since the reset code is looked up for that address
        // afterwards.
        String email = TestServer.signIn().getEmail();
        pinOn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog sheet = pinSheet(settings);
        // The button is found by its text inside the sheet's view tree; the id lookup only
        // supplies a view to get the root from.
        TestServer.tap(TestServer.withText(sheet.findViewById(R.id.btn_forgot_pin).getRootView(), "Forgot PIN"));
        // Waits until a different dialog is showing, one that holds a pinInput field for entering
        // the code.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().findViewById(R.id.pinInput) != null);
        assertFalse(sheet.isShowing());
        // Asks the test server for the code it issued to that address; a reply with a code field
        // shows a reset code was issued for it.
        assertTrue(TestServer.post("https://backend.example/__replacement/otp", "email", email).has("code"));
        // Dismissed so the code dialog does not stay open when the test ends.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void hideMatureCoversButtonHidesThem() {
        SharedPreferences prefs = pinOn();
        // Set to true first so the false read afterwards comes from the button; because the read
        // defaults to true, a removed key would fail the check too.
        prefs.edit().putBoolean("always_show_adult_covers", true).commit();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog sheet = pinSheet(settings);
        TestServer.tap(TestServer.withText(sheet.findViewById(R.id.btn_forgot_pin).getRootView(), "Hide mature covers"));
        assertFalse(prefs.getBoolean("always_show_adult_covers", true));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void manageBooksSheetCancelClosesItAndDropsTheText() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        TestServer.tap(settings.findViewById(R.id.manageBooksRow));
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText reason = sheet.findViewById(R.id.edt_tweet_report_reason);
        // Text typed before Cancel must be gone afterwards.
        reason.setText("Old drafts");
        TestServer.tap(sheet.findViewById(R.id.btn_cancel_report));

        assertFalse(sheet.isShowing());
        assertEquals("", reason.getText().toString());
    }

    @Test
    public void chooseFolderOpensThePicker() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The URI is only stored, never opened; having any saved folder is what changes the row's
        // choices.
        FolderScanHelper.saveFolderUri(settings, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ABooks"));

        // A folder is saved: the row offers Scan again / Choose folder, and Choose folder asks once more.
        TestServer.tap(settings.findViewById(R.id.row_select_folder));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_secondary));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_primary));

        // ACTION_OPEN_DOCUMENT_TREE is the system folder picker, so its start shows the picker was
        // opened.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void libraryOnStartSwitchOpensTheLibraryNextStart() throws Exception {
        // The same swipe flag DashboardDrawerTest writes for a finished onboarding, so the splash
        // below is not on a first run.
        SharedPrefUtils.setBool(RuntimeEnvironment.getApplication(), "swipe", "showswipe", true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestServer.tap(settings.findViewById(R.id.row_source_code));

        // A new splash reads the switch just turned on; five seconds of clock covers its delay,
        // and await waits for its handled flag before checking where it went.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TestServer.await(() -> splash.handled);
        assertEquals(MyPurchasedBookNewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTheAccountAnswerSignsOutOkRestartsTheApp() throws Exception {
        TestServer.signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The test waits for an AlertDialog to be showing before pressing its positive button.
        settings.fetchBookInfo("101");
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling runs what the press posted, so the sign-out and the restart have happened before
        // they are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(BookBoard.isLoggedIn());
        Intent next = shadowOf(settings).getNextStartedActivity();
        // Only the component is compared, so a restart intent with added flags still matches the
        // launcher activity.
        assertEquals(settings.getPackageManager().getLaunchIntentForPackage(settings.getPackageName()).getComponent(), next.getComponent());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void streakTimeChangedAgainTheSameDayMovesTheAlarm() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The time is picked twice in one session, 7:30 and then 9:30; the next scheduled alarm
        // falling in hour 9 shows the second pick took effect.
        for (int hour : new int[]{7, 9}) {
            TestServer.tap(settings.findViewById(R.id.streak_reminder_row));
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(hour, 30);
            TestServer.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf(settings.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().triggerAtTime);
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void toolbarBackArrowClosesSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        androidx.appcompat.widget.Toolbar bar = settings.findViewById(R.id.toolbar_setting);
        android.view.View back = null;
        // The navigation button has no id, so it is found as the toolbar's ImageButton child; if
        // there were several, the last one wins.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof android.widget.ImageButton) back = bar.getChildAt(i);
        TestServer.tap(back);
        assertTrue(settings.isFinishing());
    }
}
