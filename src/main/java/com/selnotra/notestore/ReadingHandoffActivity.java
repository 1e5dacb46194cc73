package com.selnotra.notestore;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.AdMobIds;
import com.selnotra.notestore.utils.MobileAdsInitHelper;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.bumptech.glide.Glide;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdapterInitDispatcher;
import unnamed.BackgroundTaskRunnable2;
import unnamed.RsaSsaDispatcher;
import unnamed.DispatchingListener;
import unnamed.HandoffClickListener;

public abstract class ReadingHandoffActivity extends BaseActivity {

    /**
     * Shared by every instance and never shut down; book metadata lookups queue behind one another
     * on one thread.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public View progressView;
    public View detailsView;
    public ImageView coverView;
    public TextView titleView;

    public GoogleMobileAdsConsentManager consentManager;
    /**
     * Must be true before scheduleAdLoad will post the load task.
     */
    public boolean adAllowed = false;


    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Makes loadAds run at most once per activity, even when it is reached both directly and
     * from the consent callback.
     */
    public final AtomicBoolean adInitStarted = new AtomicBoolean(false);

    public boolean resumed = false;

    public boolean loadingAd = false;

    // Posted with a delay to load the ad; removed again on pause.
    public final ActivityActionRunnable adLoadTask = new ActivityActionRunnable(this, (byte) 4);

    public HandoffBook book;


    public static final class HandoffBook {
        public final DownloadTask downloadTask;
        public final BookReaderModel book;
        public final String title;
        public final Object cover;

        public HandoffBook(DownloadTask downloadTask, BookReaderModel book, String title, Object cover) {
            this.downloadTask = downloadTask;
            this.book = book;
            this.title = title;
            this.cover = cover;
        }
    }

    /** Hook run on a fresh launch (no saved state). No-op by default. */
    public void onInitialState() { }

    /**
     * Subclasses return the screen's available book id or {@code null} if
     * there is no usable id. Returning a blank or {@code "0"} string also
     * results in {@link #bindBook(HandoffBook)} receiving {@code null}.
     */
    @Nullable
    public abstract String extractBookId(@NonNull Intent intent);

    /**
     * Continues the handoff; with no usable book id it is called with
     * {@code false} on a fresh launch.
     */
    public abstract void startHandoff(boolean initialState);

    /**
     * A null book hides the details block; the stored field is still replaced.
     */
    public final void bindBook(@Nullable HandoffBook b) {
        book = b;
        if (b == null) {
            if (detailsView != null) detailsView.setVisibility(View.GONE);
            return;
        }
        if (titleView != null) titleView.setText(b.title != null ? b.title : "");
        if (detailsView != null) detailsView.setVisibility(View.VISIBLE);
        if (coverView != null) {
            // One drawable serves as placeholder and error image, so a missing or failed cover
            // looks like a loading one.
            Glide.with(this).load(b.cover)
                    .placeholder(R.drawable.book_cover_placeholder)
                    .error(R.drawable.book_cover_placeholder)
                    .into(coverView);
        }
    }


    /**
     * Cancels any pending ad operations, destroys the current NativeAd (if any),
     * and removes the ad container views.
     */
    public final void clearAd() {
        // Removes every pending callback, the delayed ad load included, so nothing reloads an ad
        // after it has been cleared.
        handler.removeCallbacksAndMessages(null);
        // Destroy old ad and clear reference
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        FrameLayout container = findViewById(R.id.container);
        if (container != null) container.removeAllViews();
        if (progressView != null) progressView.setVisibility(View.GONE);
    }

    // ==================== AD CODE ====================

    /** The currently loaded native ad. */
    public NativeAd nativeAd;

