package com.selnotra.notestore.library;

import static org.junit.Assert.assertEquals;

import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My library: a book the reader bought on the server (its order marked paid) shows in the purchased tab. */
@RunWith(RobolectricTestRunner.class)
public class MyPurchasedBookNewActivityTest {
    @Test
    public void boughtBookShowsInThePurchasedTab() throws Exception {
        LoginData login = TestServer.signIn();
        // Book 103 ("Light and Motion") costs 99; its order is paid through the server's test page only.
        int order = TestServer.post(TestServer.API + "save-transaction", "user_id", String.valueOf(login.getId()),
                "order_detail", "[{\"book_id\":103}]").getJSONObject("data").getInt("id");
        TestServer.post("https://backend.example/__replacement/mark-paid", "id", String.valueOf(order));

        MyPurchasedBookNewActivity library = Robolectric.buildActivity(MyPurchasedBookNewActivity.class).setup().get();
        TestServer.await(() -> library.purchasedFragment != null && library.purchasedFragment.adapter != null
                && library.purchasedFragment.adapter.items.size() == 1);
        assertEquals("103", library.purchasedFragment.adapter.items.get(0).bookId);
        assertEquals(0, library.purchasedTabIndex);
    }
}
