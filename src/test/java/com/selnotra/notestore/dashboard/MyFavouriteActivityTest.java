package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.Gson;
import com.selnotra.notestore.models.response.BookListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Wish list: the server's books fill the grid at their discounted price; an empty list shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class MyFavouriteActivityTest {
    @Test
    public void wishListShowsBooksAtDiscountedPrice() {
        MyFavouriteActivity activity = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        Gson gson = new Gson();
        activity.onSuccess(112, gson.fromJson("{\"data\":[{\"book_id\":3,\"unit_price\":200,\"discount\":15},{\"book_id\":4,\"unit_price\":50}]}", BookListResponse.class));
        assertEquals(2, activity.wishListAdapter.displayedItems.size());
        assertEquals("170.0", activity.wishListAdapter.formattedPrices.get(0));
        assertEquals("50.0", activity.wishListAdapter.formattedPrices.get(1));
        assertEquals(View.GONE, activity.llNoData.getVisibility());

        activity.onSuccess(112, gson.fromJson("{\"data\":[]}", BookListResponse.class));
        assertEquals(View.VISIBLE, activity.llNoData.getVisibility());
    }
}
