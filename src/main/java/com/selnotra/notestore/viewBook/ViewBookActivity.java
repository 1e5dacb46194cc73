/*
 * Shows one shelf's books as a three-column grid and loads them a page at a time. onCreate reads
 * the intent extras into type, categoryId and categoryType. It then wires the adapter, the scroll
 * listener, consent gathering and the filter guide, and asks for page 1. loadPage sends the
 * request, and onSuccess or onApiError comes back to this activity to update totalPages, append
 * the books and toggle the empty view. The scroll listener and the callbacks share currentPage,
 * totalPages and loading, and the kind methods let the subclass reuse all of it with other
 * dispatcher branches.
 */
package com.selnotra.notestore.viewBook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.views.shimmer.ShimmerRecyclerView;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.model.DashboardResponse;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.AdMobIds;
import com.selnotra.notestore.utils.MobileAdsInitHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.showcaseview.listener.GuideListener;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

import java.util.List;

import unnamed.AdapterInitDispatcher;
import unnamed.TaggedListener;

/**
 * "View all" list of one dashboard shelf (extras "title", "type" = popular_book, top_sell_book...,
 * "data" = category id or "all", "category_type" = all, notes or study), paged through dashboard-detail
 * (request 100): the next page loads when the list is scrolled to its end, until the pagination
 * block's last page.
 */
public class ViewBookActivity extends BaseActivity implements RestApiCallback {
    public static final int $stable = 8;
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int INITIAL_STATE = 0;

