/*
 * Exercises the admin console opened by a staff account. openAsStaff signs in a fresh account,
 * asks the server to make it staff, sets the studio_admin preference and builds the activity. The
 * tests switch bottom tabs through tabIds and find rows by their shown text, climbing to the
 * nearest clickable ancestor. Each test checks which activity a tap starts. Rows are read from the
 * view model's LiveData, whose values are UiState.Data wrapping AdminViewModel.Pages of
 * WithdrawRequest items. The payout test carries the pay screen's result back by hand, then
 * follows the reloaded request from the pending tab to the completed tab.
 */
package com.selnotra.notestore.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.studio.admin.AdminReviewActivity;
import com.selnotra.notestore.studio.admin.AdminPayoutsFragment;
import com.selnotra.notestore.studio.admin.AdminViewModel;
import com.selnotra.notestore.studio.data.UiState;
import com.selnotra.notestore.studio.data.WithdrawRequest;
import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity;
import com.selnotra.notestore.studio.preview.BookPreviewActivity;
import com.selnotra.notestore.studio.ui.StudioUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The admin console as the dashboard opens it for a staff account: the store's figures, another author's book among the recent submissions (a tap opens its preview) and in the review queue (a tap opens its review), the authors, payout requests and tools. */
@RunWith(RobolectricTestRunner.class)
public class SellerAdminActivityTest {
    /**
     * Base address that the studio endpoints' file names are appended to.
     */
    static final String STUDIO = "https://api.studio.example/public/uploads/sellerapp/studio/";

    @Before
    public void freshViewModelFactory() throws Exception {
        TestServer.freshViewModelFactory();
    }

