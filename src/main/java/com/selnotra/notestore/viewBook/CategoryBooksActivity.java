/*
 * Shows one category's books in a three-column grid, with its sub-categories as chips above it.
 * onCreate reads the extras, resets the static paging state and wires both lists. It then starts
 * ad consent and a posted task, and if online requests the chips and the first page. Both replies
 * come back through onSuccess by request code: 126 fills the chips, and 119 appends a page and
 * updates totalPages. Scrolling to the bottom raises currentPage and calls loadBooks. The loading
 * flag stops overlapping page requests, and onApiError rolls a failed page back.
 */
package com.selnotra.notestore.viewBook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.views.shimmer.ShimmerRecyclerView;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.SubCatAdapter;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.dashboard.model.CategoryModel;
import com.selnotra.notestore.models.response.BookDescriptionResponse;
import com.selnotra.notestore.models.response.SubCategoryListResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.AdMobIds;
import com.selnotra.notestore.utils.MobileAdsInitHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

import java.util.List;

import unnamed.AdapterInitDispatcher;
import unnamed.CategoryBooksTask;
import unnamed.CategoryConsentGuideListener;

/**
 * One category's books (extras "title", "type", "data" = category id, "cover_image", "shorts"):
 * its sub-categories as chips (request 126) and the paged book list of the selected sub-category
 * (request 119). In story mode (shorts) a tap opens the reading sheet instead of the detail screen.
 */
public class CategoryBooksActivity extends BaseActivity implements RestApiCallback {
    public static final int DEFAULT_FLAG = 0;
    public static final int INITIAL_STATE = 0;
    public static int staticMarker;
    /**
     * Static paging and selection state is shared by every instance of this screen and is reset at
     * the top of onCreate.
     */
    public static int viewMode;
    /**
     * Zero-based; loadBooks sends currentPage + 1, so the server sees pages starting at 1.
     */
    public static int currentPage;
    public static int selectedSubCategoryIndex;
    /**
     * Selected chip; null means no sub-category filter, sent as an empty string.
     */
    public static CategoryModel selectedCategory;

