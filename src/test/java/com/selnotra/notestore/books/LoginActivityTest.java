/*
 * Opens LoginActivity on a Robolectric device without the Play Store and waits for the integrity
 * check to be retried once. The screen must then show the Play Store toast, keep loginView hidden
 * and leave verificationView visible.
 */
package com.selnotra.notestore.books;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in: the Play Integrity check runs first and stays in force. This device has no Play Store, so
 * no token reaches the server: the reader is told why and the sign-in form stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void unverifiedDeviceKeepsTheFormHidden() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // integrityRetryCount rising above zero shows that at least one integrity attempt has run
        // without a token.
        TestServer.await(() -> screen.integrityRetryCount > 0);
        assertEquals("Google Play Store not found. Please install or enable it to proceed.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.loginView.getVisibility());
        assertEquals(View.VISIBLE, screen.verificationView.getVisibility());
    }
}
