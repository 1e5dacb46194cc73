package com.selnotra.notestore.books;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.model.GetReviewResponce;
import com.selnotra.notestore.books.model.ReviewModel;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.request.BookDetailRequest;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.AdMobIds;
import com.selnotra.notestore.utils.BrowseUi;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.MobileAdsInitHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdapterInitListener;
import unnamed.DispatchingListener;

/**
 * Shows every review for one book, a 5-to-1 star breakdown and an average rating, and loads ads
 * only when the "bookboard" preference is off.
 */
public class Review2Activity extends BaseActivity implements RestApiCallback {
    /** Compose stability flag the merged init callbacks read to load this class. */
    public static final int $stable = 8;

    public BookDescriptionModel bookDetail;
    public TextView ratingText, reviewCountText;
    public RatingBar ratingBar;
    public LinearProgressIndicator[] progressBars;
    public NestedScrollView contentScroll;
    public LinearLayout emptyLayout, adContainer;
    public BookReviewAdapter reviewAdapter;
    public GoogleMobileAdsConsentManager consentManager;
    public final AtomicBoolean adsInitStarted = new AtomicBoolean(false);
    /** Views of the older review layout that Review2Activity_ViewBinding fills. */
    public TextView tvAvgRating, tvTotalReview, tvMsg;
    public RatingBar rbTotalRating;
    public android.widget.SeekBar sb5Star, sb4Star, sb3Star, sb2Star, sb1Star;
    public LinearLayout llRating, llNoData;
    public androidx.recyclerview.widget.RecyclerView fReviewRv;
    public NestedScrollView svContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_review2);
        // Get book detail
        bookDetail = (BookDescriptionModel) getIntent().getSerializableExtra("bookdetail");
        // Without a book there is no id to request reviews for, so the screen closes before any
        // view is touched.
        if (bookDetail == null) {
            finish();
            return;
        }

        // Init views
        ratingText = findViewById(R.id.ratingText);
        ratingBar = findViewById(R.id.ratingBar);
        // Index 0 is the five-star bar and index 4 the one-star bar, which is the reverse of
        // ratingCount, where index 0 counts one-star reviews.
        progressBars = new LinearProgressIndicator[]{
                findViewById(R.id.progress_5), findViewById(R.id.progress_4),
                findViewById(R.id.progress_3), findViewById(R.id.progress_2),
                findViewById(R.id.progress_1)
        };
        reviewCountText = findViewById(R.id.reviewCountText);
        contentScroll = findViewById(R.id.contentScroll);
        emptyLayout = findViewById(R.id.emptyLayout);
        adContainer = findViewById(R.id.adContainer);

        setupToolbar(LocaleHelper.getLocalizedString(R.string.title_review)); // setup Toolbar
        BrowseUi.styleToolbar(this);


        // RecyclerView setup
        RecyclerView reviewRecycler = findViewById(R.id.reviewRecycler);
        reviewRecycler.setLayoutManager(new LinearLayoutManager(this));

        reviewAdapter = new BookReviewAdapter(this);
        // Show all reviews
        reviewAdapter.maxItems = Integer.MAX_VALUE;
        reviewRecycler.setAdapter(reviewAdapter);

        // Init Ads (with consent)
        boolean adsEnable = !getApplicationContext().getSharedPreferences("MyPref",
                MODE_PRIVATE).getBoolean("bookboard", false);
        if (!adsEnable) {
            hideView(adContainer);
        } else {
            showView(adContainer);
            consentManager = new GoogleMobileAdsConsentManager(this);
            // Ads may also start from this consent callback, so initAds can be reached twice; the
            // flag in initAds keeps it to one run.
            consentManager.gatherConsent(new DispatchingListener(this, (byte) 15));
            // Consent stored from an earlier session lets ads start at once, without waiting for
            // the form.
            if (consentManager.consentInformation.canRequestAds()) {
                initAds();
            }
        }

        // Fetch reviews
        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            showNoInternet();
            showView(emptyLayout);
            hideView(contentScroll);
        } else {
            showProgress();
            BookDetailRequest bookDetailRequest = new BookDetailRequest();
            bookDetailRequest.setBookId(bookDetail.getBookId());
            (BookBoard.instance).getApiClient().getReviewData(this, bookDetailRequest);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        SystemBarsHelper.updateSystemBarIcons(this);
    }

    public void initAds() {
        // getAndSet makes the first caller win, so initialisation and the interstitial load happen
        // at most once per activity.
        if (adsInitStarted.getAndSet(true)) {
            return;
        }
        MobileAdsInitHelper.initialize(this, new InitializationConfig.Builder(AdMobIds.getAppId(this)).build(),
                new AdapterInitListener((byte) 2));
        if (!getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("bookboard", false)) {
            loadInterstitialInBackground();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object baseResponse) {
        hideProgress();
        // The response can arrive after the screen is gone, and views must not be touched then.
        if(isFinishing() || isDestroyed()){
            return;
        }
        // Only request code 103 (the review list) is handled; other codes still hide the progress
        // indicator.
        if (requestCode == 103) {

            GetReviewResponce response = baseResponse instanceof GetReviewResponce
                    ? (GetReviewResponce) baseResponse : null;
            List<ReviewModel> reviewList = response != null ? response.getData() : null;

            if (reviewList != null && !reviewList.isEmpty()) {
                // Item states are cleared together with the reviews so that stale per-row state
                // cannot attach to new positions.
                reviewAdapter.reviews.clear();
                reviewAdapter.itemStates.clear();
                reviewAdapter.reviews.addAll(reviewList);
                reviewAdapter.notifyDataSetChanged();

                hideView(emptyLayout);
                showView(contentScroll);

                // Calc ratings
                int[] ratingCount = new int[5];
                float sumRating = 0;
                for (ReviewModel review : reviewList) {
                    // Rates are rounded into buckets: 4.5 counts as 5 and 4.4 as 4. Rates outside
                    // 1..5 are left out of the bars but still added to the sum.
                    int rate = Math.round(review.getRate());
                    if (rate >= 1 && rate <= 5) {
                        ratingCount[rate - 1]++;
                    }
                    sumRating += review.getRate();
                }

                int total = reviewList.size();
                // progress bar
                for (int i = 0; i < progressBars.length; i++) {
                    // total is at least 1 here, since an empty list takes the other branch. Bar i
                    // shows the (5 - i)-star count: 3 five-star reviews out of 4 give bar 0
                    // round(75.0) = 75.
                    int percent = Math.round((ratingCount[4 - i] * 100f) / total);
                    progressBars[i].setProgressCompat(percent, false);
                }

                // Rating & text
                double avgRating = bookDetail.getTotalRating() > 0 ? bookDetail.getTotalRating() : sumRating / total;
                ratingText.setText(String.format(Locale.getDefault(), "%.1f", avgRating));
                ratingBar.setRating((float) avgRating);

                reviewCountText.setText(LocaleHelper.formatLocalizedString(R.string.based_on_reviews, total));
            } else {
                // Empty
                reviewAdapter.reviews.clear();
                reviewAdapter.itemStates.clear();
                reviewAdapter.notifyDataSetChanged();
                showView(emptyLayout);
                hideView(contentScroll);
            }
        }
    }

    @Override
    public void onApiError(int requestCode, Object error) {
        hideProgress();
        ApiError apiError = (ApiError) error;
        if (apiError.getError() instanceof String) {
            String errorMsg = (String) apiError.getError();
            if (!TextUtils.isEmpty(errorMsg)) {
                showToast(errorMsg);
            }
        }
        // Reviews already on screen are kept; the empty layout only replaces content that was
        // never shown.
        if (contentScroll.getVisibility() != View.VISIBLE) {
            showView(emptyLayout);
            hideView(contentScroll);
        }
    }

}
