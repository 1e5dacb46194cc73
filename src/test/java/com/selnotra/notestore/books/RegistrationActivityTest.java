/*
 * fill builds RegistrationActivity and enters a complete form with the given email, plus a
 * username and phone made unique by nanoTime. A new email must be registered on the server, and
 * the screen must finish with RESULT_OK and the email as "registered_email". A server login with
 * that email must then return data. An email already registered must set emailAvailable false, and
 * the submit tap must show the email_exists error without finishing. A tap on the featured cover
 * finishes the screen.
 */
package com.selnotra.notestore.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Register from the login screen: the server makes the account and the screen hands the email back; a taken email is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    private RegistrationActivity fill(String email) {
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        screen.nameInput.setText("New Reader");
        // nanoTime keeps the username different between runs against the same server.
        screen.usernameInput.setText("u" + System.nanoTime());
        screen.emailInput.setText(email);
        // The phone is always ten digits: the remainder is below 1,000,000,000, so adding
        // 1,000,000,000 gives a value from 1,000,000,000 to 1,999,999,999.
        screen.phoneInput.setText(String.valueOf(System.nanoTime() % 1_000_000_000L + 1_000_000_000L));
        screen.passwordInput.setText("secret123");
        screen.confirmPasswordInput.setText("secret123");
        return screen;
    }

    @Test
    public void newAccountIsRegisteredOnTheServer() throws Exception {
        String email = "new" + System.nanoTime() + "@example.com";
        RegistrationActivity screen = fill(email);
        // registerHeaderLogo is the view tapped here to submit the form.
        TestServer.tap(screen.findViewById(R.id.registerHeaderLogo));
        TestServer.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(email, Shadows.shadowOf(screen).getResultIntent().getStringExtra("registered_email"));
        // Logging in on the server with the same credentials shows the account exists, not just
        // that the screen finished.
        assertTrue(TestServer.post(TestServer.API + "login", "email", email, "password", "secret123").has("data"));
    }

    @Test
    public void takenEmailIsRefused() throws Exception {
        String email = "taken" + System.nanoTime() + "@example.com";
        TestServer.post(TestServer.API + "register", "email", email, "password", "secret1", "name", "First");
        RegistrationActivity screen = fill(email);
        // Moves the main looper one second ahead so work the screen posted with a delay after the
        // email was entered can run before emailAvailable is polled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.await(() -> !screen.emailAvailable);
        TestServer.tap(screen.findViewById(R.id.registerHeaderLogo));
        assertEquals(screen.getString(R.string.email_exists), String.valueOf(screen.emailLayout.getError()));
        // The refused form must leave the screen open.
        assertTrue(!screen.isFinishing());
    }

    /** The featured cover above the form goes back, as the back key does. */
    @Test
    public void featuredCoverGoesBack() {
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        TestServer.tap(screen.findViewById(R.id.auth_cover_featured));
        assertTrue(screen.isFinishing());
    }
}