    public ShimmerRecyclerView viewBook;
    public TextView tvMsg;
    public LinearLayout llNoData;
    public RelativeLayout loaddatagif;
    public GoogleMobileAdsConsentManager consentManager;
    public ViewBookNewAdapter adapter;
    public String type;
    public String categoryId;
    public String categoryType;
    /**
     * The 1-based page last asked for. When a request for a later page can't be sent or fails, it
     * is rolled back by one, so the next scroll to the end asks for the same page again.
     */
    public int currentPage = 1;
    /**
     * Starts at 1, so no second page is asked for until a response's pagination raises it. A
     * response without pagination leaves it unchanged.
     */
    public int totalPages = 1;
    /**
     * True from a sent request until its success or error callback. It stops repeated scroll
     * events at the end of the list from sending a second request while one is pending.
     */
    public boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_book);
        bindViews();
        Bundle extras = getIntent().getExtras();
        String title = extras != null ? extras.getString("title", "") : "";
        type = extras != null ? extras.getString("type", "") : "";
        Object data = extras != null ? extras.get("data") : null;
        // The extra is read with get, so a value of any type is accepted: an int 42 becomes "42",
        // and a missing extra means "all".
        categoryId = data != null ? String.valueOf(data) : "all";
        categoryType = extras != null ? extras.getString("category_type", "all") : "all";
        setToolBar(title);

        adapter = new ViewBookNewAdapter(this);
        adapter.listener = new BookNavigator(this);
        viewBook.setLayoutManager(new GridLayoutManager(this, 3));
        viewBook.setAdapter(adapter);
        viewBook.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false only when the list can't move further down. With
                // currentPage 1 and totalPages 3, reaching the end asks for page 2; once page 3 is
                // loaded, nothing more is asked.
                if (!recyclerView.canScrollVertically(1) && !loading && currentPage < totalPages) {
                    currentPage++;
                    loadPage();
                }
            }
        });

        consentManager = new GoogleMobileAdsConsentManager(this);
        // The kind bytes select this screen's branches in the shared TaggedListener and
        // FilterGuideRunnable; the subclass swaps them by overriding the kind methods.
        consentManager.gatherConsent(new TaggedListener(this, consentKind()));
        // Posted to the main looper, so the guide starts only after the current message, which
        // includes this onCreate, has finished.
        new Handler(Looper.getMainLooper()).post(new FilterGuideRunnable(this, guideKind()));
        loadPage();
    }

    /** The ButterKnife binder of this screen. */
    public void bindViews() {
        new ViewBookActivity_ViewBinding(this);
    }

    /**
     * Kind codes handed to the shared dispatcher classes; ViewBookActivityHome overrides each of
     * them.
     */
    public byte consentKind() {
        return 11;
    }

    public byte guideKind() {
        return 0;
    }

    public byte adsKind() {
        return 14;
    }

    public byte openKind() {
        return 1;
    }

    public void loadPage() {
        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            showNoInternet();
            // Undoes the increment made by the scroll listener, so the page that couldn't be sent
            // is asked for again on the next scroll.
            if (currentPage > 1) currentPage--;
            // The no-data view appears only when nothing is listed yet; an offline scroll at the
            // end of a filled list leaves the books showing.
            if (adapter.items.isEmpty()) showView(llNoData);
            return;
        }
        // Set before the request is sent, so that scrolls arriving before the callback are
        // ignored.
        loading = true;
        showView(loaddatagif);
        BookBoard.instance.getApiClient().getViewAllBookNextPage(type, String.valueOf(currentPage), categoryId, categoryType, this);
    }

    public void loadAds() {
        // Mobile ads are initialised only while the "bookboard" flag in "MyPref" is false or
        // absent.
        if (!getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("bookboard", false)) {
            MobileAdsInitHelper.initialize(this, new InitializationConfig.Builder(AdMobIds.getAppId(this)).build(),
                    new AdapterInitDispatcher(this, adsKind()));
        }
    }

    public void goBack() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Loading is cleared and the progress views are hidden before the finishing and
        // request-code checks, so every response ends the loading state, even one that is
        // otherwise ignored.
        loading = false;
        hideView(loaddatagif);
        viewBook.hideShimmerAdapter();
        if (isFinishing() || isDestroyed() || requestCode != 100) return;
        DashboardResponse dashboardResponse = (DashboardResponse) response;
        if (dashboardResponse.getPagination() != null) {
            // Without a pagination block, totalPages keeps its last value; on the first page that
            // is 1, which stops any further paging.
            totalPages = dashboardResponse.getPagination().getTotalPages();
        }
        List<BookDescriptionModel> booklist = dashboardResponse.getDashboardDataModels();
        // Books are appended, so pages build up in the order their responses arrive.
        if (booklist != null) adapter.addItems(booklist);
        if (adapter.items.isEmpty()) {
            showView(llNoData);
        } else {
            hideView(llNoData);
        }
    }

    @Override
    public void onApiError(int requestCode, Object error) {
        loading = false;
        // Rolls back a failed later page: if page 2 fails, currentPage returns to 1 and the next
        // scroll asks for page 2 again.
        if (currentPage > 1) currentPage--;
        hideView(loaddatagif);
        viewBook.hideShimmerAdapter();
        ApiError apiError = (ApiError) error;
        // Only a non-empty String error replaces the message; any other error leaves tvMsg as it
        // was.
        if (apiError.getError() instanceof String && !TextUtils.isEmpty((String) apiError.getError())) {
            tvMsg.setText((String) apiError.getError());
        }
        if (adapter.items.isEmpty()) showView(llNoData);
    }

    /** Opens the tapped book's detail screen. */
    public static class BookNavigator implements ViewBookNewAdapter.ClickListener {
        public final ViewBookActivity activity;

        public BookNavigator(ViewBookActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(BookDescriptionModel model) {
            // openKind chooses this screen's branch of BookOpenRunnable, which runs at once on the
            // click's thread.
            new BookOpenRunnable(this, model, activity.openKind()).run();
        }
    }

    /** Dismissing the filter guide records that it was shown. */
    public static class AllFilterRunnable implements GuideListener {
        public final ViewBookActivity activity;

        public AllFilterRunnable(ViewBookActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            SharedPrefUtils.putBoolean(activity, "user_guide_pref", "shown_filter_guide", true);
        }
    }
}
