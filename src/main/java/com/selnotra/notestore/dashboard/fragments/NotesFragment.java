package com.selnotra.notestore.dashboard.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.ClassicBookAdapter;
import com.selnotra.notestore.books.CategoryChipAdapter;
import com.selnotra.notestore.books.PremiumBookAdapter;
import com.selnotra.notestore.books.adapters.BooksAdapter;
import com.selnotra.notestore.books.adapters.BooksAdapterGrid;
import com.selnotra.notestore.books.model.DashboardResponse;
import com.selnotra.notestore.dashboard.DashboardUi;
import com.selnotra.notestore.dashboard.NotesLanguageChangeListener;
import com.selnotra.notestore.dashboard.ShelfSection;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.dashboard.model.CategoryModel;
import com.selnotra.notestore.dashboard.model.Configuration;
import com.selnotra.notestore.library.ContinueReadingInsets;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.models.response.BookDescriptionResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.networks.RestApiImpl;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.MvpView;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SafeGridLayoutManager;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountDeleteListener;
import unnamed.DashboardTask;

/**
 * Notes tab of the dashboard. It fires three independent requests (dashboard, 119 summaries, 136
 * non-fiction) and fills each shelf as its reply arrives; dataRequested keeps a visit from issuing
 * them twice.
 */