    /** Binds the native ad's assets to the ad view and registers the ad with it. */
    public static void populateNativeAdView(NativeAd ad, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_star_rating));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        bindAdText(adView.getHeadlineView(), ad.getHeadline());
        bindAdText(adView.getBodyView(), ad.getBody());
        bindAdText(adView.getCallToActionView(), ad.getCallToAction());
        bindAdText(adView.getPriceView(), ad.getPrice());
        bindAdText(adView.getStoreView(), ad.getStore());
        bindAdText(adView.getAdvertiserView(), ad.getAdvertiser());

        View iconView = adView.getIconView();
        if (iconView instanceof ImageView) {
            if (ad.getIcon() == null) {
                iconView.setVisibility(View.GONE);
            } else {
                ((ImageView) iconView).setImageDrawable(ad.getIcon().getDrawable());
                iconView.setVisibility(View.VISIBLE);
            }
        }

        View ratingView = adView.getStarRatingView();
        if (ratingView instanceof RatingBar) {
            if (ad.getStarRating() == null) {
                ratingView.setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) ratingView).setRating(ad.getStarRating().floatValue());
                ratingView.setVisibility(View.VISIBLE);
            }
        }

        // Called after every asset view is set, so the SDK registers the ad with the views already
        // bound.
        adView.registerNativeAd(ad, mediaView);
    }

    /** Shows the text in a TextView asset, or makes it invisible when the ad has none. */
    public static void bindAdText(View view, String text) {
        if (!(view instanceof TextView)) return;
        if (text == null) {
            // INVISIBLE rather than GONE keeps the ad layout's size fixed when an asset is
            // missing.
            view.setVisibility(View.INVISIBLE);
            return;
        }
        ((TextView) view).setText(text);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_handoff);
        SystemBarsHelper.updateSystemBarIcons(this);

        progressView  = findViewById(R.id.progressView_reading_handoff);
        detailsView   = findViewById(R.id.detailsView);
        coverView     = findViewById(R.id.coverView);
        titleView     = findViewById(R.id.titleView_reading_handoff);

        View optionPlayButton = findViewById(R.id.optionPlayButton);
        if (optionPlayButton != null) optionPlayButton.setOnClickListener(new HandoffClickListener(this, (byte) 0));

        View optionMemberButton = findViewById(R.id.optionMemberButton);
        if (optionMemberButton != null) optionMemberButton.setOnClickListener(new HandoffClickListener(this, (byte) 1));

        View optionTryButton = findViewById(R.id.optionTryButton);
        if (optionTryButton != null) optionTryButton.setOnClickListener(new HandoffClickListener(this, (byte) 2));

        // The initial-state hook only runs on a fresh launch, not on recreation.
        final boolean initialState = (savedInstanceState == null);
        // On recreation the restored state is kept, so the hook is skipped.
        if (initialState) onInitialState();

        Intent it2 = (getIntent() != null) ? getIntent() : null;
        String bookIdMessage = it2 != null ? extractBookId(it2) : null;

        // fetch book's metadata only if incoming book id is present
        if (!TextUtils.isEmpty(bookIdMessage) && !"0".equals(bookIdMessage)) {
            Context ctx = this.getApplicationContext();
            try {
                // The lookup runs on the shared executor; a rejected submission is dropped without
                // a fallback.
                executor.execute(new BackgroundTaskRunnable2(this, ctx, bookIdMessage, initialState));
            } catch (Exception ex) {}
        } else {
            // book id not found
            bindBook(null);
            // startHandoff is only called here on a fresh launch; after recreation nothing
            // restarts it.
            if (initialState) startHandoff(false);
        }

        // Query the user's existing subscriptions through Play Billing.
        final SharedPreferences appPref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        final SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        try {
            BillingClient bc = BillingClient.newBuilder(getApplicationContext())
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .setListener(new RsaSsaDispatcher((byte) 1))
                    .build();
            try {
                bc.startConnection(new ReadingHandoffActivity$2(this, bc, appPref, defaultPref));
            } catch (Exception ignored) { bc.endConnection(); }
        } catch (Exception ignored) { }

        // Gather consent before initializing ads.
        if (!hasBookboardPurchase()) {
            try {
                consentManager = new GoogleMobileAdsConsentManager(this);
                consentManager.gatherConsent(
                    new DispatchingListener(this, (byte) 13)
                );

                // Consent from an earlier session may already allow ads, so initialisation can
                // start before the gathering callback arrives.
                if (consentManager.canRequestAds()) loadAds();
            } catch (Exception ignored) { }
        }
    }


    public final void scheduleAdLoad() {
        // All conditions are checked again on each call, because a purchase or pause can land
        // between scheduling and running.
        if (adAllowed && nativeAd == null && resumed
            && !isFinishing() && !isDestroyed() && !hasBookboardPurchase()) {
            // Removed before posting, so repeated calls leave only one pending load.
            handler.removeCallbacks(adLoadTask);
            handler.postDelayed(adLoadTask, 500);
        }
    }

    /** Whether the bookboard subscription flag is set in the app preferences. */
    public final boolean hasBookboardPurchase() {
        return getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("bookboard", false);
    }

    public final void loadAds() {
        // getAndSet is only reached when no purchase exists, so a subscriber leaves the flag
        // unset.
        if (hasBookboardPurchase() || adInitStarted.getAndSet(true)) return;
        MobileAdsInitHelper.initialize(this, new InitializationConfig.Builder(AdMobIds.getAppId(this)).build(), new AdapterInitDispatcher(this, (byte) 10));
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        SystemBarsHelper.updateSystemBarIcons(this);
        if (hasBookboardPurchase()) {
            // A purchase made while paused takes effect on return and removes any ad already
            // shown.
            clearAd();
            return;
        } else {
            scheduleAdLoad();
        }
    }

    @Override
    public final void onPause() {
        resumed = false;
        // Only the ad load is cancelled here; other pending messages survive a pause.
        handler.removeCallbacks(adLoadTask);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        resumed = false;
        handler.removeCallbacksAndMessages(null);
        // The ad is destroyed here because the activity owns it and nothing else releases it.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }
}
