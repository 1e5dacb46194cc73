/*
 * Fills and submits the change-password form in a fresh activity for each case. submit sets the
 * three fields and taps the change button. Validation runs field by field and stops at the first
 * failure, so only that field gets an error. A valid form with the signed-in account's password
 * reaches the server; there the test proves the change by logging in with the new password.
 */
package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Change password as Studio's menu opens it: the first failing field gets the error; a valid form changes it on the server. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Each call builds a new activity, so errors from one case never carry into another.
     */
    private ChangePasswordActivity submit(String oldPwd, String newPwd, String confirm) {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        screen.oldPasswordField.setText(oldPwd);
        screen.newPasswordField.setText(newPwd);
        screen.confirmPasswordField.setText(confirm);
        TestServer.tap(screen.findViewById(R.id.changepwd));
        return screen;
    }

    @Test
    public void mismatchedConfirmationIsRejected() {
        ChangePasswordActivity screen = submit("oldsecret", "newsecret", "newsecreT");
        // New and confirm differ only in case, so the new field passes and the mismatch error
        // lands on the confirmation.
        assertNull(screen.newPasswordField.getError());
        // getError returns a CharSequence, so it is turned into a String before comparing with the
        // resource.
        assertEquals(screen.getString(R.string.password_mismatch), String.valueOf(screen.confirmPasswordField.getError()));
    }

    @Test
    public void shortOldPasswordStopsFirst() {
        // "x" and "y" would also fail, but the too-short old password is checked first and stops
        // validation there.
        ChangePasswordActivity screen = submit("abc", "x", "y");
        assertNotNull(screen.oldPasswordField.getError());
        assertNull(screen.confirmPasswordField.getError());
    }

    @Test
    public void passwordIsChangedOnTheServer() throws Exception {
        LoginData login = TestServer.signIn();
        // "secret1" is the password the signed-in test account logs in with, as the edit-profile
        // test also relies on.
        ChangePasswordActivity screen = submit("secret1", "changed1", "changed1");
        // The screen finishes only after the server accepts the change.
        TestServer.await(screen::isFinishing);
        // A "data" object in the login reply means the new password is accepted.
        assertTrue(TestServer.post(TestServer.API + "login", "email", login.getEmail(), "password", "changed1").has("data"));
    }
}
