/*
 * Shows the user's wish-listed books in a two-column grid and reloads them from the server each
 * time the screen comes to the front. onCreate builds the grid and its adapter and starts
 * gathering ad consent through GoogleMobileAdsConsentManager. onResume either shows the empty view
 * when offline, or shows progress and asks the API client for the favourites. The client answers
 * through onSuccess or onApiError, which replace the adapter's lists and switch between the grid
 * and the empty view. Both selection callbacks pass the book id to openBook.
 */
package com.selnotra.notestore.dashboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.adapters.WishListAdapter;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.response.BookListResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;

import unnamed.DispatchingListener;

/**
 * The wish list: books the user marked on the detail screen, from user-wishlist-book (request
 * 112). A cover or its buy button opens the book's detail screen, where it can be bought.
 */
public class MyFavouriteActivity extends BaseActivity implements RestApiCallback, WishListAdapter.ClickListener {
    public static final int $stable = 8;

    public RecyclerView rvWishList;
    public LinearLayout llNoData;
    public WishListAdapter wishListAdapter;
    public GoogleMobileAdsConsentManager consentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourite);
        setToolBar(LocaleHelper.getString(R.string.title_wish_list));
        rvWishList = findViewById(R.id.rvWishList);
        llNoData = findViewById(R.id.ll_no_data);

        rvWishList.setLayoutManager(new GridLayoutManager(this, 2));
        wishListAdapter = new WishListAdapter(this);
        // Set right after construction, so the two selection callbacks below receive the adapter's
        // cover and button taps.
        wishListAdapter.clickListener = this;
        rvWishList.setAdapter(wishListAdapter);

        consentManager = new GoogleMobileAdsConsentManager(this);
        consentManager.gatherConsent(new DispatchingListener(this, (byte) 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, since the detail screen may have removed a book from the list.
        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            // When offline, no request is sent and the adapter keeps its previous rows; only the
            // message and the empty view are shown.
            showNoInternet();
            showView(llNoData);
            return;
        }
        // The progress shown here is hidden again in both onSuccess and onApiError, whichever one
        // the API client calls.
        showProgress();
        BookBoard.instance.getApiClient().getFavourites(this);
    }

    public void loadAds() {
        // The interstitial is preloaded only when the "bookboard" flag in the "MyPref" preferences
        // is false or absent; a stored true skips it.
        if (!getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("bookboard", false)) {
            loadInterstitialInBackground();
        }
    }

    @Override
    public void onBookSelected(BookDescriptionModel book) {
        openBook(book.getBookId(), this);
    }

    /**
     * The position is not used, so both callbacks open the same detail screen for the book id.
     */
    @Override
    public void onBookSelectedAt(BookDescriptionModel book, int position) {
        openBook(book.getBookId(), this);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        hideProgress();
        // hideProgress runs before this guard, so the indicator is cleared even when the activity
        // is closing or the callback belongs to another request. Any request code other than 112
        // leaves the list untouched.
        if (isFinishing() || isDestroyed() || requestCode != 112) return;
        // Both lists are cleared before setBooks. A response that is not a BookListResponse
        // therefore ends with an empty grid and the empty view, instead of the stale books.
        wishListAdapter.allBooks.clear();
        wishListAdapter.displayedItems.clear();
        if (response instanceof BookListResponse) {
            wishListAdapter.setBooks(((BookListResponse) response).getData());
        }
        wishListAdapter.notifyDataSetChanged();
        // The choice reads displayedItems rather than the response, so it reflects whatever
        // setBooks put there.
        if (wishListAdapter.displayedItems.isEmpty()) {
            showView(llNoData);
            hideView(rvWishList);
        } else {
            hideView(llNoData);
            showView(rvWishList);
        }
    }

    @Override
    public void onApiError(int requestCode, Object error) {
        hideProgress();
        // Only a non-empty String error is toasted; any other error value leads straight to the
        // empty view.
        ApiError apiError = (ApiError) error;
        if (apiError.getError() instanceof String && !TextUtils.isEmpty((String) apiError.getError())) {
            showToast((String) apiError.getError());
        }
        // On failure the grid is hidden even if it still holds rows from an earlier load.
        showView(llNoData);
        hideView(rvWishList);
    }
}
