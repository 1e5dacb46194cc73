/*
 * Registers a fresh account and verifies it with the code the test server holds for it. It then
 * asks ForgotPwdActivity to send a reset code to that email. The screen must finish and start
 * OTPVerifyActivity with the email as "contact", and the server must hold a code for the address.
 */
package com.selnotra.notestore.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Forgot password: the server mails a code to the account and the code screen opens for that email. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPwdActivityTest {
    @Test
    public void codeIsMailedAndTheCodeScreenOpens() throws Exception {
        // nanoTime makes the address new on every run, so register never meets an existing
        // account.
        String email = "forgot" + System.nanoTime() + "@example.com";
        TestServer.post(TestServer.API + "register", "email", email, "password", "secret1", "name", "Forgetful");
        // The inner post reads the mailed code from the test server; verify-token then confirms
        // the account before the forgot flow starts.
        TestServer.post(TestServer.API + "verify-token", "email", email, "code",
                TestServer.post("https://backend.example/__replacement/otp", "email", email).getString("code"));

        ForgotPwdActivity screen = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
        screen.emailInput.setText(email);
        TestServer.tap(screen.findViewById(R.id.btnSubmit));
        // The screen finishes only after the server has answered, so its started activity is read
        // after that.
        TestServer.await(screen::isFinishing);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(OTPVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(email, next.getStringExtra("contact"));
        assertTrue(TestServer.post("https://backend.example/__replacement/otp", "email", email).has("code"));
    }
}
