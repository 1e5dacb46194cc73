/*
 * Tests the author studio home. The first test signs in a plain reader and opens the dashboard.
 * The dashboard must turn the reader into an author: it stores the same author_id the server's
 * profile reports and loads a full home with the account's email and no published books. The
 * second test stores an author with a pending request and opens the earnings tab through the
 * intent's tab extra. It cancels the request through its confirm dialog and checks that the
 * reloaded tab shows neither the request nor its cancel button.
 */
package com.selnotra.notestore.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.studio.author.StudioHome;
import com.selnotra.notestore.studio.data.UiState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The author studio home as the dashboard opens it: a reader becomes an author and sees their own studio; the earnings tab cancels a payout request. */
@RunWith(RobolectricTestRunner.class)
public class SellerDashboardActivityTest {

    @Before
    public void freshViewModelFactory() throws Exception {
        TestServer.freshViewModelFactory();
    }

    /**
     * Depth-first search for the first shown text view whose text matches exactly, or null if none
     * does. Hidden views are skipped, so a dismissed or off-screen copy never matches.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aNewAuthorsHomeLoadsTheirProfileAndBooks() throws Exception {
        LoginData login = TestServer.signIn();
        String studio = "https://api.studio.example/public/uploads/sellerapp/studio/";

        SellerDashboardActivity screen = Robolectric.buildActivity(SellerDashboardActivity.class).setup().get();
        TestServer.await(() -> screen.getViewModel().getState().getValue() instanceof UiState.Data);
        StudioHome home = screen.getViewModel().getCurrentHome();
        // The empty default makes a missing author_id fail the comparison.
        String authorId = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("author_id", "");
        // The author id the server reports for this account must be the one the dashboard stored.
        assertEquals(String.valueOf(TestServer.post(studio + "author_profile.php", "user_id", String.valueOf(login.getId())).getInt("author_id")), authorId);
        assertEquals(authorId, home.getAuthorId());
        assertEquals(login.getEmail(), home.getProfile().getEmail());
        // The home must be complete rather than partial.
        assertFalse(home.getPartial());
        assertTrue(home.getPublished().isEmpty());
    }

    @Test
    public void theEarningsTabCancelsAPendingPayoutRequest() throws Exception {
        String authorId = SellerPaymentsActivityTest.authorWithARequest();
        // The stored author_id makes the studio load this author's earnings.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("author_id", authorId).apply();
        // Tab 2 is the earnings tab.
        Intent intent = SellerDashboardActivity.Companion.createIntent(RuntimeEnvironment.getApplication()).putExtra("tab", 2);
        SellerDashboardActivity screen = Robolectric.buildActivity(SellerDashboardActivity.class, intent).setup().get();
        String cancel = StudioUi.getString(R.string.studio_withdraw_confirm);
        TestServer.await(() -> withText(screen.getWindow().getDecorView(), cancel) != null);

        TestServer.tap(withText(screen.getWindow().getDecorView(), cancel));
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The reloaded tab no longer lists the cancelled request, nor offers to cancel it.
        String pending = StudioUi.getString(R.string.studio_payouts_tab_pending);
        // The done list's empty text appears only after the tab reloads, so it marks the end of
        // the cancel.
        TestServer.await(() -> TestServer.shownTexts(screen.getWindow().getDecorView()).contains(StudioUi.getString(R.string.studio_payouts_done_empty)));
        // With no pending request left, the pending label is no longer shown.
        assertFalse(TestServer.shownTexts(screen.getWindow().getDecorView()).contains(pending));
        assertNull(withText(screen.getWindow().getDecorView(), cancel));
    }
}
