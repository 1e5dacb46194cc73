/*
 * Opens the payout request screen with a balance of 500, asks for 200, and taps submit. The screen
 * must stay in its input state, which shows no request went out.
 */
package com.selnotra.notestore.seller;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A payout request as the studio opens it: an author the server has not verified cannot send one. */
@RunWith(RobolectricTestRunner.class)
public class RequestWithdrawTest {

    @Test
    public void unverifiedAuthorCannotAskForAPayout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestWithdraw.class).putExtra("total_balance", "500");
        RequestWithdraw screen = Robolectric.buildActivity(RequestWithdraw.class, intent).setup().get();
        // 200 is within the 500 balance, so the refusal does not come from the amount.
        screen.amountInput.setText("200");
        TestServer.tap(screen.submitButton);
        assertEquals(View.VISIBLE, screen.submitButton.getVisibility());
        // The progress layout stays hidden and the submit button stays visible, because the
        // submission never started.
        assertEquals(View.GONE, screen.progressLayout.getVisibility());
    }
}
