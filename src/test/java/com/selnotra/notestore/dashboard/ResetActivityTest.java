/*
 * Exercises the password change screen for a signed-in reader, then asks the server's login
 * endpoint directly; a reply carrying "data" means that password signed in. The first test expects
 * the screen to finish and show a success toast. The second expects a mismatch toast and no change
 * on the server.
 */
package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reset password while signed in: the server takes the new password, and the old one no longer signs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetActivityTest {
    @Test
    public void newPasswordReplacesTheOld() throws Exception {
        LoginData login = TestServer.signIn();
        ResetActivity screen = Robolectric.buildActivity(ResetActivity.class).setup().get();
        // The old password must be the one the test account signs in with, and the two new fields
        // must match for the change to be sent.
        screen.oldPasswordInput.setText("secret1");
        screen.newPasswordInput.setText("secret2");
        screen.confirmPasswordInput.setText("secret2");
        TestServer.tap(screen.findViewById(R.id.changepwd));
        TestServer.await(screen::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals(true, TestServer.post(TestServer.API + "login", "email", login.getEmail(), "password", "secret2").has("data"));
        assertEquals(false, TestServer.post(TestServer.API + "login", "email", login.getEmail(), "password", "secret1").has("data"));
    }

    /** A confirmation that differs from the new password sends nothing: the old password still signs in. */
    @Test
    public void mistypedConfirmationKeepsTheOldPassword() throws Exception {
        LoginData login = TestServer.signIn();
        ResetActivity screen = Robolectric.buildActivity(ResetActivity.class).setup().get();
        screen.oldPasswordInput.setText("secret1");
        screen.newPasswordInput.setText("secret2");
        screen.confirmPasswordInput.setText("secret3");
        TestServer.tap(screen.findViewById(R.id.changepwd));
        // The toast is checked straight after the tap, with no wait, so the mismatch is reported
        // on the tap itself.
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertEquals(true, TestServer.post(TestServer.API + "login", "email", login.getEmail(), "password", "secret1").has("data"));
    }
}
