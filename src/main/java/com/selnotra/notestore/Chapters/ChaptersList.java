package com.selnotra.notestore.Chapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.model.DashboardResponse;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.request.BookListRequest;
import com.selnotra.notestore.models.response.BookDescriptionResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.Constants;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.paginate.Paginate;
import com.selnotra.notestore.utils.showcaseview.listener.GuideListener;
import com.selnotra.notestore.viewBook.ViewBookNewAdapter;
import com.selnotra.views.shimmer.ShimmerRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.inmobi.ads.InMobiBanner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChaptersList extends BaseActivity implements RestApiCallback<Object, ApiError<Object>>, Paginate.Callbacks {


    ShimmerRecyclerView viewBook;
    TextView tvMsg;
    LinearLayout llNoData;
    RelativeLayout loaddatagif;
    private ViewBookNewAdapter mAdapter;
    private View mMenuCart;
    private TextView mTvCount;
    private SharedPreferences prefManager;


    /**
     ********************* Code for Pagination ********************
     */
    private Paginate paginate;
    private boolean loading = false;
    private int page = 0;
    private int totalPages = 1;
    private String type = "";
    private String category_type = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapterlist);


        viewBook = findViewById(R.id.view_book);
        tvMsg = findViewById(R.id.tv_msg);
        llNoData = findViewById(R.id.ll_no_data);
        loaddatagif = findViewById(R.id.loaddatagif);

        prefManager = PreferenceManager.getDefaultSharedPreferences(this);


        registerCartCountChangeReceiver(mCartItemChangedReceiver);


        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "";
        }
        setToolBar(title);
        type = getIntent().getStringExtra("type");
        category_type = getIntent().getStringExtra("category_type");
        // "all" maps to an empty category filter for the API. The intent is expected to always
        // supply category_type, because a missing extra would be null here.
        if (category_type.equalsIgnoreCase("all")) {
            category_type = "";
        }
        loadBannerAd(R.id.adView);

        banner_container = findViewById(R.id.banner_container);

        InMobiBanner banner = findViewById(R.id.inmobi_banner);

        // Banner Loading
        banner.load();

        banner_container2 = findViewById(R.id.banner_container2);

        // The "bookboard" flag in "MyPref" marks a subscriber. Ad containers are hidden for
        // subscribers and shown for everyone else.
        if (getSubscribeValueFromPref()){
            hideView(banner_container);
            hideView(banner_container2);
        }
        else {
            showView(banner_container);
            showView(banner_container2);
        }

        getViewAllBookNextPage();
    }

    private void getViewAllBookNextPage() {
        // When offline, no page is consumed and loading is left unchanged, so a later onLoadMore
        // can try again.
        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            showInternetError();
            viewBook.hideShimmerAdapter();
            return;
        }
        loaddatagif.setVisibility(View.VISIBLE);
        // This is set before the request is sent, so scroll events that arrive while it is in
        // flight do not start a second fetch for the same page.
        loading = true;
        Log.e("page", page + " loading");
        BookListRequest bookListRequest = new BookListRequest();
        // page is advanced before the request and is rolled back on error, and loading is cleared
        // then, so a later onLoadMore can retry the same page.
        page = page + 1;
        bookListRequest.setType(getIntent().getStringExtra("data"));
        // type selects the endpoint. For "category" the "data" extra is sent as the third
        // argument. In the default branch "data" takes the first slot and the category slot stays
        // empty. Logged-in users also send their id.
        if (type.equals("category")) {

            if (BookBoard.isLoggedIn()) {
                int userid = BookBoard.getLoginData().getId();
                BookBoard.instance.getApiService().getViewAllBookNextPage(type, String.valueOf(page), getIntent().getStringExtra("data"), category_type, userid, ChaptersList.this);
            } else {
                BookBoard.instance.getApiService().getViewAllBookNextPage(type, String.valueOf(page), getIntent().getStringExtra("data"), category_type, ChaptersList.this);
            }
        } else if (type.equals("custom_category")) {

            if (BookBoard.isLoggedIn()) {
                int userid = BookBoard.getLoginData().getId();
                BookBoard.instance.getApiService().getCategoryWiseData(getIntent().getStringExtra("data"), "", String.valueOf(page), category_type, String.valueOf(userid), this);
            } else {
                BookBoard.instance.getApiService().getCategoryWiseData(getIntent().getStringExtra("data"), "", String.valueOf(page), category_type, "", this);
            }

        } else {
            if (BookBoard.isLoggedIn()) {
                int userid = BookBoard.getLoginData().getId();
                BookBoard.instance.getApiService().getViewAllBookNextPage(getIntent().getStringExtra("data"), String.valueOf(page), "", category_type, userid, ChaptersList.this);
            } else {
                BookBoard.instance.getApiService().getViewAllBookNextPage(getIntent().getStringExtra("data"), String.valueOf(page), "", category_type, ChaptersList.this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        final MenuItem notif = menu.findItem(R.id.cart);
        notif.setVisible(true);
        mMenuCart = notif.getActionView();

        setCartCountFromPref();

        mMenuCart.setOnClickListener(v -> onClickCart());

        // Show Filter Guide
        new Handler().post(() -> showFilterGuide(findViewById(R.id.action_filter)));
        return true;
    }

    private String count = "";
    /**
     * Called from the cart broadcast as well as the menu. mMenuCart is null until the options menu
     * has been created, so only count is updated then.
     */
    private void setCartCountFromPref() {
        count = getCartCount();
        if (mMenuCart != null) {
            mTvCount = mMenuCart.findViewById(R.id.tvNotificationCount);
            mTvCount.setText(count);
            showCartCount();
        }
    }

    private void showCartCount() {
        // The badge is shown only for a logged-in user with a count that is neither empty nor "0".
        if (BookBoard.isLoggedIn() && !count.isEmpty() && !count.equals("0")) {
            showView(mTvCount);
        } else {
            hideView(mTvCount);
        }
    }

    /**
     * The guide is shown at most once. The flag is saved only when the guide is dismissed, so an
     * undismissed guide appears again next time.
     */
    private void showFilterGuide(View menuFilterView) {
        boolean isFilterTipShown = SharedPrefUtils.getBool(this, "user_guide_pref",
                "shown_filter_guide", false);
        if (isFilterTipShown) {
            return;
        }

        if (menuFilterView != null) {
            showGuide(menuFilterView, getString(R.string.guide_title_filter), getString(R.string.guide_description_filter), new GuideListener() {
                @Override
                public void onDismiss() {
                    SharedPrefUtils.setBool(ChaptersList.this, "user_guide_pref",
                            "shown_filter_guide", true);
                }
            });
        }
    }

    @Override
    public void onSuccess(int requestCode, Object messageModel) {
        hideProgressDialog();
        loaddatagif.setVisibility(View.GONE);
        // Request code 100 carries a DashboardResponse. Codes 119 and 136 carry a
        // BookDescriptionResponse. The cast depends on each request code matching its response
        // type.
        if (requestCode == 100) {
            DashboardResponse dashboardResponse = (DashboardResponse) messageModel;
            List<BookDescriptionModel> booklist = dashboardResponse.getDashboardDataModels();

            if (dashboardResponse.getPagination() != null) {
                totalPages = dashboardResponse.getPagination().getTotalPages();
            }
            // The adapter and paginator are built lazily on the first successful response.
            // setupPagination replaces mAdapter, so calling it again would drop the books already
            // listed.
            if (paginate == null) {
                setupPagination(true);
            }
            if (booklist != null) {
                Log.e("adding items of", "page" + page + " size" + booklist.size());

                List<BookDescriptionModel> list = new ArrayList<>();

                String strJson = prefManager.getString("interestList",null);
                Type type = new TypeToken<List<BookDescriptionModel>>() {}.getType();
                List<BookDescriptionModel> filteredBooklist = new Gson().fromJson(strJson, type);
                if (filteredBooklist == null) {
                    filteredBooklist = new ArrayList<>();
                }

                // Only books whose category name matches, ignoring case, the name of an entry in
                // the saved "interestList" are kept. A book that matches two entries is added
                // twice. If "interestList" was never saved, strJson is null and an empty filter
                // list is used.
                for(int i=0; i<booklist.size(); i++){
                    for(int j=0; j<filteredBooklist.size(); j++){
                        if(booklist.get(i).getCategoryName().equalsIgnoreCase(filteredBooklist.get(j).getName())){
                            list.add(booklist.get(i));
                        }
                    }
                }

                // size is taken as the count the adapter reports after adding. When it is 0, the
                // empty-state view is shown even though the server returned books that were all
                // filtered out.
                int size = mAdapter.addItems(list);
                invalidateUi(size);
                // A full page holds 12 books, so the check uses the raw server page size, not the
                // filtered count. loading is cleared only here, which lets the next page load. A
                // shorter page ends paging for good.
                if (booklist.size() == 12) {
                    loading = false;
                    Log.e("page totalpage", page + "*" + totalPages);
                } else {
                    paginate.setHasMoreDataToLoad(false);
                }
            } else {
                paginate.setHasMoreDataToLoad(false);
            }
        } else if (requestCode== 119 || requestCode==136) {
            BookDescriptionResponse bookDescriptionResponse = (BookDescriptionResponse) messageModel;
            // This branch mirrors the 100 branch for the category-wise endpoint. The else branch
            // below adds books without setting up pagination or touching loading, so mAdapter must
            // already exist there.
            if (type.equals("custom_category")) {
                List<BookDescriptionModel> booklist = bookDescriptionResponse.getBooklist();

                if (bookDescriptionResponse.getPagination() != null)
                    totalPages = bookDescriptionResponse.getPagination().getTotalPages();
                if (paginate == null) {
                    setupPagination(true);
                }
                if (booklist != null) {
                    Log.e("adding items of", "page" + page + " size" + booklist.size());

                    if (booklist != null) {
                        List<BookDescriptionModel> list = new ArrayList<>();

                        String strJson = prefManager.getString("interestList",null);
                        Type type = new TypeToken<List<BookDescriptionModel>>() {}.getType();
                        List<BookDescriptionModel> filteredBooklist = new Gson().fromJson(strJson, type);
                        if (filteredBooklist == null) {
                            filteredBooklist = new ArrayList<>();
                        }

                        for(int i=0; i<booklist.size(); i++){
                            for(int j=0; j<filteredBooklist.size(); j++){
                                if(booklist.get(i).getCategoryName().equalsIgnoreCase(filteredBooklist.get(j).getName())){
                                    list.add(booklist.get(i));
                                }
                            }
                        }


                        int size = mAdapter.addItems(list);
                        invalidateUi(size);
                        if (booklist.size() == 12) {
                            loading = false;
                            Log.e("page totalpage", page + "*" + totalPages);
                        } else {
                            paginate.setHasMoreDataToLoad(false);
                        }
                    }
                } else {
                    paginate.setHasMoreDataToLoad(false);
                }

            } else {
                if (bookDescriptionResponse.getBooklist() != null) {
                    List<BookDescriptionModel> list = new ArrayList<>();

                    String strJson = prefManager.getString("interestList",null);
                    Type type = new TypeToken<List<BookDescriptionModel>>() {}.getType();
                    List<BookDescriptionModel> filteredBooklist = new Gson().fromJson(strJson, type);
                    if (filteredBooklist == null) {
                        filteredBooklist = new ArrayList<>();
                    }

                    for(int i=0; i<bookDescriptionResponse.getBooklist().size(); i++){
                        for(int j=0; j<filteredBooklist.size(); j++){
                            if(bookDescriptionResponse.getBooklist().get(i).getCategoryName().equalsIgnoreCase(filteredBooklist.get(j).getName())){
                                list.add(bookDescriptionResponse.getBooklist().get(i));
                            }
                        }
                    }

                    int size = mAdapter.addItems(list);
                    invalidateUi(size);
                }
            }
        }


    }

    private void invalidateUi(int size) {
        if(size == 0) {
            showView(llNoData);
        } else {
            hideView(llNoData);
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        loaddatagif.setVisibility(View.GONE);
        page = page - 1;
        loading = false;
        // The error payload is cast to String. Any other payload type would throw here.
        showToast((String) error.getError());
    }

    /**
     * Unbinds any earlier paginator before building a new layout and adapter. The paginator is
     * created only when isSetAdapter is true.
     */
    protected void setupPagination(boolean isSetAdapter) {
        if (paginate != null) {
            paginate.unbind();
        }
        loading = false;
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        viewBook.setLayoutManager(mLayoutManager);

        mAdapter = new ViewBookNewAdapter(this);
        mAdapter.listener = new ViewBookNewAdapter.ClickListener() {
            @Override
            public void onItemClick(BookDescriptionModel bookList) {
                openBookDetails(bookList.getBookId(), ChaptersList.this);
            }
        };
        viewBook.setAdapter(mAdapter);

        if (isSetAdapter) {
            paginate = Paginate.with(viewBook, this)
                    .setLoadingTriggerThreshold(1)
                    .addLoadingListItem(false)
                    .setLoadingListItemSpanSizeLookup(() -> 3)
                    .build();
        }
    }

    @Override
    public synchronized void onLoadMore() {
        Log.d("Paginate", "onLoadMore");
        if (!isLoading() && !hasLoadedAllItems()) {
            getViewAllBookNextPage();
        }
    }

    @Override
    public synchronized boolean isLoading() {
        return loading;
    }


    @Override
    public boolean hasLoadedAllItems() {
        // Paging ends only when page equals totalPages exactly. totalPages starts at 1, so after
        // the first page it stays done until a response updates totalPages from its pagination
        // block.
        return page == totalPages;
    }


    private BroadcastReceiver mCartItemChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no action are ignored. Only the cart-count change action refreshes
            // the badge.
            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals(Constants.AppBroadcasts.CART_COUNT_CHANGE)) {
                setCartCountFromPref();
            }
        }
    };


    private SharedPreferences getPreferenceObject() {
        return getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        return pref.edit();
    }

    private boolean getSubscribeValueFromPref() {
        return getPreferenceObject().getBoolean("bookboard", false);
    }



    LinearLayout banner_container,banner_container2;
}
