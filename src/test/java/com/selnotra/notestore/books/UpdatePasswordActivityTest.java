/*
 * Drives the password-update screen through Robolectric, with the account address given in the
 * "data" extra. The mismatch test checks that the error stays on the screen: only the confirm
 * field is flagged, and the static requestData still holds the address. The server test first
 * registers a fresh account on the test server. It then submits a matching pair, waits for the
 * screen to finish, and proves the change by logging in with the new password.
 */
package com.selnotra.notestore.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Update password as the OTP screen opens it, with the account in "data": the server takes the new password. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {

    @Test
    public void passwordsMustMatch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class);
        intent.putExtra("data", "reader@books.example");
        UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
        screen.newPasswordField.setText("longenough");
        screen.confirmPasswordField.setText("different1");
        TestServer.tap(screen.findViewById(R.id.changepwd));
        // The new password is long enough, so it carries no error; the mismatch is reported on the
        // confirm field alone.
        assertNull(screen.newPasswordField.getError());
        assertEquals("Password not match", String.valueOf(screen.confirmPasswordField.getError()));
        // requestData is static and keeps the address from the intent after setup, even though the
        // submit was refused.
        assertEquals("reader@books.example", UpdatePasswordActivity.requestData);
    }

    @Test
    public void newPasswordIsSetOnTheServer() throws Exception {
        // System.nanoTime gives a new address on every run, so register never meets an account
        // left by an earlier run.
        String email = "update" + System.nanoTime() + "@example.com";
        TestServer.post(TestServer.API + "register", "email", email, "password", "secret1", "name", "Updater");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class).putExtra("data", email);
        UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
        screen.newPasswordField.setText("brandnew1");
        screen.confirmPasswordField.setText("brandnew1");
        TestServer.tap(screen.findViewById(R.id.changepwd));
        // The login check waits until the screen is finishing, the point the test treats as the
        // update having been answered.
        TestServer.await(screen::isFinishing);
        // The login reply is counted as accepted when it carries a "data" key.
        assertTrue(TestServer.post(TestServer.API + "login", "email", email, "password", "brandnew1").has("data"));
    }
}
