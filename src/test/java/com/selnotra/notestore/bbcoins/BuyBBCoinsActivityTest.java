/*
 * Two checks of the coin purchase screen. Buying a pack where no Play billing is available must
 * only show the billing_unavailable toast and leave the static pendingItems empty. A signed-in
 * reader whose balance the server raised through add-coins must see that balance in tvCoinBalance.
 */
package com.selnotra.notestore.bbcoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.utils.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Buying a coin pack without Play billing only says billing is unavailable; nothing waits to be credited. */
@RunWith(RobolectricTestRunner.class)
public class BuyBBCoinsActivityTest {
    @Test
    public void coinPackStaysUnpaidWithoutBilling() {
        BuyBBCoinsActivity activity = Robolectric.buildActivity(BuyBBCoinsActivity.class).setup().get();
        activity.buyCoins("bbcoins_50");
        assertEquals(LocaleHelper.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        // pendingItems is static, so an item left in it would outlast this activity.
        assertTrue(BuyBBCoinsActivity.pendingItems.isEmpty());
    }

    /** The header shows the signed-in reader's balance as the server holds it. */
    @Test
    public void headerShowsTheBalance() throws Exception {
        String user = String.valueOf(TestServer.signIn().getId());
        TestServer.post(TestServer.API + "add-coins", "user_id", user, "amount", "8");
        BuyBBCoinsActivity activity = Robolectric.buildActivity(BuyBBCoinsActivity.class).setup().get();
        // The balance arrives asynchronously, so the wait polls until the text reads "8";
        // contentEquals compares with the CharSequence as it is.
        TestServer.await(() -> "8".contentEquals(activity.tvCoinBalance.getText()));
    }
}
