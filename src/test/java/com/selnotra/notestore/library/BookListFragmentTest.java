/*
 * Checks that the library's purchased list picks up a book bought after the library was opened,
 * once pull-to-refresh runs. buy places an order through save-transaction and then marks it paid.
 * The test buys one book, waits for one row, buys a second book and fires the refresh.
 */
package com.selnotra.notestore.library;

import static org.junit.Assert.assertEquals;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The purchased tab: a book bought while the library is open shows after the library is pulled to refresh. */
@RunWith(RobolectricTestRunner.class)
public class BookListFragmentTest {

    private static void buy(LoginData login, int bookId) throws Exception {
        // The order id comes from data.id in the save-transaction answer; order_detail is a JSON
        // array holding one book.
        int order = TestServer.post(TestServer.API + "save-transaction", "user_id", String.valueOf(login.getId()),
                "order_detail", "[{\"book_id\":" + bookId + "}]").getJSONObject("data").getInt("id");
        TestServer.post("https://backend.example/__replacement/mark-paid", "id", String.valueOf(order));
    }

    @Test
    public void pullToRefreshAddsTheNewPurchase() throws Exception {
        LoginData login = TestServer.signIn();
        buy(login, 103);
        MyPurchasedBookNewActivity library = Robolectric.buildActivity(MyPurchasedBookNewActivity.class).setup().get();
        TestServer.await(() -> library.purchasedFragment != null && library.purchasedFragment.adapter != null
                && library.purchasedFragment.adapter.items.size() == 1);

        buy(login, 104);
        // SwipeRefreshLayout offers no public call to fire its listener, so the private mListener
        // field is read by reflection and called directly, as a finished swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(library.downloadFragment.swipeRefresh)).onRefresh();
        // await polls until the reloaded list holds both books; asserting at once would race the
        // refresh.
        TestServer.await(() -> library.purchasedFragment.adapter.items.size() == 2);
        // The new purchase is expected second, at index 1, after book 103.
        assertEquals("104", library.purchasedFragment.adapter.items.get(1).bookId);
        assertEquals("purchased", library.purchasedFragment.adapter.items.get(1).fileType);
    }
}
