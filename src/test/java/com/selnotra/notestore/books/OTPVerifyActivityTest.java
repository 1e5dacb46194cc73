/*
 * confirmMailedCode creates a new account and, when asked, starts the forgot-password flow so the
 * mailed code is the reset one. It reads that code from the test server, types its first four
 * characters into the screen's four digit boxes, taps Confirm, and returns once the screen
 * finishes. The forgot test expects OTPVerifyActivity to start UpdatePasswordActivity with the
 * contact as "data". The sign-in test expects OTPVerifyLogin to start DashboardActivity.
 */
package com.selnotra.notestore.books;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The code screens: the code the server mailed, typed in, is checked by verify-token and the screen goes on. */
@RunWith(RobolectricTestRunner.class)
public class OTPVerifyActivityTest {

    /** A new account, the code mailed to it typed into the screen (started with "contact" as its callers do), and Confirm. */
    private <T extends android.app.Activity> T confirmMailedCode(Class<T> screen, boolean forgot) throws Exception {
        String email = "otp" + System.nanoTime() + "@example.com";
        TestServer.post(TestServer.API + "register", "email", email, "password", "secret1", "name", "Otp Reader");
        // With forgot true the forgot-password request is sent, so the code read next is the one
        // that request produced.
        if (forgot) TestServer.post(TestServer.API + "forgot-password", "email", email);
        String code = TestServer.post("https://backend.example/__replacement/otp", "email", email).getString("code");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("contact", email);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        int[] digits = {R.id.edDigit1, R.id.edDigit2, R.id.edDigit3, R.id.edDigit4};
        // One character per box, in order; a code shorter than four characters would make
        // substring throw.
        for (int i = 0; i < digits.length; i++) ((EditText) activity.findViewById(digits[i])).setText(code.substring(i, i + 1));
        TestServer.tap(activity.findViewById(R.id.BtnConfirm));
        // Waits for the screen to finish after the server's verify-token answer, so its next
        // started activity can be read.
        TestServer.await(activity::isFinishing);
        return activity;
    }

    @Test
    public void forgotPasswordCodeLeadsToNewPassword() throws Exception {
        OTPVerifyActivity screen = confirmMailedCode(OTPVerifyActivity.class, true);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(UpdatePasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(screen.contact, next.getStringExtra("data"));
    }

    @Test
    public void signInCodeLeadsToDashboard() throws Exception {
        OTPVerifyLogin screen = confirmMailedCode(OTPVerifyLogin.class, false);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }
}
