/*
 * Checks the wish list screen against the test server. A freshly signed-in reader first sees the
 * empty state. The test then adds one book through the server API and builds a second activity
 * instance, so the list is fetched again. It waits on the adapter's displayed items and formatted
 * prices, then taps the row's container and reads the started intent from Robolectric's shadow.
 */
package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Wish list: the books the reader wished for on the server fill the grid at their discounted price and a tap on a row opens its book; an empty list shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class MyFavouriteActivityTest {
    @Test
    public void wishListShowsTheServersBooksAtDiscountedPriceAndOpensOne() throws Exception {
        LoginData login = TestServer.signIn();
        // This instance is built before any wish is added, so the server's list is empty and only
        // the no-data layout can become visible.
        MyFavouriteActivity empty = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        TestServer.await(() -> empty.llNoData.getVisibility() == View.VISIBLE);

        // Book 102 of the server's seed costs 49 with a 10 % discount.
        TestServer.post(TestServer.API + "add-remove-wishlist-book", "book_id", "102", "user_id", String.valueOf(login.getId()));
        // A new activity is needed because the first one fetched the list once during setup. The
        // price asserted below comes from 49 less 10 %, that is 49 × 0.9 = 44.1.
        MyFavouriteActivity activity = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        TestServer.await(() -> activity.wishListAdapter.displayedItems.size() == 1);
        assertEquals("44.1", activity.wishListAdapter.formattedPrices.get(0));
        assertEquals(View.GONE, activity.llNoData.getVisibility());

        // The row must be bound and shown before it is tapped. Idling the main looper for a second
        // then lets pending main-thread work run before the click.
        TestServer.await(() -> activity.rvWishList.findViewHolderForAdapterPosition(0) != null && activity.rvWishList.findViewHolderForAdapterPosition(0).itemView.isShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.tap(activity.rvWishList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container_wish_list));
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity", opened.getComponent().getClassName());
        assertEquals(102, opened.getIntExtra("book_id", 0));
    }
}