    @Test
    public void overviewShowsTheStoreAndReviewHoldsAnotherAuthorsBook() throws Exception {
        LoginData writer = TestServer.signIn();
        // The account id makes the title unique; an id of 57 gives "Queued 57", which no other
        // run's book shares.
        String title = "Queued " + writer.getId();
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(writer.getId()));
        } catch (org.json.JSONException answeredWithAnArray) {
        }
        // Submitted with no file or cover, the book lands on the review tab's incomplete list.
        TestServer.post(STUDIO + "submit_book.php", "user_id", String.valueOf(writer.getId()), "category_id", "1", "bookname", title);
        // This signs in a second account, so the queued book belongs to another author.
        SellerAdminActivity screen = openAsStaff();
        // Each of the overview's three loads redraws it; the rows are tapped once all are in.
        TestServer.await(() -> !(screen.getViewModel().getDashboard().getValue() instanceof UiState.Loading)
                && screen.getViewModel().getQueue().getValue() instanceof UiState.Data && screen.getViewModel().getWithdrawals().getValue() instanceof UiState.Data);
        Object state = screen.getViewModel().getDashboard().getValue();
        assertTrue(String.valueOf(state), state instanceof UiState.Data);
        List<String> shown = TestServer.shownTexts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Pride and Prejudice"));
        // A recent submission on the overview opens its preview.
        View recent = TestServer.withText(screen.getWindow().getDecorView(), title);
        while (!recent.hasOnClickListeners()) recent = (View) recent.getParent();
        TestServer.tap(recent);
        assertEquals(BookPreviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // In tabIds, index 1 is the review tab, 2 the authors, 3 the payouts and 4 the tools, as
        // the later taps use them.
        TestServer.tap(screen.nav.findViewById(SellerAdminActivity.tabIds[1]));
        // Submitted without a file or cover, the book waits on the review tab's incomplete list.
        TestServer.await(() -> ((TabLayout) screen.findViewById(R.id.tabs)).getTabCount() == 3);
        TestServer.tap(((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).view);
        TestServer.await(() -> TestServer.shownTexts(screen.getWindow().getDecorView()).contains(title));
        // Tapping the queued book opens its review screen.
        View row = null;
        // If several touchables show the title, the last one found is kept.
        for (View v : screen.getWindow().getDecorView().getTouchables())
            if (TestServer.shownTexts(v).contains(title)) row = v;
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        TestServer.tap(row);
        assertEquals(AdminReviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void authorsPayoutsAndToolsTabs() throws Exception {
        String authorId = SellerPaymentsActivityTest.authorWithARequest();
        SellerAdminActivity screen = openAsStaff();

        TestServer.tap(screen.nav.findViewById(SellerAdminActivity.tabIds[2]));
        TestServer.await(() -> TestServer.shownTexts(screen.getWindow().getDecorView()).contains("Jane Austen"));

        TestServer.tap(screen.nav.findViewById(SellerAdminActivity.tabIds[3]));
        TestServer.await(() -> screen.getViewModel().getWithdrawals().getValue() instanceof UiState.Data);
        AdminViewModel.Pages<?> payouts = (AdminViewModel.Pages<?>) ((UiState.Data<?>) screen.getViewModel().getWithdrawals().getValue()).value;
        boolean listed = false;
        // The |= keeps listed true once any request belongs to the author.
        for (Object w : payouts.getItems()) listed |= authorId.equals(((WithdrawRequest) w).getAuthorId());
        assertTrue(listed);

        TestServer.tap(screen.nav.findViewById(SellerAdminActivity.tabIds[4]));
        String gutenberg = StudioUi.getString(R.string.gutenberg_title);
        TestServer.await(() -> TestServer.shownTexts(screen.getWindow().getDecorView()).contains(gutenberg));
        View row = TestServer.withText(screen.getWindow().getDecorView(), gutenberg);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        TestServer.tap(row);
        assertEquals(GutenbergImportActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A pending payout request paid from the payouts tab (its row, the confirm, the pay screen) moves to the completed tab. */
    @Test
    public void aPaidRequestMovesToCompleted() throws Exception {
        String authorId = SellerPaymentsActivityTest.authorWithARequest();
        SellerAdminActivity screen = openAsStaff();
        TestServer.tap(screen.nav.findViewById(SellerAdminActivity.tabIds[3]));
        TestServer.await(() -> payouts(screen) != null);
        AdminPayoutsFragment payouts = payouts(screen);
        ((EditText) payouts.getView().findViewById(R.id.opsSearchInput)).setText(authorId);
        TestServer.await(() -> payouts.list.getAdapter().getItemCount() == 1);

        // Tapping the row asks for confirmation; the positive answer starts the pay screen for a
        // result.
        TestServer.tap(payouts.list.getChildAt(0));
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        // The pay screen is not launched by Robolectric, so its intent is taken from the
        // started-for-result record and built by hand.
        Intent pay = shadowOf(screen).getNextStartedActivityForResult().intent;
        PaytoAuthor payScreen = Robolectric.buildActivity(PaytoAuthor.class, pay).setup().get();
        payScreen.transactionIdInput.setText("TXN-7");
        TestServer.tap(payScreen.payButton);
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        TestServer.tap(sure.getButton(DialogInterface.BUTTON_POSITIVE));
        // The "paid" notice; its OK closes the pay screen.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != sure);
        ShadowDialog.getLatestDialog().dismiss();
        TestServer.await(payScreen::isFinishing);
        // Passes the pay screen's result code back to the console, which reloads the payouts.
        shadowOf(screen).receiveResult(pay, shadowOf(payScreen).getResultCode(), null);

        // The reloaded request reads as completed: it leaves the pending tab for the completed one.
        TestServer.await(() -> completed(screen, authorId));
        // A completed request drops out of the pending tab.
        TestServer.await(() -> payouts.list.getAdapter().getItemCount() == 0);
        TestServer.tap(payouts.tabs.getTabAt(1).view);
        // The row must also be laid out, not only counted, before its text can be read.
        TestServer.await(() -> payouts.list.getAdapter().getItemCount() == 1 && payouts.list.getChildCount() == 1);
        // Paid online with its transaction id; the row opens the author's payments, where the request reads paid.
        assertTrue(TestServer.shownTexts(payouts.list).toString(), TestServer.shownTexts(payouts.list).get(1).startsWith(StudioUi.getString(R.string.payout_mode_online) + " • "));
        assertTrue(TestServer.shownTexts(payouts.list).get(1).endsWith(" • " + StudioUi.formatString(R.string.studio_payout_transaction, "TXN-7")));
        TestServer.tap(payouts.list.getChildAt(0));
        SellerPaymentsActivity history = Robolectric.buildActivity(SellerPaymentsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The adapter stays null until the author's payments have loaded.
        TestServer.await(() -> history.adapter != null);
        assertTrue(TestServer.shownTexts(history.recyclerView).contains(StudioUi.getString(R.string.wd_paid)));
    }

    /**
     * Returns whether the first loaded request of the author is completed. It returns false while
     * the list is not yet Data or holds no request for that author, so it can serve as a wait
     * condition.
     */
    private static boolean completed(SellerAdminActivity screen, String authorId) {
        Object state = screen.getViewModel().getWithdrawals().getValue();
        if (!(state instanceof UiState.Data)) return false;
        for (Object w : ((AdminViewModel.Pages<?>) ((UiState.Data<?>) state).value).getItems())
            if (authorId.equals(((WithdrawRequest) w).getAuthorId())) return ((WithdrawRequest) w).isCompleted();
        return false;
    }

    /** Signs in a fresh account that the server makes staff, as the studio's admin entry does, and opens the console. */
    private static SellerAdminActivity openAsStaff() throws Exception {
        TestServer.post("https://backend.example/__replacement/staff", "email", TestServer.signIn().getEmail());
        // Both the server's staff flag and the preference are set before the activity is built, so
        // the console sees them when it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("studio_admin", true).apply();
        return Robolectric.buildActivity(SellerAdminActivity.class).setup().get();
    }

    /**
     * Returns the payouts fragment once its view exists and null before then, which the wait above
     * polls for.
     */
    private static AdminPayoutsFragment payouts(SellerAdminActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof AdminPayoutsFragment && f.getView() != null) return (AdminPayoutsFragment) f;
        return null;
    }
}
