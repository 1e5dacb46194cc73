/*
 * Opens book 102's detail as a signed-in reader with 30 coins and sends gifts through the gift
 * sheet. It picks a grid cell by position and taps send. A 20-coin gift is expected to drop the
 * server balance to 10. A 50-coin gift, more than the 10 left, must open BuyBBCoinsActivity and
 * leave the balance unchanged.
 */
package com.selnotra.notestore.books.bookDetail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity;
import com.selnotra.notestore.models.response.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Gifting the author from a book's detail: the gift's coins leave the reader's balance on the server; too few coins lead to buying coins. */
@RunWith(RobolectricTestRunner.class)
public class GiftBottomSheetDialogTest {
    /**
     * Opens the gift sheet from the detail page, picks the cell at position, and sends it.
     */
    private static void sendGift(BookDescriptionNewActivity detail, int position) {
        TestServer.tap(detail.findViewById(R.id.btn_send_gift));
        // The sheet is found by its fragment tag, so the tag must match what the page uses.
        BookDescriptionNewActivity.GiftBottomSheetDialog sheet =
                (BookDescriptionNewActivity.GiftBottomSheetDialog) detail.getSupportFragmentManager().findFragmentByTag("GiftBottomSheet");
        GridView grid = sheet.getView().findViewById(R.id.giftGrid);
        // getChildAt counts laid-out cells only, so the positions used must be cells already on
        // screen.
        TestServer.tap(grid.getChildAt(position));
        TestServer.tap(sheet.getView().findViewById(R.id.sendButton));
    }

    @Test
    public void giftSpendsCoinsOrOpensCoinShop() throws Exception {
        LoginData login = TestServer.signIn();
        String uid = String.valueOf(login.getId());
        TestServer.post(TestServer.API + "add-coins", "user_id", uid, "amount", "30");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 102);
        TestServer.guidesSeen();
        BookDescriptionNewActivity detail = Robolectric.buildActivity(BookDescriptionNewActivity.class, intent).setup().get();
        // Gifts go to the book's author, so the test waits for the author to arrive before opening
        // the sheet.
        TestServer.await(() -> detail.authorModel != null);

        sendGift(detail, 1); // Heart, 20 coins
        // 30 minus 20 is 10; the debit is made on the server asynchronously, hence the polling.
        TestServer.await(() -> TestServer.post(TestServer.API + "get-coins", "user_id", uid).getInt("coins") == 10);

        sendGift(detail, 3); // Diamond, 50 coins
        // The balance check is asynchronous, so the test polls until a screen has been started.
        TestServer.await(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(BuyBBCoinsActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // A refused gift spends nothing: the balance stays at 10.
        assertEquals(10, TestServer.post(TestServer.API + "get-coins", "user_id", uid).getInt("coins"));
    }
}
