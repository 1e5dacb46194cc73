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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.selnotra.notestore.dashboard.ShelfSection;
import com.selnotra.notestore.dashboard.StudyLanguageChangeListener;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.dashboard.model.CategoryModel;
import com.selnotra.notestore.dashboard.model.Configuration;
import com.selnotra.notestore.library.ContinueReadingInsets;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.models.response.BookDescriptionResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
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

import unnamed.DashboardTask;

public class StudyFragment extends Fragment implements View.OnClickListener,
        RestApiCallback, MvpView, StudyLanguageChangeListener {

    public BooksAdapter popularAdapter, topSellAdapter;
    public DashboardActivity dashboardActivity;
    public BooksAdapterGrid recommendedAdapter, topSearchAdapter;
    public ShimmerRecyclerView premiumList, popularList, recommendedList, topSellList, topSearchList, classicList;
    public RecyclerView categoryRecycler;
    public NestedScrollView contentScroll;
    public RelativeLayout shimmerContainer;
    public LinearLayout errorLayout;
    public MaterialButton myBooksButton, retryButton1;
    public LinearLayout bookboardLayout, placeholderLayout; // Placeholder layout
    public CategoryChipAdapter categoryAdapter;
    public View rootView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean isLoading = false;
    public TextView popularViewAll, recommendedViewAll, topSellViewAll, topSearchViewAll, premiumViewAll, selfHelpViewAll, countryText, bookboardHint;
    public ClassicBookAdapter classicAdapter;
    public PremiumBookAdapter premiumAdapter;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pending posts would otherwise run against a destroyed view.
        mainHandler.removeCallbacksAndMessages(null);
        HomeFragment.unregisterFragment(this);
        isLoading = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isLoading = false;
    }

    public final void hideLoading() {
        // rootView is null before onCreateView, so the view fields below are not yet set.
        if (rootView == null) return;

        popularList.hideShimmerAdapter();
        recommendedList.hideShimmerAdapter();
        topSearchList.hideShimmerAdapter();
        topSellList.hideShimmerAdapter();
        placeholderLayout.setVisibility(View.GONE);
        DashboardUi.fadeOutAndHide(shimmerContainer);
    }

    public final void showErrorState() {
        // The error screen replaces content only when nothing has loaded yet; with books already
        // present the old shelves stay.
        if (rootView == null || popularAdapter == null || popularAdapter.bookList.size() > 0)
            return;

        DashboardUi.fadeOutAndHide(shimmerContainer);
        BaseActivity.hideView(contentScroll);
        BaseActivity.showView(errorLayout);
        isLoading = false;
    }

    public final String getSelectedCountry() {
        Context context = getContext();
        // Returns "" when detached; callers treat "" as no country selected.
        if (context == null) return "";

        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        return prefs.getString("selectedCountry", "");
    }

    public final void loadDashboardData() {
        // isLoading guards against overlapping requests; it is cleared in showErrorState, on
        // retry, on swipe refresh and on destroy, but not on success, so onResume will not reload
        // after a successful load.
        if (isLoading || rootView == null) return;
        BaseActivity.showView(contentScroll);
        BaseActivity.hideView(errorLayout);
        isLoading = true;

        // Shimmer placeholders are shown only on first load, while the popular shelf is empty, so
        // a refresh does not blank shelves that already have books.
        if (popularAdapter != null && popularAdapter.bookList.size() <= 0) {
            DashboardUi.startPulse(shimmerContainer);
            popularList.showShimmerAdapter();
            recommendedList.showShimmerAdapter();
            topSearchList.showShimmerAdapter();
            topSellList.showShimmerAdapter();

        }

        // If the call throws synchronously, no callback will come, so loading state must be
        // cleared here.
        try {
            BookBoard.instance.getApiService().getDashboardDataFast("study", DashboardUi.getCurrentUserId(), NetworkUtils.isNetworkAvailable(BookBoard.instance), this);
        } catch (Exception e) {
            hideLoading();
            showErrorState();
        }

        // The category title keeps its layout text when the country is empty or "Others"; in that
        // case id stays "" and the premium request gets an empty region id.
        TextView categoryTitle = rootView.findViewById(R.id.categoryTitle);

        String country = getSelectedCountry();
        String id = "";

        // Region id sent with the premium shelf request, by selected country
        HashMap<String, String> countryIdMap = new HashMap<>();
        countryIdMap.put("United States", "130");
        countryIdMap.put("Italy", "130");
        countryIdMap.put("Brazil", "130");
        countryIdMap.put("South Africa", "130");
        countryIdMap.put("Philippines", "130");
        countryIdMap.put("Germany", "130");
        countryIdMap.put("United Arab Emirates", "172");
        countryIdMap.put("Saudi Arabia", "172");
        countryIdMap.put("Kenya", "130");
        countryIdMap.put("Pakistan", "172");
        countryIdMap.put("Qatar", "172");
        countryIdMap.put("Turkey", "172");

        if (!country.isEmpty() && !country.equals("Others")) {
            // A country missing from the map yields null here, which is passed on as the region
            // id.
            id = countryIdMap.get(country);

            switch (country) {
                case "United States":
                case "Philippines":
                case "Italy":
                case "Kenya":
                case "South Africa":
                case "Germany":
                case "Brazil":
                    categoryTitle.setText(LocaleHelper.getLocalizedString(R.string.espanol));
                    break;

                case "Turkey":
                case "Qatar":
                case "Saudi Arabia":
                case "Pakistan":
                case "United Arab Emirates":
                    categoryTitle.setText(LocaleHelper.getLocalizedString(R.string.arabic));
                    break;

                // "India" has no map entry, so it gets a null region id while still setting its
                // own title.
                case "India":
                    categoryTitle.setText(LocaleHelper.getLocalizedString(R.string.paid_block));
                    break;
                default:
                    categoryTitle.setText(LocaleHelper.getLocalizedString(R.string.english_books));
                    break;
            }
        }
        String finalId = id;
        if (premiumAdapter != null && premiumAdapter.books.size() == 0) {
            premiumList.showShimmerAdapter();
        }
        Integer userId = DashboardUi.getCurrentUserId();
        // A missing user is sent as "0".
        int validUserId = userId != null ? userId : 0;

        try {
            // Task type 119 identifies the premium shelf response in onSuccess and onApiError.
            BookBoard.instance.getApiService().getCategoryWiseDataFast(119, "26", finalId, "0",
                    "study", String.valueOf(validUserId), NetworkUtils.isNetworkAvailable(BookBoard.instance), this
            );
        } catch (Exception e) {
            premiumList.hideShimmerAdapter();
        }

        TextView selfHelpTitle = rootView.findViewById(R.id.selfHelpTitle);

        String selfHelp = "";
        String country1 = getSelectedCountry();

        // India shows category "4" with its own title; every other country, including none
        // selected, uses "36". onClick repeats this choice, so both must change together.
        if (country1.equals("India")) {
            selfHelpTitle.setText(LocaleHelper.getLocalizedString(R.string.free_blocks));
            selfHelp = "4";
        } else {
            selfHelp = "36";
        }
        if (classicAdapter != null && classicAdapter.getItemCount() == 0) {
            classicList.showShimmerAdapter();
        }
        Integer userId1 = DashboardUi.getCurrentUserId();
        int validUserId1 = userId1 != null ? userId1 : 0;

        try {
            // Task type 136 identifies the self-help shelf response.
            BookBoard.instance.getApiService().getCategoryWiseDataFast(136, selfHelp, "", "0",
                    "study", String.valueOf(validUserId1), NetworkUtils.isNetworkAvailable(BookBoard.instance), this
            );
        } catch (Exception e) {
            classicList.hideShimmerAdapter();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs the first load here rather than in onCreateView, and reloads on return only if the
        // last attempt ended without success.
        if (!isLoading) {
            loadDashboardData();
        }
        ContinueReadingInsets.applyToFragment(this);
        DashboardActivity activity = (DashboardActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            View v = activity.getWindow().getDecorView();
            v.post(new DashboardTask(activity, (byte)13));
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context == null) {
            context.getApplicationContext();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_dashboard_study, container, false);
        dashboardActivity = (DashboardActivity) getActivity();
        HomeFragment.studyFragment = this;
        popularList = rootView.findViewById(R.id.popularBookList);
        topSearchList = rootView.findViewById(R.id.topSearchBookList);
        recommendedList = rootView.findViewById(R.id.recommendedBookList);
        topSellList = rootView.findViewById(R.id.topSellBookList);
        premiumList = rootView.findViewById(R.id.premiumTopSellBookList);
        classicList = rootView.findViewById(R.id.classicTopSellBookList);
        bookboardLayout = rootView.findViewById(R.id.BookboardLayout);
        placeholderLayout = rootView.findViewById(R.id.layout_placeholder);
        countryText = rootView.findViewById(R.id.country);

        String country = getSelectedCountry();
        if (!country.isEmpty() && !country.equals("Others")) {
            countryText.setText(LocaleHelper.getLocalizedString(R.string.country, country));
        }


        bookboardHint = rootView.findViewById(R.id.BookboardHint);
        SwipeRefreshLayout swipe = rootView.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe.setRefreshing(false);
                // Drop any pending posts and reset the guard so the refresh always issues new
                // requests, even when a load is in flight.
                mainHandler.removeCallbacksAndMessages(null);
                isLoading = false;
                loadDashboardData();
                placeholderLayout.setVisibility(View.GONE);
            }
        });

        categoryRecycler = rootView.findViewById(R.id.categoryRecycler);
        popularViewAll = rootView.findViewById(R.id.PopularViewAll);
        recommendedViewAll = rootView.findViewById(R.id.RecommendedViewAll);
        topSellViewAll = rootView.findViewById(R.id.TopSellViewAll);
        topSearchViewAll = rootView.findViewById(R.id.TopSearchViewAll);
        premiumViewAll = rootView.findViewById(R.id.PremiumViewAll);
        selfHelpViewAll = rootView.findViewById(R.id.FreeViewAll);
        contentScroll = rootView.findViewById(R.id.contentScroll);
        shimmerContainer = rootView.findViewById(R.id.shimmerContainer);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        myBooksButton = rootView.findViewById(R.id.myBooksButton);
        retryButton1 = rootView.findViewById(R.id.retryButton);

        popularAdapter = new BooksAdapter(requireContext());
        topSellAdapter = new BooksAdapter(requireContext());
        recommendedAdapter = new BooksAdapterGrid(requireContext());
        topSearchAdapter = new BooksAdapterGrid(requireContext());
        categoryAdapter = new CategoryChipAdapter(getContext());

        popularList.setAdapter(popularAdapter);
        topSearchList.setAdapter(topSearchAdapter);
        recommendedList.setAdapter(recommendedAdapter);
        topSellList.setAdapter(topSellAdapter);

        popularList.setHasFixedSize(true);
        popularList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        topSearchList.setHasFixedSize(true);
        SafeGridLayoutManager mGridLayoutManager = new SafeGridLayoutManager(getActivity(), 4);
        mGridLayoutManager.setItemPrefetchEnabled(false);
        topSearchList.setLayoutManager(mGridLayoutManager);
        topSearchList.setItemViewCacheSize(0);

        recommendedList.setHasFixedSize(true);
        SafeGridLayoutManager recommendedGridManager = new SafeGridLayoutManager(getActivity(), 4);
        recommendedGridManager.setItemPrefetchEnabled(false);
        recommendedList.setLayoutManager(recommendedGridManager);
        recommendedList.setItemViewCacheSize(0);

        topSellList.setHasFixedSize(true);
        topSellList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        categoryRecycler.setAdapter(categoryAdapter);

        popularViewAll.setOnClickListener(this);
        recommendedViewAll.setOnClickListener(this);
        topSellViewAll.setOnClickListener(this);
        topSearchViewAll.setOnClickListener(this);
        premiumViewAll.setOnClickListener(this);
        selfHelpViewAll.setOnClickListener(this);
        myBooksButton.setOnClickListener(this);

        retryButton1.setOnClickListener(this);

        premiumAdapter = new PremiumBookAdapter(requireContext());
        premiumList.setAdapter(premiumAdapter);

        classicAdapter = new ClassicBookAdapter(requireContext());
        classicList.setAdapter(classicAdapter);

        // Note this reads the "MyPref" file, while the country is read from "MyPrefs".
        boolean isBookboardEnable = BookBoard.instance.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("bookboard", false);

        // When the flag is set both the layout and its hint are hidden; otherwise only the layout
        // is shown and the hint keeps its layout visibility.
        if (isBookboardEnable) {
            BaseActivity.hideView(bookboardLayout);
            BaseActivity.hideView(bookboardHint);
        } else {
            BaseActivity.showView(bookboardLayout);
        }

        return rootView;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_study, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final void onSuccess(int taskType, Object object) {
        // The view or fragment may be gone by the time a network callback arrives; bail out before
        // touching any view field.
        if (!isAdded() || rootView == null) return;

        // Three requests share this callback: the dashboard (identified by response type) and two
        // category requests told apart by task type 136 and 119. The dashboard branch is tested
        // first, so a DashboardResponse is never treated as a category result.
        if (object instanceof DashboardResponse) {
            hideLoading();
            DashboardResponse response = (DashboardResponse) object;

            popularAdapter.setBooks(response.getPopularBook());
            ShelfSection.setSectionVisibility(popularList, popularViewAll, popularAdapter.bookList.size(), 3);

            topSearchAdapter.setBooks(response.getTopSearchBook());
            ShelfSection.setSectionVisibility(topSearchList, topSearchViewAll, topSearchAdapter.bookList.size(), 3);

            topSellAdapter.setBooks(response.getTopSellBook());
            ShelfSection.setSectionVisibility(topSellList, topSellViewAll, topSellAdapter.bookList.size(), 3);

            recommendedAdapter.setBooks(response.getRecommendedBook());
            ShelfSection.setSectionVisibility(recommendedList, recommendedViewAll, recommendedAdapter.bookList.size(), 3);


            if (response.getCategory_book() != null) {
                ArrayList<CategoryModel> studyCategories = new ArrayList<>();
                for (int i = 0; i < response.getCategory_book().size(); i++) {
                    // Keep only categories whose type is non-empty, not the literal text "null",
                    // and equal to "study" ignoring case.
                    if (response.getCategory_book().get(i).getCategory_type() != null &&
                            !response.getCategory_book().get(i).getCategory_type().isEmpty() &&
                            !response.getCategory_book().get(i).getCategory_type().equals("null") &&
                            response.getCategory_book().get(i).getCategory_type().equalsIgnoreCase("study")) {
                        studyCategories.add(response.getCategory_book().get(i));
                    }
                }
                // Replaced only when the response carries a category list; a null list leaves the
                // previous categories on screen.
                categoryAdapter.replaceItems(studyCategories);
            }

            // Overwritten on every dashboard response, including with null.
            BookBoard.instance.paytmConfiguration = response.getPaytmConfiguration();

            HashMap<String, String> map = new HashMap<>();
            if (response.getConfigurationModels() != null) {
                // On duplicate keys the later entry wins.
                for (Configuration c : response.getConfigurationModels()) {
                    map.put(c.getKey(), c.getValue());
                }

                // Store the AdMob ids from the server configuration
                if (map.get("ADMOB_APP_ID") != null) {
                    SharedPrefUtils.putString(BookBoard.instance, "payment_details", "ADMOB_APP_ID",
                            map.get("ADMOB_APP_ID"));
                }
                if (map.get("ADMOB_BANNER_ID") != null) {
                    SharedPrefUtils.putString(BookBoard.instance, "payment_details", "ADMOB_BANNER_ID",
                            map.get("ADMOB_BANNER_ID"));
                }
                if (map.get("ADMOB_INTERSTITIAL_ID") != null) {
                    SharedPrefUtils.putString(BookBoard.instance, "payment_details", "ADMOB_INTERSTITIAL_ID",
                            map.get("ADMOB_INTERSTITIAL_ID"));
                }
            }

        } else if (taskType == 136) {
            classicList.hideShimmerAdapter();
            BookDescriptionResponse response = (BookDescriptionResponse) object;
            List<BookDescriptionModel> books = response.getBooklist();

            classicList.setHasFixedSize(true);
            classicList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            classicAdapter.setBooks(books);

            // The last argument differs per shelf (3, 2, 1) and is passed to ShelfSection along
            // with the item count.
            ShelfSection.setSectionVisibility(classicList, selfHelpViewAll, classicAdapter.getItemCount(), 2);


        } else if (object instanceof BookDescriptionResponse && taskType == 119) {
            premiumList.hideShimmerAdapter();
            BookDescriptionResponse response = (BookDescriptionResponse) object;
            List<BookDescriptionModel> featureBookList = response.getBooklist();

            premiumList.setHasFixedSize(true);
            premiumList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

            premiumAdapter.replaceBooks(featureBookList);

            ShelfSection.setSectionVisibility(premiumList, premiumViewAll, premiumAdapter.books.size(), 1);

        }
        // Content is made visible after any successful response, which also undoes the hiding done
        // by showErrorState.
        contentScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onApiError(int taskType, Object apiErrorObject) {
        // Cast before the attach check, so a non-ApiError object fails even when the fragment is
        // already detached.
        ApiError error = (ApiError) apiErrorObject;
        if (!isAdded() || rootView == null) return;

        // Failures of the two category shelves only clear their own shimmer; they never switch the
        // screen into the error state.
        if (taskType == 119) {
            premiumList.hideShimmerAdapter();
            return;
        }

        if (taskType == 136) {
            classicList.hideShimmerAdapter();
            return;
        }

        // Code -2 skips the message but still falls through to the error state below.
        if (error.getApiErrorCode() != -2) {
            String errorMsg = String.valueOf(error.getError());
            hideLoading();

            // The message is shown only while the fragment is resumed, so background failures stay
            // silent.
            if (dashboardActivity != null && isResumed() && !errorMsg.isEmpty()) {
                dashboardActivity.showMessage(errorMsg);
            }

        }
        hideLoading();
        // showErrorState has no effect once the popular shelf holds books, so a failed refresh
        // keeps cached content visible.
        showErrorState();
    }

    @Override
    public final void onClick(View v) {
        if (v == popularViewAll) {
            BaseActivity.openSectionList(getString(R.string.most_popular), "popular_book", "study", getActivity());
        } else if (v == recommendedViewAll) {
            BaseActivity.openSectionList(getString(R.string.recomended), "recommended_book", "study", getActivity());
        } else if (v == topSearchViewAll) {
            BaseActivity.openSectionList(getString(R.string.topsearch), "top_search_book", "study", getActivity());
        } else if (v == topSellViewAll) {
            BaseActivity.openSectionList(getString(R.string.topsell), "top_sell_book", "study", getActivity());
        } else if (v == premiumViewAll) {
            // Category "26" matches the id sent in the premium shelf request.
            BaseActivity.openCategoryList(getActivity(), "PREMIUM BOOKS", "26", "study");
        } else if (v == selfHelpViewAll) {
            String selfHelp = "";
            String title = "";
            String country1 = getSelectedCountry();

            if (country1.equals("India")) {
                selfHelp = "4";
                title = "UPSC & STATE PSC BOOKS";
            } else {
                selfHelp = "36";
                title = "SELF HELP BOOKS";
            }
            BaseActivity.openCategoryList(getActivity(), title, selfHelp, "study");
        } else if (v == myBooksButton) {
            startActivity(new Intent(getActivity(), MyPurchasedBookNewActivity.class));
        } else if (v == retryButton1) {
            // Reset the guard so retry works even if a request never reported back.
            isLoading = false;
            loadDashboardData();
        }
    }

}
