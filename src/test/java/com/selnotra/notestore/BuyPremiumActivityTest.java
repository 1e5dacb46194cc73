package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.selnotra.notestore.utils.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Premium as the dashboard opens it: the server's plans are listed, monthly picked; without Play billing subscribing leaves the reader on the free plan. */
@RunWith(RobolectricTestRunner.class)
public class BuyPremiumActivityTest {
    @Test
    public void serverPlansListedSubscribeStaysFree() throws Exception {
        TestServer.signIn();
        BuyPremiumActivity screen = Robolectric.buildActivity(BuyPremiumActivity.class).setup().get();
        TestServer.await(() -> screen.premiumsAdapter.getItemCount() == 2);
        assertEquals("monthly_bookboard", screen.selectedType);

        screen.btnSubscribe.performClick();
        assertEquals(LocaleHelper.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("bookboard", false));
        assertEquals(LocaleHelper.getString(R.string.premium_inactive), screen.tvPremiumStatus.getText().toString());
    }
}
