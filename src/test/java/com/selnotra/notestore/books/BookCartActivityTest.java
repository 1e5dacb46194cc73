/*
 * Signs in, adds seed books 102 and 103 on the server, opens the cart and checks the listed items
 * and the total. It then removes them one at a time through each row's ivRemove. After the first
 * removal it checks the server's cart count, and after the second the empty-cart text.
 */
package com.selnotra.notestore.books;

import static org.junit.Assert.assertEquals;

import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cart: books added on the server are listed with their total; removing one removes it on the server too; an empty cart says so. */
@RunWith(RobolectricTestRunner.class)
public class BookCartActivityTest {
    @Test
    public void cartListsServerBooksAndRemovesOne() throws Exception {
        LoginData login = TestServer.signIn();
        String uid = String.valueOf(login.getId());
        // Seed books 102 (49 less 10 %) and 103 (99).
        TestServer.post(TestServer.API + "add-to-cart", "book_id", "102", "user_id", uid);
        TestServer.post(TestServer.API + "add-to-cart", "book_id", "103", "user_id", uid);
        BookCartActivity cart = Robolectric.buildActivity(BookCartActivity.class).setup().get();
        TestServer.await(() -> cart.cartItems.size() == 2);
        // 49 less 10 % is 44.1; plus 99 gives 143.1.
        assertEquals("143.1", cart.tvTotalCartAmount.getText().toString());

        TestServer.tap(cart.rcvItem.getChildAt(0).findViewById(com.selnotra.notestore.R.id.ivRemove));
        // The item leaves cartItems at once on tap, before the server has answered.
        assertEquals(1, cart.cartItems.size());
        // The app's own answer to the removal hides its progress (left pending it would land in the next test).
        TestServer.await(() -> !cart.progressDialog.isShowing());
        // The server's own count confirms the removal reached it, not just the list.
        assertEquals(1, TestServer.post(TestServer.API + "user-cart", "user_id", uid).getInt("count"));
        // With the last book removed the cart says it is empty.
        TestServer.tap(cart.rcvItem.getChildAt(0).findViewById(com.selnotra.notestore.R.id.ivRemove));
        // The same wait as above, so the second removal's progress is closed before the text
        // check.
        TestServer.await(() -> !cart.progressDialog.isShowing());
        assertEquals(true, TestServer.shownTexts(cart.llNoData).contains(cart.getString(com.selnotra.notestore.R.string.cart_empty)));
    }
}
