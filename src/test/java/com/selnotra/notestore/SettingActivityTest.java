package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.selnotra.notestore.books.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the book-language row asks a signed-out user to log in instead of opening the sheet; the manage-books sheet's Cancel; the restart after the account answer signs the user out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void bookLanguageRowSendsSignedOutUserToLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.row_smart_language).performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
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