    public ShimmerRecyclerView viewBook;
    public TextView tvMsg;
    public LinearLayout llNoData;
    public LinearLayout llSubcategory;
    public RelativeLayout loaddatagif;
    public RecyclerView subcatlist;
    public GoogleMobileAdsConsentManager consentManager;
    public CategoryAdapterNew adapter;
    public SubCatAdapter subCatAdapter;
    public int categoryId;
    public String type;
    public boolean storyMode;
    /**
     * Starting at 1 stops the scroll listener from fetching a second page before the first reply
     * reports the real count.
     */
    public int totalPages = 1;
    /**
     * Set by loadBooks and cleared by either callback; while true, scrolling cannot start another
     * page.
     */
    public boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_books);
        new CategoryBooksActivity_ViewBinding(this);
        Bundle extras = getIntent().getExtras();
        String title = extras != null ? extras.getString("title", "") : "";
        type = extras != null ? extras.getString("type", "all") : "all";
        // The raw value may be an Integer or a String, which is why it is turned into a string and
        // parsed below.
        Object data = extras != null ? extras.get("data") : null;
        // BaseActivity.openCategory sends the id as "category_id".
        if (data == null && extras != null) data = extras.get("category_id");
        try {
            // E.g. 42 or "42" gives 42; a missing or non-numeric value such as "abc" gives 0.
            categoryId = data != null ? Integer.parseInt(String.valueOf(data)) : 0;
        } catch (NumberFormatException e) {
            categoryId = 0;
        }
        storyMode = extras != null && extras.getBoolean("shorts", false);
        setToolBar(title);

        // The statics may still hold a previous screen's page and chip, so they are cleared before
        // any request goes out.
        currentPage = 0;
        selectedSubCategoryIndex = 0;
        selectedCategory = null;

        adapter = new CategoryAdapterNew(this);
        adapter.listener = new CategoryNavigator(this);
        viewBook.setLayoutManager(new GridLayoutManager(this, 3));
        viewBook.setAdapter(adapter);
        viewBook.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) false means the bottom is reached; with currentPage 0 and
                // totalPages 3 this fetches index 1, which is server page 2.
                if (!recyclerView.canScrollVertically(1) && !loading && currentPage + 1 < totalPages) {
                    currentPage++;
                    loadBooks();
                }
            }
        });
        subCatAdapter = new SubCatAdapter(this);
        subcatlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        subcatlist.setAdapter(subCatAdapter);

        consentManager = new GoogleMobileAdsConsentManager(this);
        consentManager.gatherConsent(new CategoryConsentGuideListener(this));
        // Posted to the main looper, so the task runs after onCreate has returned.
        new Handler(Looper.getMainLooper()).post(new CategoryBooksTask(this, (byte) 0));

        // Offline, no request is made at all and only the no-data view shows; nothing here
        // retries.
        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            showNoInternet();
            showView(llNoData);
            return;
        }
        BookBoard.instance.getApiClient().getSubCategoryList(String.valueOf(categoryId), this);
        loadBooks();
    }

    /** Reloads the list from its first page, after another sub-category was picked. */
    public void refreshBooks() {
        // Old books are cleared so the new sub-category's page does not append to them.
        // currentPage is left as it is, so the page fetched is currentPage + 1 at the time of the
        // call.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        // Back to 1 so scrolling cannot page further until the new first reply arrives.
        totalPages = 1;
        loadBooks();
    }

    public void loadBooks() {
        loading = true;
        showView(loaddatagif);
        // An empty sub-category value means the server gets no sub-category filter.
        String subCategory = selectedCategory != null ? String.valueOf(selectedCategory.getCategoryId()) : "";
        BookBoard.instance.getApiClient().getCategoryWiseData(String.valueOf(categoryId), subCategory,
                String.valueOf(currentPage + 1), type, BookBoard.currentUserId(), storyMode, this);
    }

    public boolean shouldSkipAds() {
        // A true "bookboard" flag in the MyPref preferences turns ads off.
        return getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("bookboard", false);
    }

    public void loadAds() {
        if (!shouldSkipAds()) {
            // Ads are initialized only when not skipped; the AdapterInitDispatcher (byte 6)
            // receives the completion.
            MobileAdsInitHelper.initialize(this, new InitializationConfig.Builder(AdMobIds.getAppId(this)).build(),
                    new AdapterInitDispatcher(this, (byte) 6));
        }
    }

    /** Ads are preloaded by the caller right after this; the list itself shows none. */
    public void setupAds() {
        loadInterstitialInBackground();
    }

    public void goBack() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Replies that arrive after the screen closed are dropped so no dead views are touched.
        if (isFinishing() || isDestroyed()) return;
        if (requestCode == 126 && response instanceof SubCategoryListResponse) {
            List<CategoryModel> subCategories = ((SubCategoryListResponse) response).getData();
            subCatAdapter.items.clear();
            // Null data counts as no sub-categories, and an empty chip list hides the whole row.
            if (subCategories != null) subCatAdapter.items.addAll(subCategories);
            subCatAdapter.notifyDataSetChanged();
            if (subCatAdapter.items.isEmpty()) hideView(llSubcategory); else showView(llSubcategory);
            return;
        }
        // Replies with other request codes are ignored and leave the loading flag untouched.
        if (requestCode != 119) return;
        loading = false;
        hideView(loaddatagif);
        viewBook.hideShimmerAdapter();
        BookDescriptionResponse bookDescriptionResponse = (BookDescriptionResponse) response;
        if (bookDescriptionResponse.getPagination() != null) {
            // Without pagination the old count stays, e.g. 1 after a refresh, which stops further
            // paging.
            totalPages = bookDescriptionResponse.getPagination().getTotalPages();
        }
        List<BookDescriptionModel> books = bookDescriptionResponse.getBooklist();
        if (books != null) {
            // Pages are appended, so page 2 lands below page 1.
            adapter.items.addAll(books);
            adapter.notifyDataSetChanged();
        }
        // The empty view appears only when no book has arrived on any page.
        if (adapter.items.isEmpty()) showView(llNoData); else hideView(llNoData);
    }

    @Override
    public void onApiError(int requestCode, Object error) {
        loading = false;
        // Undoes the scroll listener's increment so the next scroll retries the same page, e.g. a
        // failed index 2 goes back to 1 and is fetched again; the first page stays at 0.
        if (requestCode == 119 && currentPage > 0) currentPage--;
        hideView(loaddatagif);
        viewBook.hideShimmerAdapter();
        ApiError apiError = (ApiError) error;
        // Only a non-empty string error replaces the message; any other error keeps tvMsg's
        // current text.
        if (apiError.getError() instanceof String && !TextUtils.isEmpty((String) apiError.getError())) {
            tvMsg.setText((String) apiError.getError());
        }
        // Books from earlier pages stay visible after a later page fails.
        if (adapter.items.isEmpty()) showView(llNoData);
    }

    /** Opens a tapped book (detail screen, or the reading sheet in story mode). */
    public static class CategoryNavigator {
        public final CategoryBooksActivity activity;

        public CategoryNavigator(CategoryBooksActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(BookDescriptionModel model) {
            // Runs BookOpenRunnable at once on the caller's thread; byte 0 selects its action.
            new BookOpenRunnable(this, model, (byte) 0).run();
        }
    }
}
