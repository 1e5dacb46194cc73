/*
 * Opens an author's profile as an admin would and follows its payments row. The test makes a
 * second account staff on the server and sets the studio_admin preference. It builds the screen
 * through createIntent, waits until the author's email loaded from the server shows, and then taps
 * the row. It checks that the captured intent opens the payments screen for this author in the
 * admin's mode.
 */
package com.selnotra.notestore.studio.admin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.seller.SellerPaymentsActivity;

import org.json.JSONException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;



/** An author's profile as the admin's author list opens it (AdminAuthorProfileActivity.createIntent): the server's profile, and its payments link. */
@RunWith(RobolectricTestRunner.class)
public class AdminAuthorProfileActivityTest {

    @Before
    public void freshViewModelFactory() throws Exception {
        // Each test gets new view models, so state from one test cannot feed the next.
        TestServer.freshViewModelFactory();
    }

    @Test
    public void theAuthorsProfileIsShown() throws Exception {
        LoginData writer = TestServer.signIn();
        try {
            // The author-link reply may not parse as an object; that JSONException is ignored.
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(writer.getId()));
        } catch (JSONException answeredWithAnArray) {
        }
        String authorId = String.valueOf(TestServer.post("https://api.studio.example/public/uploads/sellerapp/studio/author_profile.php",
                "user_id", String.valueOf(writer.getId())).getInt("author_id"));
        LoginData admin = TestServer.signIn();
        // Server-side staff rights and the local studio_admin flag are both set, so the screen is
        // allowed to load.
        TestServer.post("https://backend.example/__replacement/staff", "email", admin.getEmail());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("studio_admin", true).apply();

        // Only the author id is supplied; the other four arguments are left empty so the shown
        // data must come from the server.
        Intent intent = AdminAuthorProfileActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), authorId, "", "", "", "");
        AdminAuthorProfileActivity screen = Robolectric.buildActivity(AdminAuthorProfileActivity.class, intent).setup().get();
        // The email is not in the intent, so seeing it proves the profile was fetched.
        TestServer.await(() -> TestServer.shownTexts(screen.getWindow().getDecorView()).contains(writer.getEmail()));

        // The payments row (AdminAuthorProfileAction mode 1) opens the author's payments as the admin's ("pushedfrom" 2).
        View row = TestServer.withText(screen.getWindow().getDecorView(), screen.getString(R.string.admin_action_add_book));
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The tap is recorded as a started activity instead of launching one.
        TestServer.tap(row);
        Intent payments = shadowOf(screen).getNextStartedActivity();
        assertEquals(SellerPaymentsActivity.class.getName(), payments.getComponent().getClassName());
        assertEquals(authorId, payments.getStringExtra("author_id"));
        assertEquals("2", payments.getStringExtra("pushedfrom"));
    }
}