public class NotesFragment extends Fragment
        implements View.OnClickListener, RestApiCallback, MvpView, NotesLanguageChangeListener {

    // ===== Side Effects =====
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public View rootView; // Store root view reference
    
    // ===== Flags =====
    public boolean dataRequested = false;

    // ===== RecyclerViews =====
    public ShimmerRecyclerView popularRecycler;
    public ShimmerRecyclerView topSearchRecycler;
    public ShimmerRecyclerView topSellRecycler;
    public ShimmerRecyclerView recommendedRecycler;
    public ShimmerRecyclerView premiumRecycler;
    public ShimmerRecyclerView classicRecycler;
    public RecyclerView categoryRecycler;

    // ===== Adapters =====
    public BooksAdapter popularAdapter;
    public BooksAdapterGrid topSearchGridAdapter;
    public BooksAdapter topSellAdapter;
    public BooksAdapterGrid recommendedGridAdapter;
    public PremiumBookAdapter premiumAdapter;
    public ClassicBookAdapter classicBookAdapter;
    public CategoryChipAdapter categoryAdapter;

    // ===== Views =====
    public RelativeLayout loadingContainer;
    public LinearLayout emptyLayout, bookboardBanner;
    public NestedScrollView contentScroll;
    public LinearLayout errorLayout;
    public MaterialButton retryButton, myBooksButton;

    // ===== Titles =====
    public TextView popularTitle, recommendedTitle, topSearchTitle, topSellTitle, nonFictionTitle,
             summariesTitle, countryText, sectionHeader;

    public DashboardActivity dashboardActivity;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context == null) {
            context.getApplicationContext();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.note_store_fragment, container, false);
        dashboardActivity = (DashboardActivity) getActivity();

        // Registers this instance with HomeFragment; onDestroyView unregisters it, so the
        // reference never outlives the view.
        HomeFragment.notesFragment = this;

        // ===== Initialize RecyclerViews =====
        popularRecycler = rootView.findViewById(R.id.popular_recycler);
        topSearchRecycler = rootView.findViewById(R.id.top_search_recycler);
        recommendedRecycler = rootView.findViewById(R.id.recommended_recycler);
        topSellRecycler = rootView.findViewById(R.id.top_sell_recycler);
        premiumRecycler = rootView.findViewById(R.id.premium_recycler);
        classicRecycler = rootView.findViewById(R.id.classic_recycler);

        // ===== Initialize UI Views =====
        LinearLayout adsContainer = rootView.findViewById(R.id.adsContainer);
        loadingContainer = rootView.findViewById(R.id.loading_container);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        countryText = rootView.findViewById(R.id.txt_country_select);
        
        // Show the selected country, if any
        Context context = getContext();
        String selectedCountry = "";
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            selectedCountry = prefs.getString("selectedCountry", "");
        }
        // An empty value or "Others" leaves the country label at its layout default.
        if (!selectedCountry.isEmpty() && !selectedCountry.equals("Others")) {
            countryText.setText(LocaleHelper.getLocalizedString(R.string.hi_country_name, selectedCountry));
        }

        TextView headerText = rootView.findViewById(R.id.headerText);
        SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.dashboard_swipe_refresh);
        // The refresh handler is built from this fragment and the layout itself; the byte selects
        // which action the shared listener class runs.
        refreshLayout.setOnRefreshListener(new AccountDeleteListener(this, refreshLayout, (byte) 11));

        // ===== Initialize UI Views =====
        categoryRecycler = rootView.findViewById(R.id.category_recycler);
        popularTitle = rootView.findViewById(R.id.tv_popular);
        sectionHeader = rootView.findViewById(R.id.section_header);
        recommendedTitle = rootView.findViewById(R.id.tv_recommended);
        topSellTitle = rootView.findViewById(R.id.tv_top_seller);
        topSearchTitle = rootView.findViewById(R.id.tv_searches);
        summariesTitle = rootView.findViewById(R.id.tv_book_summaries);
        nonFictionTitle = rootView.findViewById(R.id.tv_nonfic_books);
        contentScroll = rootView.findViewById(R.id.content_scroll);
        errorLayout = rootView.findViewById(R.id.error_layout);
        myBooksButton = rootView.findViewById(R.id.my_books_button);
        retryButton = rootView.findViewById(R.id.retry_button);
        
        // ===== Initialize Adapters =====
        popularAdapter = new BooksAdapter(requireContext());
        topSellAdapter = new BooksAdapter(requireContext());
        recommendedGridAdapter = new BooksAdapterGrid(requireContext());
        topSearchGridAdapter = new BooksAdapterGrid(requireContext());
        categoryAdapter = new CategoryChipAdapter(getContext());
        
        // ===== Set adapters to RecyclerViews =====
        popularRecycler.setAdapter(popularAdapter);
        topSearchRecycler.setAdapter(topSearchGridAdapter);
        recommendedRecycler.setAdapter(recommendedGridAdapter);
        topSellRecycler.setAdapter(topSellAdapter);

        // ===== Setup RecyclerViews =====
        popularRecycler.setHasFixedSize(true);
        popularRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        
        // Grid sections use SafeGridLayoutManager
        topSearchRecycler.setHasFixedSize(true);
        // Four-column grid for the top-search shelf; item view cache is 0 so offscreen cells are
        // not kept.
        SafeGridLayoutManager topSearchLayoutManager = new SafeGridLayoutManager(getActivity(), 4);
        topSearchLayoutManager.setItemPrefetchEnabled(false);
        topSearchRecycler.setLayoutManager(topSearchLayoutManager);
        topSearchRecycler.setItemViewCacheSize(0);
        
        recommendedRecycler.setHasFixedSize(true);
        SafeGridLayoutManager recommendedLayoutManager = new SafeGridLayoutManager(getActivity(), 4);
        recommendedLayoutManager.setItemPrefetchEnabled(false);
        recommendedRecycler.setLayoutManager(recommendedLayoutManager);
        recommendedRecycler.setItemViewCacheSize(0);
        
        topSellRecycler.setHasFixedSize(true);
        topSellRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        categoryRecycler.setAdapter(categoryAdapter);

        // ===== Setup Click Listeners =====
        popularTitle.setOnClickListener(this);
        recommendedTitle.setOnClickListener(this);
        topSellTitle.setOnClickListener(this);
        topSearchTitle.setOnClickListener(this);
        summariesTitle.setOnClickListener(this);
        nonFictionTitle.setOnClickListener(this);
        myBooksButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // These two adapters are only attached to their RecyclerViews when the first reply for
        // their shelf arrives in onSuccess.
        premiumAdapter = new PremiumBookAdapter(requireContext());
        classicBookAdapter = new ClassicBookAdapter(requireContext());

        // Data is loaded in onResume

        bookboardBanner = rootView.findViewById(R.id.bookboard_banner);
        // When the "bookboard" flag is set the banner and section header are hidden; otherwise
        // only the banner is shown and the header keeps its layout visibility.
        boolean bk = BookBoard.instance.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("bookboard", false);
        if (bk) {
            BaseActivity.hideView(bookboardBanner);
            BaseActivity.hideView(sectionHeader);
        } else {
            BaseActivity.showView(bookboardBanner);
        }

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        // Guards against reloading on every resume; loadData checks the same flag again.
        if (!dataRequested) {
             loadData();
        }

        ContinueReadingInsets.applyToFragment(this);

        final DashboardActivity activity = (DashboardActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.getWindow().getDecorView().post(new DashboardTask(activity, (byte) 13));
        }

    }

    // Helper to hide loading with shimmer control
    public final void hideLoading() {
        // Callbacks can arrive after onDestroyView, when views are no longer valid.
        if (rootView == null) return; // Fragment destroyed
        
        // Stop shimmer effects on each RecyclerView
        popularRecycler.hideShimmer();
        recommendedRecycler.hideShimmer();
        topSearchRecycler.hideShimmer();
        topSellRecycler.hideShimmer();
        
        // Hide empty layout
        emptyLayout.setVisibility(View.GONE);
        
        DashboardUi.fadeOutAndHide(loadingContainer);
    }

    // ===== Options Menu (Settings) =====
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.settings_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public final void loadData() {
        // Returns early on a repeat call or before the view exists, so it is safe to call from
        // onResume and retry alike.
        if (dataRequested || rootView == null) return;
        BaseActivity.showView(contentScroll);
        BaseActivity.hideView(errorLayout);
        // Set before the requests go out so a resume during loading does not start a second round.
        dataRequested = true;
        
        // Pulse and shimmer only run on the first load; once popular books are shown, a reload
        // keeps the old content visible instead.
        if (popularAdapter != null && popularAdapter.items.size() <= 0) DashboardUi.startPulse(loadingContainer);

        // 1) Fast dashboard data
        if (popularAdapter != null && popularAdapter.items.size() <= 0) {
            popularRecycler.showShimmer();
            recommendedRecycler.showShimmer();
            topSearchRecycler.showShimmer();
            topSellRecycler.showShimmer();
        }
        
        try {
            RestApiImpl api = BookBoard.instance.getRestApi();
            Integer userId = DashboardUi.getCurrentUserId();
            // A missing user id is sent as 0.
            api.getDashboardDataFast("notes", userId != null ? userId.intValue() : 0, NetworkUtils.isNetworkAvailable(BookBoard.instance), this);
        } catch (Exception ex) {
            // Only a synchronous failure lands here; the two category requests below still run.
            hideLoading();
            showErrorState();
        }

        // 2) Book summaries
        if (premiumAdapter != null && premiumAdapter.books.size() == 0) premiumRecycler.showShimmer();
        RestApiImpl premium = BookBoard.instance.getRestApi();
        // Request id 119 and category "68" must match the 119 branch in onSuccess/onApiError and
        // the summaries click target.
        premium.getCategoryWiseDataFast(
                119,
                "68",
                "", "0",
                "notes",
                DashboardUi.getCurrentUserIdText(),
                NetworkUtils.isNetworkAvailable(BookBoard.instance),
                this
        );

        // 3) Non-fiction books
        if (classicBookAdapter != null && classicBookAdapter.getBookCount() == 0) classicRecycler.showShimmer();
        RestApiImpl classicAdapter = BookBoard.instance.getRestApi();
        // Request id 136 and category "76" must match the 136 branch in onSuccess/onApiError and
        // the non-fiction click target.
        classicAdapter.getCategoryWiseDataFast(
                136,
                "76",
                "", "0",
                "notes",
                DashboardUi.getCurrentUserIdText(),
                NetworkUtils.isNetworkAvailable(BookBoard.instance),
                this
        );

    }

    @Override
    public final void onClick(View v) {
        if (v == popularTitle) {
            BaseActivity.openBookList(getString(R.string.popular_books), "popular_book", "notes", getActivity());
        } else if (v == recommendedTitle) {
            BaseActivity.openBookList(getString(R.string.txt_recommended_books), "recommended_book", "notes", getActivity());
        } else if (v == topSearchTitle) {
            BaseActivity.openBookList(getString(R.string.top_searched_books), "top_search_book", "notes", getActivity());
        } else if (v == topSellTitle) {
            BaseActivity.openBookList(getString(R.string.top_selling_books), "top_sell_book", "notes", getActivity());
        } else if (v == summariesTitle) {
            BaseActivity.openCategoryBooks(getActivity(), "BOOK SUMMARIES", "68", "notes");
        } else if (v == nonFictionTitle) {
            BaseActivity.openCategoryBooks(getActivity(), "NON-FIC BOOKS", "76", "notes");
        } else if (v == myBooksButton) {
            startActivity(new Intent(getActivity(), MyPurchasedBookNewActivity.class));
        } else if (v == retryButton) {
            // The flag must be cleared first or loadData returns without doing anything.
            dataRequested = false;
            loadData();
        }
    }

    public final void showErrorState() {
        if (rootView == null) return; // Fragment destroyed
        // Only show if content hasn't already loaded
        if (popularAdapter == null || popularAdapter.items.size() > 0) return;
        
        DashboardUi.fadeOutAndHide(loadingContainer);
        BaseActivity.hideView(contentScroll);
        
        // Show specific error layout
        BaseActivity.showView(errorLayout);
        
        // Reset data requested so it can be retried (but don't auto-call loadData)
        dataRequested = false;
    }

    @Override
    public final void onSuccess(int requestId, Object response) {
        // Safety check in case Activity is dead
        if (!isAdded() || rootView == null) {
            return;
        }

        // Dashboard replies are matched by type, not id; the other two are matched by request id.
        if (response instanceof DashboardResponse) {
            hideLoading();
            DashboardResponse obj = (DashboardResponse) response;
            
            popularAdapter.replaceBooks(obj.getPopularBook());
            // The last argument is a threshold count passed to ShelfSection for each shelf (3
            // here, 2 for the category shelves).
            ShelfSection.setSectionVisibility(popularRecycler, popularTitle, popularAdapter.items.size(), 3);
            topSearchGridAdapter.replaceBooks(obj.getTopSearchBook());
            ShelfSection.setSectionVisibility(topSearchRecycler, topSearchTitle, topSearchGridAdapter.items.size(), 3);
            topSellAdapter.replaceBooks(obj.getTopSellBook());
            ShelfSection.setSectionVisibility(topSellRecycler, topSellTitle, topSellAdapter.items.size(), 3);
            recommendedGridAdapter.replaceBooks(obj.getRecommendedBook());
            ShelfSection.setSectionVisibility(recommendedRecycler, recommendedTitle, recommendedGridAdapter.items.size(), 3);
            
            if (obj.getCategory_book() != null) {
                List<CategoryModel> filteredCategories = new ArrayList<>();
                for (int i = 0; i < obj.getCategory_book().size(); i++) {
                    // Only categories whose type is "notes", ignoring case, are kept; null, empty
                    // and the literal "null" are dropped. A null list leaves the adapter
                    // unchanged.
                    if (obj.getCategory_book().get(i).getCategory_type() != null &&
                        !obj.getCategory_book().get(i).getCategory_type().isEmpty() &&
                        !obj.getCategory_book().get(i).getCategory_type().equals("null") &&
                        obj.getCategory_book().get(i).getCategory_type().equalsIgnoreCase("notes")) {
                        filteredCategories.add(obj.getCategory_book().get(i));
                    }
                }
                categoryAdapter.replaceItems(filteredCategories);
            }
            
            // Set Paytm configuration
            BookBoard.instance.paytmConfiguration = obj.getPaytmConfiguration();
            
            // Extract and store AdMob IDs from configuration values
            Map<String, String> configMap = new HashMap<>();
            if (obj.getConfigurationModels() != null) {
                // With duplicate keys the last entry wins.
                for (Configuration config : obj.getConfigurationModels()) {
                    configMap.put(config.getKey(), config.getValue());
                }
                
                // Store AdMob IDs if present
                if (configMap.get("ADMOB_APP_ID") != null) {
                    SharedPrefUtils.putString(BookBoard.instance, "payment_details", "ADMOB_APP_ID", configMap.get("ADMOB_APP_ID"));
                }
                if (configMap.get("ADMOB_BANNER_ID") != null) {
                    SharedPrefUtils.putString(BookBoard.instance, "payment_details", "ADMOB_BANNER_ID", configMap.get("ADMOB_BANNER_ID"));
                }
                if (configMap.get("ADMOB_INTERSTITIAL_ID") != null) {
                    SharedPrefUtils.putString(BookBoard.instance, "payment_details", "ADMOB_INTERSTITIAL_ID", configMap.get("ADMOB_INTERSTITIAL_ID"));
                }
            }
            
        } else if (requestId == 136) {
            // Non-fiction books
            if (!isAdded() || getContext() == null) return;
            
            classicRecycler.hideShimmer();
            BookDescriptionResponse obj = (BookDescriptionResponse) response;
            List<BookDescriptionModel> list = obj.getBooklist();
            
            // Check if adapter is already set, avoid duplicate setup
            if (classicRecycler.getAdapter() != classicBookAdapter) {
                classicRecycler.setHasFixedSize(true);
                classicRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                classicRecycler.setAdapter(classicBookAdapter);
            }
            classicBookAdapter.replaceBooks(list);
            ShelfSection.setSectionVisibility(classicRecycler, nonFictionTitle, classicBookAdapter.getBookCount(), 2);
        } else if (response instanceof BookDescriptionResponse && requestId == 119) {
            // Book summaries
            if (!isAdded() || getContext() == null) return;
            
            premiumRecycler.hideShimmer();
            BookDescriptionResponse obj = (BookDescriptionResponse) response;
            List<BookDescriptionModel> list = obj.getBooklist();
            
            // Check if adapter is already set, avoid duplicate setup
            if (premiumRecycler.getAdapter() != premiumAdapter) {
                premiumRecycler.setHasFixedSize(true);
                premiumRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                premiumRecycler.setAdapter(premiumAdapter);
            }
            
            premiumAdapter.replaceBooks(list);
            ShelfSection.setSectionVisibility(premiumRecycler, summariesTitle, premiumAdapter.books.size(), 2);
        }
        // Runs for every handled reply, undoing a hidden scroll from an earlier error state.
        contentScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onApiError(int requestId, Object error) {
        // Cast before the liveness check; every error object is assumed to be an ApiError.
        ApiError apiError = (ApiError) error;
        
        // Safety check in case Activity is dead
        if (!isAdded() || rootView == null) {
            return;
        }
        
        // Category failures only stop their shimmer and never show the full-screen error state.
        if (requestId == 119) {
            premiumRecycler.hideShimmer();
            return;
        }
        if (requestId == 136) {
            classicRecycler.hideShimmer();
            return;
        }
        // Error code -2 skips the message; the error state below is still shown for it.
        if (apiError.getApiErrorCode() != -2) {
            String errorMessage = String.valueOf(apiError.getError());
            hideLoading();
            // The message is shown only while the fragment is resumed and the text is non-empty.
            if (dashboardActivity != null && isResumed() && errorMessage != null && !errorMessage.isEmpty())
                dashboardActivity.showMessage(errorMessage);
        }

        hideLoading();
        showErrorState();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Remove all pending handler callbacks
        mainHandler.removeCallbacksAndMessages(null);
        // Unregister from HomeFragment
        HomeFragment.unregisterFragment(this);
        // Reset dataRequested flag when view is destroyed
        dataRequested = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Reset dataRequested flag when fragment is destroyed
        dataRequested = false;
    }

}
