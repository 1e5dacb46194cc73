/*
 * A book detail screen: it asks the API for one book by the id passed in the launching intent and
 * fills the page from the reply. That reply (flag 98 in onSuccess, or onApiError) sets bookModel
 * and authorModel. Most other methods read these two fields, so they do nothing or return early
 * until the first reply has been handled. From that model the screen rebuilds the sample and
 * purchased DownloadTask pair, sets button labels and colours from their status, and starts
 * downloads through FileDownloader, following progress with WorkManager LiveData. Rewarded and
 * native ads, the purchase, review, author and gift sheets, sharing and the studio edit hand-off
 * all hang off the same state.
 */
package com.selnotra.notestore.books.bookDetail;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkManagerImpl;

import appu.raja.circleimageview.CircleImageView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.ai.MainActivity;
import com.selnotra.notestore.audio.PremiumAudioActivity;
import com.selnotra.notestore.author.AuthorListModel;
import com.selnotra.notestore.author.AuthorProfileActivity;
import com.selnotra.notestore.books.AuthorBookAdapter;
import com.selnotra.notestore.books.BookReviewAdapter;
import com.selnotra.notestore.books.Review2Activity;
import com.selnotra.notestore.books.adapters.BooksAdapter;
import com.selnotra.notestore.books.model.ReviewModel;
import com.selnotra.notestore.dashboard.FeedbackActivity;
import unnamed.BookDetailMenuClickListener;
import com.selnotra.notestore.dashboard.PrivacyActivity;
import com.selnotra.notestore.dashboard.RecentlyViewedStore;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.BaseResponse;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.request.BookDetailRequest;
import com.selnotra.notestore.models.request.FavouriteRequest;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.models.response.BookCountResponse;
import com.selnotra.notestore.models.response.BookDescriptionResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.studio.author.StudioEditBookActivity;
import com.selnotra.notestore.studio.core.AdminAccess;
import com.selnotra.notestore.studio.data.BookState;
import com.selnotra.notestore.studio.data.StudioBook;
import com.selnotra.notestore.studio.data.StudioBookJson;
import com.selnotra.notestore.utils.AdMobIds;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.CoinPrice;
import com.selnotra.notestore.utils.Common;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.ExpandableLayout;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.PermissionUtilsNew;
import com.selnotra.notestore.utils.SafeWindowInsets;
import com.selnotra.notestore.utils.SoftHaptics;
import com.selnotra.notestore.utils.StringUtils;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdPreloader;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import unnamed.SheetDismissListener;
import unnamed.CallbackDispatcher;
import unnamed.CancelDialogListener;
import unnamed.SwitchCallback;
import unnamed.TaggedCallback;
import unnamed.AppCallbacks;
import unnamed.BookDescriptionClickListener;
import unnamed.BookDescriptionTask;
import unnamed.CloseDialogClickListener;
import unnamed.TextUtils2;
import unnamed.BookDescriptionListener;
import unnamed.DialogActionListener;
import unnamed.AmazonLinkClickListener;
import unnamed.DialogDismissListener3;
import unnamed.ToastUtils;
import unnamed.DismissClickListener;
import unnamed.DispatchRunnable3;
import unnamed.LayoutSizeListener;
import unnamed.WindowInsetsListener;
import unnamed.ScrollChangeListener;
import unnamed.DispatchRunnable4;
import unnamed.ClickRouter;

/**
 * Also the RestApiCallback for every API call it starts. Each reply comes back through onSuccess
 * or onApiError with an int flag that selects the branch, so a new request type needs a matching
 * case in both methods.
 */
public class BookDescriptionNewActivity extends BaseActivity implements RestApiCallback {

    /**
     * Static and shared by all instances. It is assigned in loadAdsIfNeeded to the "app_prefs"
     * file, so it stays null until ads have been requested once.
     */
    public static SharedPreferences sharedPrefs;
    /**
     * Captures the word characters after a '#'. For example, "#love story" yields "love", and
     * "#a-b" yields only "a".
     */
    public static final Pattern hashtagPattern = Pattern.compile("#(\\w+)");
    /**
     * Membership set of lower-case tokens. Because it is a HashSet, a lookup matches whole strings
     * exactly.
     */
    public static final HashSet<String> blockedWords = new HashSet<>(Arrays.asList(
            "http", "www", ".com", ".in", "fuck", "lora",
            "nude", "test", "text", "suck", "porn", "sex",
            "bahan", "loda", "lund", "chut", "ass",
            "dick", "bastard", "pussy", "pusy",
            "vagina", "bur"
    ));
    public MaterialButton buyButtonMaterial;
    public NestedScrollView scrollView;
    public LinearLayout freeReadLayout;
    public TextView viewAllRatings;
    public LinearLayout popupLayout;
    public TextView cartBadge;
    public LinearLayout unlockedLayout;
    public RelativeLayout cartBadgeLayout;
    public RelativeLayout adLayout;
    public ImageView moreOptionsButton;
    public ConstraintLayout constraintContainer;
    public RelativeLayout priceLayout;
    public ImageView adminButtonLeft;
    public RelativeLayout loadingOverlay;
    public ImageView adminButtonMid;
    public View overlayView;
    public ImageView adminButtonRight;
    /**
     * Created once by startLoadingAnimation. hideLoadingBanner and onDestroy cancel it and null
     * it, so a later startLoadingAnimation call builds a fresh one.
     */
    public ObjectAnimator buttonPulseAnimator;
    public ImageView adminButtonFirst;
    /**
     * Rebuilt from bookModel each time loadDownloadTasks runs. The sample button label and the
     * more-menu read its status.
     */
    public DownloadTask sampleDownloadTask;
    public ImageView ageIcon;
    /**
     * The full-file counterpart of sampleDownloadTask. startPurchasedDownload and
     * updateDownloadButtonState work from its status and file path.
     */
    public DownloadTask purchasedDownloadTask;
    public ImageView blurredCover;
    public TextView titleView;
    public BookDescriptionModel bookModel;
    public TextView languageView;
    public AuthorListModel authorModel;
    public TextView pdfBadge;
    public BooksAdapter booksAdapter;
    public TextView authorLabel;
    public BottomSheetDialog purchaseSheet;
    public TextView ageBadge;
    public BookReviewAdapter reviewAdapter;
    public TextView ageBadgeSecondary;
    public AuthorBookAdapter authorBookAdapter;
    public TextView byAuthorView;
    /**
     * Stays 0 when the intent carries no "book_id" extra. The detail request then goes out with id
     * 0.
     */
    public int bookId;
    public TextView downloadCountView;
    public LinearLayout adSlot;
    public TextView durationView;
    public TextView downloadPercent;
    public TextView adStatusView;
    public ProgressBar downloadProgress;
    public TextView pageCountView;
    public BookDescriptionResponse bookDescriptionResponse;
    public TextView reviewCountView;
    public TextView priceView;
    public TextView originalPriceView;
    public TextView discountView;
    public ExpandableLayout descriptionLayout;
    public ImageView backgroundImage;
    public ImageView frontCoverImage;
    /**
     * Watchdog task posted on retryHandler 90 s after a purchased download is enqueued. Each new
     * enqueue removes the previous one first, so only one watchdog is pending at a time.
     */
    public BookDescriptionTask downloadRetryRunnable;
    public GoogleMobileAdsConsentManager consentManager;
    public MaterialButton sampleButton;
    public MaterialButton readWithAdButton;
    public MaterialButton purchaseButton;
    public MaterialButton readWithAdButtonAlt;
    public CircleImageView authorImage;
    public TextView userNameView;
    public RatingBar ratingBar;
    public NativeAd nativeAd;
    public TextView reviewDateView;
    public TextView reviewTextView;
    public TextView licenseView;
    public BottomSheetDialog bottomSheet;
    public LinearLayout userReviewLayout;
    public TextView ratingText;
    public TextView publisherView;
    public TextView titleText;
    /**
     * Removed from mainHandler in onPause and onDestroy. It is not posted anywhere in this class.
     */
    public AdRefreshRunnable hideButtonRunnable;
    public RecyclerView reviewList;
    public View emptyReviewsView;
    public Animation readButtonAnimation;
    public CircleImageView authorAvatar;
    public TextView authorNameFooter;
    public RecyclerView authorBooksList;
    public RecyclerView similarBooksList;
    public CoordinatorLayout coordinatorLayout;
    public ImageView favouriteIcon;
    public MaterialButton readButton;
    public RelativeLayout tabAudioLayout;
    public RelativeLayout tabVideoLayout;
    public RelativeLayout topBar;
    public View topBarShadow;
    public MaterialButton downloadButton;
    /**
     * Guards the one-time fade-in of the banner view in hideLoadingBanner, so repeated reloads do
     * not restart that animation.
     */
    public boolean isBannerShown;
    public LinearLayout pricePanel;
    /**
     * General UI handler. onDestroy clears every message on it, so delayed detail tasks posted
     * here never run after the activity is gone.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True only between onResume and onPause. loadNativeAd refuses to start while it is false.
     */
    public boolean isResumed = false;
    /**
     * Set before a native ad load and reset when the load throws. It blocks overlapping loads.
     */
    public boolean isNativeAdLoading = false;
    /**
     * Recomputed on every detail reply. It is true for age ratings of 16 and above.
     */
    public boolean isAgeRestricted = false;
    public boolean isLayoutReady = false;
    /**
     * Stops showRewardedAd from starting a second rewarded load while one is in flight. It is
     * reset outside this class.
     */
    public boolean isRewardAdLoading = false;
    /**
     * Runs only the download watchdog. It is kept apart from mainHandler so startPurchasedDownload
     * can remove that one task without touching others.
     */
    public final Handler retryHandler = new Handler(Looper.getMainLooper());
    public final String[] loadingFrames = {"\u25dc", "\u25dd", "\u25de", "\u25df"};
    /**
     * Index of the next glyph. It wraps modulo the frame count, so with four frames it runs 0, 1,
     * 2, 3, 0.
     */
    public int loadingFrameIndex = 0;
    public final Handler loadingHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts purchased-download starts this session. startPurchasedDownload allows two (0 → 1 →
     * 2); a third tap while not yet downloaded gives up and resets it to 0.
     */
    public int retryCount = 0;
    /**
     * Last text shown in the cart badge. It starts empty, so the badge is hidden until
     * refreshCartCount runs.
     */
    public String cartCountText = "";
    public double rating = 0.0;
    public final double scaleFactor = 1.0;
    /**
     * Daily "clicks" threshold above which the free-read layout is swapped for the unlocked one.
     * onCreate overwrites this initial value in both modes.
     */
    public int clickLimit = 100000;
    /**
     * Ad initialisation guard. getAndSet lets only the first loadAdsIfNeeded call in an activity
     * instance start the background task while the flag stays true.
     */
    public final AtomicBoolean isAdLoadingFlag = new AtomicBoolean(false);
    /**
     * Text for both read-with-ad buttons. The detail reply rewrites it according to the format
     * (audio, video or other).
     */
    public String readButtonLabel = "Read with Ad";
    public String unlockedMessage = "Read unlocked.";
    public int toastCount = 0;
    /**
     * Makes the delayed detail task 5 post only once per activity, even though onSuccess runs
     * again on every reload.
     */
    public boolean isDetailTaskPosted = false;
    /**
     * Set when the first-launch tip is scheduled, so later reloads in the same activity do not
     * schedule it again.
     */
    public boolean isFirstLaunchTipShown = false;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    public final BroadcastReceiver cartCountReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Checks the action again, so only the cart-count broadcast refreshes the badge even
            // though the filter already limits actions.
            if (intent.getAction() != null && intent.getAction().equals("app.broadcast.setCartCount")) {
                refreshCartCount();
            }
        }
    };

    // Cycles a spinner glyph on the read button while the purchased file is downloading
    public final Runnable loadingAnimationRunnable = new Runnable() {
        @Override
        public final void run() {
            TextView label = readButton;
            if (label != null) {
                label.setText(loadingFrames[loadingFrameIndex]);
                // Advances and wraps the index. For example, after frame index 3 of 4 the next
                // frame is index 0.
                loadingFrameIndex = (loadingFrameIndex + 1) % loadingFrames.length;
                // Re-posts itself every 150 ms until callbacks are removed from loadingHandler. It
                // also stops by itself once readButton is null.
                loadingHandler.postDelayed(this, 150L);
            }
        }
    };

    /**
     * Set by startPurchaseFlow before starting the purchased download. It is copied into
     * FileDownloader.pendingOpen when a finished file is opened, then cleared.
     */
    public boolean isPurchaseRequested = false;
    /**
     * Same role as isPurchaseRequested, but for the sample download and startSampleDownload.
     */
    public boolean isSampleRequested = false;

    /**
     * Builds the page in a fixed order: layout, view lookups, scroll and inset handling, adapters
     * and the receiver. It then calls loadBookDetail and finally applies admin, ad-mode and
     * daily-click visibility. loadBookDetail runs before downloadProgress and the ad slot are
     * looked up, which is fine because the reply only arrives later.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflation is wrapped so a failing layout shows a toast instead of crashing. The flag
        // below then closes the screen.
        try {
            setContentView(R.layout.activity_book_description_new);
            isLayoutReady = true;
        } catch (Throwable e) {
            CustomToast toast = new CustomToast(getApplicationContext());
            toast.message = LocaleHelper.getString(R.string.book_cart_removed);
            toast.show();
        }

        // Without a layout every findViewById below would return null, so the activity finishes at
        // once.
        if (!isLayoutReady) {
            finish();
            return;
        }

        favouriteIcon = findViewById(R.id.favouriteIcon);
        tabAudioLayout = findViewById(R.id.tabAudioLayout);
        tabVideoLayout = findViewById(R.id.tabVideoLayout);
        topBar = findViewById(R.id.topBar);
        topBarShadow = findViewById(R.id.topBarShadow);
        overlayView = findViewById(R.id.overlayView);
        // Keeps the top bar and its shadow drawn above the scroll content they overlap.
        if (topBarShadow != null) topBarShadow.bringToFront();
        if (topBar != null) topBar.bringToFront();
        // Shows the pulsing overlay as early as possible, before the detail request goes out.
        startLoadingAnimation();
        adStatusView = findViewById(R.id.adStatusView);

        buyButtonMaterial = findViewById(R.id.buyButtonMaterial);
        freeReadLayout = findViewById(R.id.freeReadLayout);
        popupLayout = findViewById(R.id.popupLayout);
        unlockedLayout = findViewById(R.id.unlockedLayout);
        adLayout = findViewById(R.id.adLayout);
        LinearLayout adminLayout = findViewById(R.id.adminLayout);

        adminButtonLeft = findViewById(R.id.adminButtonLeft);
        adminButtonFirst = findViewById(R.id.adminButtonFirst);
        adminButtonRight = findViewById(R.id.adminButtonRight);
        adminButtonMid = findViewById(R.id.adminButtonMid);
        ageIcon = findViewById(R.id.ageIcon);

        RelativeLayout edition = findViewById(R.id.edition);
        frontCoverImage = findViewById(R.id.frontCoverImage);
        blurredCover = findViewById(R.id.blurredCover);
        titleView = findViewById(R.id.titleText_dashboard);
        languageView = findViewById(R.id.languageView);
        pdfBadge = findViewById(R.id.pdfBadge);
        authorLabel = findViewById(R.id.authorLabel);
        ageBadge = findViewById(R.id.ageLabel);
        ageBadgeSecondary = findViewById(R.id.ageBadgeSecondary);
        byAuthorView = findViewById(R.id.byAuthorView);
        downloadCountView = findViewById(R.id.downloadCountView);
        durationView = findViewById(R.id.durationView);
        pageCountView = findViewById(R.id.pageCountView);
        reviewCountView = findViewById(R.id.reviewCount);

        priceView = findViewById(R.id.originalPriceText);
        originalPriceView = findViewById(R.id.originalPriceView);
        discountView = findViewById(R.id.discountView);

        LinearLayout descriptionContainer = findViewById(R.id.descriptionContainer);
        descriptionLayout = findViewById(R.id.descriptionLayout);
        LinearLayout metadataSection = findViewById(R.id.metadataSection_book_description_new);
        sampleButton = findViewById(R.id.sampleButton);
        purchaseButton = findViewById(R.id.purchaseButton);
        authorImage = findViewById(R.id.authorImage);
        userNameView = findViewById(R.id.headerName);
        ratingBar = findViewById(R.id.ratingBar_book_description_new);
        reviewDateView = findViewById(R.id.reviewDateView);
        reviewTextView = findViewById(R.id.reviewTextView);
        licenseView = findViewById(R.id.licenseView);
        userReviewLayout = findViewById(R.id.userReviewLayout);
        publisherView = findViewById(R.id.publisherView);
        reviewList = findViewById(R.id.reviewList);
        emptyReviewsView = findViewById(R.id.emptyReviewsView);
        authorAvatar = findViewById(R.id.authorAvatar);
        authorNameFooter = findViewById(R.id.authorNameFooter);
        authorBooksList = findViewById(R.id.authorBooksList);
        similarBooksList = findViewById(R.id.similarBooksList);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        readButton = findViewById(R.id.readButton);
        downloadButton = findViewById(R.id.downloadButton);
        constraintContainer = findViewById(R.id.constraintContainer);
        pricePanel = findViewById(R.id.pricePanel);
        scrollView = findViewById(R.id.scrollView);
        viewAllRatings = findViewById(R.id.viewAllRatings);
        cartBadge = findViewById(R.id.userNameText);
        cartBadgeLayout = findViewById(R.id.userSection);
        moreOptionsButton = findViewById(R.id.moreOptionsButton);
        priceLayout = findViewById(R.id.priceLayout);
        loadingOverlay = findViewById(R.id.loadingOverlay);
        ratingText = findViewById(R.id.ratingText);
        titleText = findViewById(R.id.titleText);

        // Top bar fading on scroll. With a density of 2.0 the listener gets 96 px (48 dp) and 8 px
        // (4 dp). The bar starts transparent with an invisible shadow, so the listener controls
        // both from the first scroll on.
        if (topBar != null && scrollView != null) {
            final float density = getResources().getDisplayMetrics().density;
            final float minHeightPx = density * 48.0F;
            final float activationThreshold = density * 4.0F;

            if (topBarShadow != null) topBarShadow.setAlpha(0.0F);
            topBar.setBackgroundColor(0);

            scrollView.setOnScrollChangeListener(
                    new ScrollChangeListener(BookDescriptionNewActivity.this, minHeightPx, activationThreshold));
        }

        // The initial heights, margins and paddings are captured once here. The insets listener
        // can then add system-bar insets to these base values on every dispatch instead of
        // stacking insets onto already padded views.
        View insetsRoot = findViewById(R.id.insetsRoot);

        if (insetsRoot != null) {
            final View paddingView = findViewById(R.id.paddingView);
            final View loadingContent = overlayView != null ? overlayView.findViewById(R.id.buttonPulseAnimator) : null;

            final int rootHeight = insetsRoot.getLayoutParams() != null ? insetsRoot.getLayoutParams().height : 0;
            final int topBarHeight = (topBar != null && topBar.getLayoutParams() != null)
                    ? topBar.getLayoutParams().height : 0;
            final int topBarMarginTop = (topBar != null && topBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
                    ? ((ViewGroup.MarginLayoutParams) topBar.getLayoutParams()).topMargin : 0;
            final int topBarShadowHeight = (topBarShadow != null && topBarShadow.getLayoutParams() != null)
                    ? topBarShadow.getLayoutParams().height : 0;

            final int contentInitLeft = paddingView != null ? paddingView.getPaddingLeft() : 0;
            final int contentInitTop = paddingView != null ? paddingView.getPaddingTop() : 0;
            final int contentInitRight = paddingView != null ? paddingView.getPaddingRight() : 0;
            final int contentInitBottom = paddingView != null ? paddingView.getPaddingBottom() : 0;

            final int overlayInitLeft = loadingContent != null ? loadingContent.getPaddingLeft() : 0;
            final int overlayInitTop = loadingContent != null ? loadingContent.getPaddingTop() : 0;
            final int overlayInitRight = loadingContent != null ? loadingContent.getPaddingRight() : 0;
            final int overlayInitBottom = loadingContent != null ? loadingContent.getPaddingBottom() : 0;

            final int popupInitLeft = popupLayout != null ? popupLayout.getPaddingLeft() : 0;
            final int popupInitTop = popupLayout != null ? popupLayout.getPaddingTop() : 0;
            final int popupInitRight = popupLayout != null ? popupLayout.getPaddingRight() : 0;
            final int popupInitBottom = popupLayout != null ? popupLayout.getPaddingBottom() : 0;

            final int scrollInitLeft = scrollView != null ? scrollView.getPaddingLeft() : 0;
            final int scrollInitTop = scrollView != null ? scrollView.getPaddingTop() : 0;
            final int scrollInitRight = scrollView != null ? scrollView.getPaddingRight() : 0;
            final int scrollInitBottom = scrollView != null ? scrollView.getPaddingBottom() : 0;

            // Padding changes on the content view trigger a relayout of the inset root through
            // this listener.
            if (paddingView != null) {
                paddingView.addOnLayoutChangeListener(new LayoutSizeListener(insetsRoot, (byte) 0));
            }

            SafeWindowInsets.apply(insetsRoot, false,
                    new WindowInsetsListener(this, rootHeight, insetsRoot,
                            topBarShadowHeight, topBarHeight, topBarMarginTop,
                            paddingView, contentInitTop, contentInitLeft, contentInitRight, contentInitBottom,
                            loadingContent, overlayInitTop, overlayInitLeft, overlayInitRight, overlayInitBottom,
                            popupInitBottom, popupInitLeft, popupInitTop, popupInitRight,
                            scrollInitBottom, scrollInitLeft, scrollInitTop, scrollInitRight));
        }

        int sdkInt = Build.VERSION.SDK_INT;
        // RenderEffect exists only from API 31, so older devices show the cover unblurred.
        if (sdkInt >= Build.VERSION_CODES.S) {
            if (blurredCover != null) {
                blurredCover.setRenderEffect(
                        RenderEffect.createBlurEffect(
                                48.0F, 48.0F, Shader.TileMode.CLAMP
                        )
                );
            }
        }

        if (descriptionLayout != null) {
            descriptionLayout.setTextColor(getColor(R.color.studio_text_primary));
            descriptionLayout.setMoreLessColor(getColor(R.color.studio_accent));
            descriptionLayout.setTextSize(15);
            descriptionLayout.setMoreLessTextSize(13);
        }

        // Loaded once and reused each time showRewardedAd starts the button pulse.
        readButtonAnimation = AnimationUtils.loadAnimation(this, com.selnotra.notestore.R.anim.read_button_pulse);

        readWithAdButton = findViewById(R.id.readWithAdButton);
        readWithAdButtonAlt = findViewById(R.id.readWithAdButtonAlt);
        if (readWithAdButtonAlt != null) readWithAdButtonAlt.setOnClickListener(new BookDescriptionClickListener(this, (byte) 0));
        if (readWithAdButton != null) readWithAdButton.setOnClickListener(new BookDescriptionClickListener(this, (byte) 1));

        // Keeps the last launch day as an eight-digit day string. The first open on a new day
        // stores it and resets the "clicks" counter that incrementClickCount raises.
        SharedPreferences prefs = this.getSharedPreferences("LAST_LAUNCH_DATE", Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

        if (!prefs.getString("LAST_LAUNCH_DATE", "nodate").contains(today)) {
            // New day: store the date and reset the click counter
            prefs.edit().putString("LAST_LAUNCH_DATE", today).apply();
            getPreferences(MODE_PRIVATE).edit().putInt("clicks", 0).apply();
        }

        SystemBarsHelper.updateSystemBarIcons(BookDescriptionNewActivity.this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("app.broadcast.setCartCount");

        // From API 26 the receiver is registered with the flags overload; older versions use the
        // two-argument form.
        if (sdkInt >= Build.VERSION_CODES.O) {
            registerReceiver(cartCountReceiver, intentFilter, 4);
        } else {
            registerReceiver(cartCountReceiver, intentFilter);
        }

        // The review list shows at most three entries here. The "view all" link appears only when
        // the reply has more than three ratings.
        if (reviewList != null) {
            reviewList.setItemViewCacheSize(10);
            reviewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            reviewAdapter = new BookReviewAdapter(this);
            // Caps the adapter at three reviews to match the viewAllRatings threshold used in
            // onSuccess.
            reviewAdapter.maxItems = 3;
            reviewList.setAdapter(reviewAdapter);
        }

        // Only logged-in users get a cart count read at start. The broadcast receiver covers later
        // changes.
        if (BookBoard.isLoggedIn()) {
            refreshCartCount();
        }

        if (similarBooksList != null) {
            similarBooksList.setHasFixedSize(true);
            similarBooksList.setItemViewCacheSize(10);
            similarBooksList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            booksAdapter = new BooksAdapter(this);
            similarBooksList.setAdapter(booksAdapter);
        }

        if (authorBooksList != null) {
            authorBooksList.setHasFixedSize(true);
            authorBooksList.setItemViewCacheSize(10);
            authorBooksList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            authorBookAdapter = new AuthorBookAdapter(this);
            authorBooksList.setAdapter(authorBookAdapter);
        }

        // A missing extra is left alone rather than read, since getInt would return 0 anyway.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("book_id") != null)
            bookId = getIntent().getExtras().getInt("book_id");

        // Starts the network request. Everything that depends on bookModel happens when its reply
        // arrives.
        loadBookDetail();

        downloadProgress = findViewById(R.id.downloadProgress);
        LinearLayout downloadPercentLayout = findViewById(R.id.downloadPercentLayout);
        downloadPercent = findViewById(R.id.downloadPercent);
        adSlot = findViewById(R.id.progressView_reading_handoff);

        backgroundImage = findViewById(R.id.backgroundImage);

        // A second lookup in case the first one ran before the views were available. Both are
        // needed for the admin visibility switch below.
        if (adminButtonFirst == null) adminButtonFirst = findViewById(R.id.adminButtonFirst);
        if (adminButtonLeft == null) adminButtonLeft = findViewById(R.id.adminButtonLeft);

        BookBoard.currentUserId();
        boolean isAdmin = AdminAccess.isAdmin();

        // Admins see the edit and like entries. Their visibility also decides whether the
        // more-menu shows the matching items.
        if (isAdmin) {
            BaseActivity.showView(adminButtonFirst);
            BaseActivity.showView(adminButtonLeft);
        } else {
            BaseActivity.hideView(adminButtonFirst);
            BaseActivity.hideView(adminButtonLeft);
        }

        // Ad setup is delayed 500 ms and skipped entirely in bookboard mode.
        if (!isBookboardMode()) {
            mainHandler.postDelayed(new BookDescriptionTask(this, (byte) 0), 500L);
        }

        if (buyButtonMaterial != null) buyButtonMaterial.setOnClickListener(new BookDescriptionClickListener(this, (byte) 2));
        if (downloadButton != null) downloadButton.setOnClickListener(new BookDescriptionClickListener(this, (byte) 3));

        // Bookboard mode hides both ad containers, while normal mode shows them. The click limit
        // ends up the same in both branches.
        if (isBookboardMode()) {
            BaseActivity.hideView(adLayout);
            BaseActivity.hideView(adSlot);
            clickLimit = 100000000;
        } else {
            BaseActivity.showView(adSlot);
            BaseActivity.showView(adLayout);
            clickLimit = 100000000;
        }

        // If today's stored clicks already reach the limit, the unlocked layout is shown straight
        // away.
        if (getPreferences(MODE_PRIVATE).getInt("clicks", 0) >= clickLimit) {
            BaseActivity.hideView(freeReadLayout);
            BaseActivity.showView(unlockedLayout);
        }
    }

    /**
     * Reads the count text, shows it, and shows the badge only for a logged-in user with a count
     * other than empty or "0". For example, "0" hides the badge and "3" shows it.
     */
    public final void refreshCartCount() {
        cartCountText = getCartCountText();
        if (cartBadge != null) cartBadge.setText(cartCountText);
        if (BookBoard.isLoggedIn() && !cartCountText.isEmpty() && !cartCountText.equals("0")) {
            BaseActivity.showView(cartBadge);
            BaseActivity.showView(cartBadgeLayout);
        } else {
            BaseActivity.hideView(cartBadge);
            BaseActivity.hideView(cartBadgeLayout);
        }
    }

    /** Lays the page out again once the ad strip is shown and moves the content to scrollY. */
    public final void refreshLayout(int scrollY, boolean smooth) {
        if (scrollView == null) return;
        // Asks for a new layout first so the scroll target is measured against the changed content
        // height.
        scrollView.requestLayout();
        if (smooth) {
            scrollView.smoothScrollTo(0, scrollY);
        } else {
            scrollView.scrollTo(0, scrollY);
        }
    }

    /** The coins for a review were taken (or the request failed): the balance is read again. */
    public final void onRequestCompleted() {
        // Skips the refresh once the activity is closing, since the balance request would update
        // views of a finished screen.
        if (isFinishing() || isDestroyed()) return;
        loadCoinBalance(null);
    }

    /** After a review was deleted, the detail (rating and own review) is loaded again. */
    public static void refreshAfterReview(BookDescriptionNewActivity activity) {
        activity.loadBookDetail();
    }

    /** Adds the book to the wish list or takes it off (the server toggles); reply 96 reloads the detail. */
    public final void toggleFavourite(BookDescriptionModel book, BookDescriptionNewActivity activity) {
        // Does nothing without a book or when isLoginRequired reports that the user must log in
        // first. The reply arrives as flag 96 in onSuccess, which reloads the detail to show the
        // new state.
        if (book == null || activity.isLoginRequired()) return;
        FavouriteRequest request = new FavouriteRequest();
        request.setBookId(book.getBookId());
        // The current user id must parse as an int; the favourite request carries it as a number.
        request.setUserId(Integer.parseInt(BookBoard.currentUserId()));
        activity.showProgress();
        BookBoard.instance.getApi().bookFavourite(activity, request);
    }

    /** The feedback screen about this book (as the report row of the more-menu opens it). */
    public final void openFeedback() {
        if (bookModel == null) return;
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("bookdetail", bookModel);
        startActivity(intent);
    }

    @Override
    public final void showToast(String message) {
        CustomToast toast = new CustomToast(getApplicationContext());
        toast.message = message;
        toast.show();
    }

    /**
     * Buy flow for a printed copy. A usable edition link from the book opens in a custom tab;
     * otherwise a store search for the book name is opened, picking the store from the
     * "selectedCountry" preference. Any failure ends in the fallback dialog.
     */
    public void BuyPaperback(View view) {
        // An edition containing "notavailable" counts as absent. parseWebUri still rejects values
        // it cannot turn into an http(s) link.
        if (bookModel != null && bookModel.getEdition() != null && !bookModel.getEdition().toLowerCase(Locale.US).contains("notavailable")) {
            Uri parsedEdition = parseWebUri(bookModel.getEdition());
            if (parsedEdition != null) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(getColor(R.color.notification_accent));
                openCustomTab(BookDescriptionNewActivity.this, builder.build(), parsedEdition);
                return;
            }
        }
        // Everything from here can fail (no name, no browser), and every failure falls back to
        // showBuyFallbackDialog.
        try {
            SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            // Only the exact value "India" picks the Indian store; any other value, or none, uses
            // the international one.
            boolean isIndia = "India".equals(prefs.getString("selectedCountry", ""));
            String amazonUrl;
            if (isIndia) {
                if (bookModel != null && bookModel.getName() != null) {
                    amazonUrl = "https://www.amazon.in/s?k=" + Uri.encode(bookModel.getName()) + "&i=stripbooks&linkCode=ll2&tag=YOUR_AMAZON_IN_TAG";
                } else {
                    showBuyFallbackDialog();
                    return;
                }
            } else {
                if (bookModel != null && bookModel.getName() != null) {
                    amazonUrl = "https://www.amazon.com/gp/search?ie=UTF8&tag=YOUR_AMAZON_US_TAG&linkCode=ur2&keywords=" + Uri.encode(bookModel.getName());
                } else {
                    showBuyFallbackDialog();
                    return;
                }
            }
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(getApplicationContext().getColor(R.color.notification_accent));
            openCustomTab(BookDescriptionNewActivity.this, builder.build(), Uri.parse(amazonUrl));
        } catch (Exception e) {
            showBuyFallbackDialog();
        }
    }

    /**
     * Offers the store choices in a custom dialog. Both buttons receive the URL-encoded book name,
     * which is empty when no name is known.
     */
    public final void showBuyFallbackDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_buy_fallback, null);
            AppCompatButton yesButton = dialogView.findViewById(R.id.allowBtn);
            AppCompatButton noButton = dialogView.findViewById(R.id.closeBtn);
            builder.setView(dialogView);
            Dialog dialog = builder.create();
            dialog.setCancelable(true);
            // A transparent window background lets the inflated layout's own rounded shape show.
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            String query = "";
            if (bookModel != null && bookModel.getName() != null) query = Uri.encode(bookModel.getName());
            // The byte argument selects which store or action the shared listener runs for each
            // button.
            yesButton.setOnClickListener(new AmazonLinkClickListener(BookDescriptionNewActivity.this, query, (byte) 0));
            noButton.setOnClickListener(new AmazonLinkClickListener(BookDescriptionNewActivity.this, query, (byte) 1));
            dialog.show();
        } catch (Exception e) {
            CustomToast toast = new CustomToast(getApplicationContext());
            toast.message = LocaleHelper.getString(R.string.login_required);
            toast.show();
        }
    }

    /**
     * Opens a link with four fallbacks in turn: a custom tab in the preferred browser, any
     * browsable activity, the in-app web screen, and finally a toast. It returns early on a
     * finishing activity so no new screen is started from it.
     */
    public static void openCustomTab(BookDescriptionNewActivity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Uri target = (uri != null) ? uri : null;
        if (target == null || target.getScheme() == null) {
            target = parseWebUri(uri != null ? uri.toString() : null);
        }
        if (target == null) {
            CustomToast toast = new CustomToast(activity);
            toast.message = LocaleHelper.getString(R.string.login_required);
            toast.show();
            return;
        }
        // When no Custom Tabs browser is found, the package is cleared so the system picks a
        // handler.
        String chromePkg = resolvePreferredCustomTabsPackage(activity);
        try {
            // Setting the package on the shared intent decides which browser launchUrl uses.
            if (chromePkg != null) customTabsIntent.intent.setPackage(chromePkg);
            else customTabsIntent.intent.setPackage(null);
            customTabsIntent.launchUrl(activity, target);
        } catch (Throwable tCustom) {
            // Reached when the custom tab cannot start. A plain VIEW intent with the browsable
            // category tries any browser.
            try {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, target);
                viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(viewIntent);
            } catch (Throwable tView) {
                // Last resort: the in-app web screen receives the link as the "data" extra.
                try {
                    Intent fallback = new Intent(activity, PrivacyActivity.class);
                    fallback.putExtra("data", target.toString());
                    activity.startActivity(fallback);
                } catch (Throwable tWeb) {
                    CustomToast toast = new CustomToast(activity);
                    toast.message = LocaleHelper.getString(R.string.book_report_sent);
                    toast.show();
                }
            }
        }
    }

    public static Uri parseWebUri(String raw) {
        if (raw == null) return null;
        String candidate = raw.trim();
        if (candidate.isEmpty()) return null;
        String lower = candidate.toLowerCase(Locale.US);
        // Any value containing "notavailable" in any case is treated as no link at all.
        if (lower.contains("notavailable")) return null;
        if (lower.startsWith("http://") || lower.startsWith("https://")) { }
        else if (lower.startsWith("www.")) { candidate = "https://" + candidate; }
        else if (lower.contains("amazon.") || lower.contains(".")) { candidate = "https://" + candidate; }
        else return null;
        try {
            Uri u = Uri.parse(candidate);
            String scheme = u.getScheme();
            if (scheme == null) return null;
            scheme = scheme.toLowerCase(Locale.US);
            if (!"http".equals(scheme) && !"https".equals(scheme)) return null;
            String host = u.getHost();
            if (host == null || host.isEmpty()) return null;
            return u;
        } catch (Throwable ignored) {}
        return null;
    }

    // Picks a browser that supports Custom Tabs, preferring the Chrome channels
    private static String resolvePreferredCustomTabsPackage(Context context) {
        final String DEFAULT_CHROME = "com.google.android.apps.chrome";
        try {
            PackageManager pm = context.getPackageManager();
            // A generic https VIEW intent lists every installed browser that can open web pages.
            // Each one is then kept only if it also answers the Custom Tabs service action.
            Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example"));
            activityIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            List<ResolveInfo> activities = pm.queryIntentActivities(activityIntent, 0);
            if (activities == null || activities.isEmpty()) return null;
            ArrayList<String> customTabPackages = new ArrayList<>();
            for (ResolveInfo info : activities) {
                if (info == null || info.activityInfo == null) continue;
                String pkg = info.activityInfo.packageName;
                if (pkg == null || pkg.isEmpty()) continue;
                // Checks each browser package for a Custom Tabs service.
                Intent serviceIntent = new Intent();
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(pkg);
                if (context.getPackageManager().resolveService(serviceIntent, 0) != null) customTabPackages.add(pkg);
            }
            if (customTabPackages.isEmpty()) return null;
            // Preference order is stable, beta, dev, then the remaining listed package. If none of
            // these are present, the first Custom Tabs browser found wins.
            if (customTabPackages.contains("com.android.chrome")) return "com.android.chrome";
            if (customTabPackages.contains("com.chrome.beta")) return "com.chrome.beta";
            if (customTabPackages.contains("com.chrome.dev")) return "com.chrome.dev";
            if (customTabPackages.contains(DEFAULT_CHROME)) return DEFAULT_CHROME;
            return customTabPackages.get(0);
        } catch (Throwable ignored) {}
        return null;
    }

    /**
     * Rebuilds both download tasks for the current book. It looks up existing tasks by book id
     * first so a download already running or finished keeps its status, and creates a fresh task
     * for any missing type. Call it after bookModel changes, before reading either task's status.
     */
    public final void loadDownloadTasks() {
        if (bookModel == null) return;
        // Cleared first so a task from a previous book or reply cannot survive when the lookup
        // finds nothing.
        sampleDownloadTask = null;
        purchasedDownloadTask = null;
        ArrayList<DownloadTask> downloadTasks = FileDownloader.getInstance(BookBoard.instance).getTasksByBook(String.valueOf(bookModel.getBookId()));
        if (!downloadTasks.isEmpty()) {
            for (DownloadTask task : downloadTasks) {
                if (task.fileType.equals("sample")) sampleDownloadTask = task;
                if (task.fileType.equals("purchased")) purchasedDownloadTask = task;
            }
        }
        // A new task from DownloadTask.create starts without a stored download. The button code
        // treats its status as not yet downloaded.
        if (sampleDownloadTask == null) sampleDownloadTask = DownloadTask.create(bookModel, "sample");
        if (purchasedDownloadTask == null) purchasedDownloadTask = DownloadTask.create(bookModel, "purchased");
    }

    /**
     * Slides the first-launch popup in; called from the layout.
     */
    public void ShowPopup(View view) {
        if (popupLayout != null) popupLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.selnotra.notestore.R.anim.popup_slide_in));
    }

    /**
     * Only one sheet is tracked at a time. The previous one is dismissed before the new one
     * replaces it, and onDestroy dismisses the current one.
     */
    public final BottomSheetDialog createBottomSheet(int layoutRes) {
        // Dismissal errors are ignored so opening a new sheet never fails because the old window
        // is already gone.
        if (bottomSheet != null) {
            try { if (bottomSheet.isShowing()) { bottomSheet.dismiss(); } } catch (Exception ignored) {}
        }
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        dialog.setContentView(layoutRes);
        // Starts fully expanded and skips the collapsed state, so a swipe down closes the sheet
        // instead of half-hiding it.
        dialog.getBehavior().setSkipCollapsed(true);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheet = dialog;
        return dialog;
    }

    /**
     * Publisher info sheet. When the author is one of the special names (a fixed author marker or
     * the two public-domain sources), the text names the book's publisher instead.
     */
    public void ShowPopupdis(View view) {
        if (isFinishing() || isDestroyed()) return;
        BottomSheetDialog bottomSheet = createBottomSheet(R.layout.sheet_publisher_info);
        TextView title = bottomSheet.findViewById(R.id.title_book_description_new);
        TextView messageTextView = bottomSheet.findViewById(R.id.messageTextView);
        try {
            String publisherName = "";
            if (authorModel != null) publisherName = authorModel.getName();
            // An authorModel with a null name would throw here. The catch then shows the failure
            // text.
            if (publisherName.contains("Sam Writer") || publisherName.contains("Gutenberg") || publisherName.contains("librivox")) {
                publisherName = bookModel != null ? bookModel.getPublisher() : "";
            }
            if (messageTextView != null) messageTextView.setText(LocaleHelper.getString(R.string.book_more_by).trim() + " " + StringUtils.toTitleCase(publisherName));
        } catch (Exception e) {
            if (messageTextView != null) messageTextView.setText(LocaleHelper.getString(R.string.book_more_by_failed));
        }
        Button closeButton = bottomSheet.findViewById(R.id.closeButton);
        Button whatsappButton = bottomSheet.findViewById(R.id.whatsappButton);
        // Listeners are set only on buttons present in the layout. The byte picks the action in
        // the shared listener class.
        if (whatsappButton != null) whatsappButton.setOnClickListener(new BookDescriptionClickListener(BookDescriptionNewActivity.this, (byte) 10));
        if (title != null) title.setOnClickListener(new SheetDismissListener(bottomSheet, (byte) 9));
        if (closeButton != null) closeButton.setOnClickListener(new BookDescriptionClickListener(BookDescriptionNewActivity.this, (byte) 11));
        bottomSheet.show();
    }

    /**
     * Handles the read-button download. It opens a finished file, discards a file that is too
     * small, ignores taps while a download is running, or starts a new download with a limit of
     * two attempts. Every exit that does not start a download clears isPurchaseRequested.
     */
    public final void startPurchasedDownload() {
        try { SoftHaptics.light(getWindow() != null ? getWindow().getDecorView() : null); } catch (Throwable ignored) {}
        // Without network nothing is started and the pending open request is dropped.
        if (!NetworkUtils.isNetworkAvailable(BookDescriptionNewActivity.this)) {
            isPurchaseRequested = false;
            showNoInternet();
            return;
        }
        // A task without a URL cannot be downloaded, so it is reported and the open request
        // cleared.
        if (purchasedDownloadTask == null || StringUtils.isEmpty(purchasedDownloadTask.url)) {
            isPurchaseRequested = false;
            showToast(getString(R.string.download_url_missing));
            return;
        }
        int status = purchasedDownloadTask.status;
        SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        // Status 3 is handled as a finished download and 1 as a running one (this method sets 1
        // after enqueueing). Every other value starts a download.
        switch (status) {
            case 3: {
                File downloadedFile = new File(purchasedDownloadTask.getFilePath());
                // A finished file counts as valid only when it exists and is larger than 1024
                // bytes. For example, a 500-byte leftover is deleted and the task reset to status
                // 0, so the next tap downloads again.
                boolean isValidDownload = downloadedFile.exists() && downloadedFile.length() > 1024L;
                if (isValidDownload) {
                    retryCount = 0;
                    prefs.edit().putInt("retry_count", 0).apply();
                    boolean wasPurchaseRequest = isPurchaseRequested;
                    isPurchaseRequested = false;
                    // The static pendingOpen carries whether this open came from a purchase-flow
                    // request.
                    FileDownloader.pendingOpen = wasPurchaseRequest;
                    FileDownloader.openDownloadedFile(BookDescriptionNewActivity.this, purchasedDownloadTask);
                } else {
                    isPurchaseRequested = false;
                    // The broken file is removed and the status reset, so
                    // updateDownloadButtonState and the next tap see it as not downloaded.
                    if (downloadedFile.exists()) downloadedFile.delete();
                    purchasedDownloadTask.status = 0;
                    showToast(LocaleHelper.getString(R.string.download_restarted));
                    retryCount = 0;
                    if (readButton != null) readButton.setText(getString(R.string.book_read));
                }
                break;
            }
            // A download is already in flight, so the tap is ignored to avoid a second enqueue.
            case 1: {
                return;
            }
            default: {
                // retryCount allows two starts per session. For example, after two failed attempts
                // a third tap shows the gave-up toast and resets the count to 0.
                if (retryCount < 2) {
                    retryCount++;
                    if (downloadProgress != null) { downloadProgress.setVisibility(View.VISIBLE); downloadProgress.setIndeterminate(false); downloadProgress.setProgress(0); }
                    if (readButton != null) readButton.setText(getString(R.string.book_downloading));
                    loadingHandler.removeCallbacks(loadingAnimationRunnable);
                    loadingHandler.post(loadingAnimationRunnable);
                    // The percentage label is shown only for epub files.
                    if (Common.isEpub(purchasedDownloadTask.url)) { if (downloadPercent != null) { downloadPercent.setVisibility(View.VISIBLE); downloadPercent.setText("0%"); } }
                    // The returned id is the WorkManager work id; an empty id means nothing was
                    // enqueued.
                    String id = FileDownloader.getInstance(BookBoard.instance).startDownload(purchasedDownloadTask, false);
                    // Undoes every UI change made above and clears state, so a failed enqueue
                    // leaves the button as it was.
                    if (StringUtils.isEmpty(id)) {
                        loadingHandler.removeCallbacks(loadingAnimationRunnable); loadingFrameIndex = 0; isPurchaseRequested = false; retryCount = 0;
                        if (downloadProgress != null) downloadProgress.setVisibility(View.GONE); if (downloadPercent != null) downloadPercent.setVisibility(View.GONE);
                        if (readButton != null) readButton.setText(getString(R.string.book_read));
                        showToast(LocaleHelper.getString(R.string.purchase_failed)); break;
                    }
                    // Marked as running so a repeated tap hits the status 1 case and returns.
                    purchasedDownloadTask.status = 1;
                    if (downloadRetryRunnable != null) retryHandler.removeCallbacks(downloadRetryRunnable);
                    // Watchdog in case the download never reports back
                    downloadRetryRunnable = new BookDescriptionTask(BookDescriptionNewActivity.this, (byte) 8); retryHandler.postDelayed(downloadRetryRunnable, 90000L);
                    // Observing with the activity as lifecycle owner means LiveData stops
                    // delivering when the activity is destroyed.
                    WorkManagerImpl workManager = WorkManagerImpl.getInstance(BookDescriptionNewActivity.this); LiveData liveData = workManager.getWorkInfoByIdLiveData(UUID.fromString(id));
                    liveData.observe(BookDescriptionNewActivity.this, new BookDescriptionNewActivity$4(BookDescriptionNewActivity.this, prefs, liveData));
                } else {
                    // Out of attempts: the count is reset both in memory and in "app_prefs" so the
                    // next session starts fresh.
                    isPurchaseRequested = false; showToast(LocaleHelper.getString(R.string.book_download_gave_up)); retryCount = 0; prefs.edit().putInt("retry_count", 0).apply();
                    if (readButton != null) readButton.setText(getString(R.string.book_read));
                }
                break;
            }
        }
    }

    /**
     * Builds the tutorial from whichever targets are currently on screen, in the order read
     * button, favourite, then more. It returns false without starting anything when none qualify,
     * so callers know whether a sequence ran.
     */
    public final boolean showTutorial() {
        ArrayList<TapTarget> targets = new ArrayList<>();
        View readTarget = readButton != null && readButton.isShown() ? readButton : (readWithAdButton != null && readWithAdButton.isShown() ? readWithAdButton : null);
        if (readTarget != null) targets.add(createTapTarget(readTarget, LocaleHelper.getString(R.string.tap_target_read_title), LocaleHelper.getString(R.string.tap_target_read_desc)));
        View readFavTarget = findViewById(R.id.readFavTarget);
        // The favourite target is used only when fully visible. For example, if the view is 48 px
        // tall but its visible rect is 30 px, it is skipped.
        if (readFavTarget != null && readFavTarget.isShown()) { Rect visibleFavRect = new Rect(); if (readFavTarget.getGlobalVisibleRect(visibleFavRect) && visibleFavRect.height() >= readFavTarget.getHeight()) targets.add(createTapTarget(readFavTarget, LocaleHelper.getString(R.string.tap_target_favourite_title), LocaleHelper.getString(R.string.tap_target_favourite_desc)));
        }
        View moreTarget = findViewById(R.id.moreTarget);
        if (moreTarget != null && moreTarget.isShown()) targets.add(createTapTarget(moreTarget, LocaleHelper.getString(R.string.tap_target_more_title), LocaleHelper.getString(R.string.tap_target_more_desc)));
        if (targets.isEmpty()) { return false; }
        TapTargetSequence sequence = new TapTargetSequence(BookDescriptionNewActivity.this);
        sequence.targets(targets);
        // A dismissed target moves on to the next one instead of ending the whole sequence.
        sequence.continueOnCancel(true);
        sequence.listener(new BookDescriptionNewActivity$12());
        sequence.start();
        return true;
    }

    /**
     * Shared styling for each tutorial target. The colours are passed as resource ids, which the
     * TapTarget builder resolves itself.
     */
    public static TapTarget createTapTarget(View view, String title, String description) { TapTarget target = TapTarget.forView(view, title, description); target.outerCircleColor(R.color.studio_accent); target.outerCircleAlpha(0.96F); target.targetCircleColor(R.color.studio_chip_bg); target.titleTextSize(20); target.descriptionTextSize(16); target.titleTextColor(R.color.studio_on_accent); target.descriptionTextColor(R.color.studio_on_accent); target.drawShadow(true); target.tintTarget(true); return target; }

    /**
     * Ends the loading state. It fades the banner in once, stops the pulse, and fades the overlay
     * out over 200 ms; the end action then runs task 2. Calling it again while the overlay is
     * hidden only skips both parts.
     */
    public final void hideLoadingBanner() {
        // Alpha starts at 0 before the view becomes visible so the banner does not flash at full
        // opacity before fading in.
        if (!isBannerShown) { View banner = findViewById(R.id.banner); if (banner != null) { isBannerShown = true; banner.setAlpha(0.0F); banner.setVisibility(View.VISIBLE); banner.animate().alpha(1.0F).setDuration(180L).start(); } }
        // The pulse is cancelled and nulled before the fade so startLoadingAnimation can build a
        // new one later.
        if (overlayView != null && overlayView.getVisibility() == View.VISIBLE) { if (buttonPulseAnimator != null) { buttonPulseAnimator.cancel(); buttonPulseAnimator = null; } overlayView.animate().alpha(0.0F).setDuration(200L).withEndAction(new BookDescriptionTask(BookDescriptionNewActivity.this, (byte) 2)).start(); }
    }

    /**
     * Entry point for ad setup. It returns for ad-free users, hides ads in bookboard mode, and
     * otherwise starts ad initialisation once on a worker thread.
     */
    public final void loadAdsIfNeeded() {
        if (isFinishing() || isDestroyed() || isAdFree()) return;
        sharedPrefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        if (isBookboardMode()) { BaseActivity.hideView(adLayout); return; }
        // The background thread keeps ad SDK initialisation off the main thread.
        if (!isAdLoadingFlag.getAndSet(true)) { new Thread(new BookDescriptionTask(this, (byte) 9)).start(); }
    }

    /**
     * Loads and shows a rewarded ad to unlock reading. Each guard shows why no ad can start, and
     * once the load begins the button is disabled until the listener answers.
     */
    public final void showRewardedAd() {
        if (isFinishing() || isDestroyed()) return;
        // A second tap during a load is dropped.
        if (isRewardAdLoading) return;

        // No consent manager, or no permission to request ads, means no rewarded load at all.
        if (consentManager == null || !consentManager.consentInformation.canRequestAds()) {
            showToast(getString(R.string.ads_consent_required));
            return;
        }

        // An uninitialised SDK starts the one-time setup and shows a toast, but loads no ad this
        // time.
        if (!MobileAds.isInitialized()) {
            loadAdsIfNeeded();
            showToast(LocaleHelper.getString(R.string.book_unlocked));
            return;
        }

        // Set before the load starts so a quick second tap is refused.
        isRewardAdLoading = true;

        // The button pulses and stays disabled while the ad loads.
        if (readWithAdButton != null) {
            if (readButtonAnimation != null) readWithAdButton.startAnimation(readButtonAnimation);
            readWithAdButton.setEnabled(false);
        }
        if (adStatusView != null) adStatusView.setText(LocaleHelper.getString(R.string.book_ad_loading));

        // The listener created with byte 0 receives the load and reward results for this screen.
        AdPreloadHub.loadAndShowRewarded(this, "YOUR_REWARDED_AD_UNIT_ID", new BookDescriptionListener(this, (byte) 0),
                false);
    }

    /**
     * Layout click handler that adds haptic feedback before the shared rewarded-ad path.
     */
    public void showRewardedVideo(View view) {
        if (view != null) SoftHaptics.light(view);
        showRewardedAd();
    }

    /**
     * Starts one native ad load while the screen is resumed. Bookboard mode, a finishing screen or
     * a load already running return early.
     */
    public final void loadNativeAd() {
        if (!isResumed || isFinishing() || isDestroyed() || isBookboardMode() || isNativeAdLoading) return;

        // An uninitialised SDK only triggers initialisation; no native load happens in this call.
        if (!MobileAds.isInitialized()) { loadAdsIfNeeded(); return; }

        // When the unit is disabled, the ad slot is hidden and nothing is requested.
        if (!AdMobIds.isEnabled("YOUR_NATIVE_AD_UNIT_ID")) {
            BaseActivity.hideView(adSlot);
            return;
        }

        // Reset only in the exception path here; the load callback handles the other outcomes.
        isNativeAdLoading = true;
        NativeAdRequest request = new NativeAdRequest.Builder("YOUR_NATIVE_AD_UNIT_ID", Arrays.asList(NativeAd.NativeAdType.NATIVE)).build();
        try {
            NativeAdLoader.load(request, new BookDescriptionNewActivity$11(this));
        } catch (Exception e) {
            isNativeAdLoading = false;
            BaseActivity.hideView(adSlot);
        }
    }

    /**
     * Chooses between the two read-with-ad buttons by whether a preloaded rewarded ad is ready.
     * Any failure to ask counts as no ad.
     */
    public final void updateAdAvailability() {

        // Called from background threads too, so it re-posts itself to the UI thread before
        // touching views.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new BookDescriptionTask(BookDescriptionNewActivity.this, (byte) 12));
            return;
        }

        boolean initialized = false;
        try {
            initialized = MobileAds.isInitialized();
        } catch (Throwable ignored) {}

        // The preloader may throw IllegalStateException, which is read as no ad available.
        boolean adAvailable;
        if (initialized) {
            try {
                adAvailable = RewardedAdPreloader.isAdAvailable("YOUR_REWARDED_AD_UNIT_ID");
            } catch (IllegalStateException ignored) {
                adAvailable = false;
            }
        } else {
            adAvailable = false;
        }

        // A ready ad shows the alternate button. Without one the primary button shows and the
        // background image is hidden.
        if (adAvailable) {
            if (readWithAdButton != null) readWithAdButton.setVisibility(View.GONE);
            if (readWithAdButtonAlt != null) readWithAdButtonAlt.setVisibility(View.VISIBLE);
        } else {
            if (readWithAdButton != null) readWithAdButton.setVisibility(View.VISIBLE);
            if (readWithAdButtonAlt != null) readWithAdButtonAlt.setVisibility(View.GONE);
            if (backgroundImage != null) backgroundImage.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the resumed flag so loadNativeAd stops, and removes the pending hide task.
     */
    @Override public final void onPause() { isResumed = false; if (hideButtonRunnable != null) { mainHandler.removeCallbacks(hideButtonRunnable); }
        super.onPause(); }

    /**
     * Each return to the screen refreshes the system bar icons and rechecks whether a rewarded ad
     * is ready.
     */
    @Override public final void onResume() { super.onResume(); isResumed = true; SystemBarsHelper.updateSystemBarIcons(BookDescriptionNewActivity.this);
        updateAdAvailability(); }

    /**
     * Any result from any screen started here reloads the detail, so purchases, reviews or edits
     * made elsewhere show up.
     */
    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data); loadBookDetail(); }

    /**
     * Tears everything down before super.onDestroy: animations, handler messages, the native ad,
     * open sheets and the receiver. Queued tasks or dialogs therefore cannot touch the destroyed
     * window.
     */
    @Override
    public final void onDestroy() {
        isResumed = false;

        if (buttonPulseAnimator != null) { buttonPulseAnimator.cancel(); buttonPulseAnimator = null; }
        if (overlayView != null) overlayView.animate().cancel();

        if (hideButtonRunnable != null) { mainHandler.removeCallbacks(hideButtonRunnable); hideButtonRunnable = null; }
        if (downloadRetryRunnable != null) { retryHandler.removeCallbacks(downloadRetryRunnable); downloadRetryRunnable = null; }
        // Clears every message left on all three handlers, including detail tasks posted with
        // delays.
        mainHandler.removeCallbacksAndMessages(null);
        loadingHandler.removeCallbacksAndMessages(null);
        if (retryHandler != null) retryHandler.removeCallbacksAndMessages(null);

        // The native ad holds resources until destroy() is called, so it is released and the field
        // nulled.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        // dismiss dialogs to avoid window leak
        if (bottomSheet != null) { try { if (bottomSheet.isShowing()) bottomSheet.dismiss(); } catch (Exception ignored) {} }
        if (purchaseSheet != null) { try { if (purchaseSheet.isShowing()) purchaseSheet.dismiss(); } catch (Exception ignored) {} }

        // Unregistering throws when the receiver was never registered (for example after an early
        // finish), so errors are ignored.
        try { unregisterReceiver(cartCountReceiver); } catch (Exception ignored) {}

        super.onDestroy();
    }

    /**
     * Requests the book detail for bookId, adding the user id when logged in so the reply includes
     * user-specific data. The reply arrives as flag 98 in onSuccess or onApiError.
     */
    public final void loadBookDetail() {
        if (isFinishing() || isDestroyed()) return;

        // Without network the loading state is ended. On the first load the screen closes, while a
        // later refresh keeps the data already shown.
        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            hideLoadingBanner();
            showNoInternet();
            if (bookModel == null) finish();
            return;
        }

        BookDetailRequest bookDetailRequest = new BookDetailRequest();
        bookDetailRequest.setBookId(bookId);

        if (BookBoard.isLoggedIn())
            bookDetailRequest.setUserId(String.valueOf(BookBoard.getCurrentUser().getId()));
        if (topBar != null) {
            topBar.setVisibility(View.VISIBLE);
        }

        // The first load uses the full pulsing overlay. Reloads keep the content and show the
        // progress indicator with the semi-transparent overlay instead.
        if (bookModel == null) {
            startLoadingAnimation();
        } else {
            showProgress();
            if (loadingOverlay != null) {
                loadingOverlay.setVisibility(View.VISIBLE);
            }
        }
        BookBoard.instance.getApi().getBookDetail(bookDetailRequest, this);
    }

    /**
     * Reads the "bookboard" flag from the "MyPref" preferences; false when it was never stored.
     */
    public final boolean isBookboardMode() {
        return getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("bookboard", false);
    }

    /**
     * True only for a paid book not yet bought, with a usable raw sample path, whose resolved
     * sample path is an epub.
     */
    public final boolean hasSampleFile() {
        if (!isPaidUnpurchased()) return false;
        if (!hasSampleUrl()) return false;
        String filePath = bookModel.getFileSamplePath();
        return filePath != null && Common.isEpub(filePath);
    }

    /**
     * Dispatches API replies by flag. Most cases end the progress UI. Flags 104, 121 and 97 toast
     * and reload, 108 toasts and refreshes after a review change, 125 only toasts, 134 updates the
     * download count, 96 reloads, and 98 carries the full book detail that fills the page.
     */
    @Override
    public final void onSuccess(int flag, Object result) {

        switch (flag) {
            // These three replies only need the server message shown and a fresh detail load.
            case 104:
            case 121:
            case 97:
                showToast(((BaseResponse) result).getMessage());
                loadBookDetail();
                hideProgress();
                if (loadingOverlay != null) {
                    loadingOverlay.setVisibility(View.GONE);
                }
                break;

            // The refresh after a review change reloads the detail so the rating and own review
            // update.
            case 108:
                showToast(((BaseResponse) result).getMessage());
                hideProgress();
                if (loadingOverlay != null) {
                    loadingOverlay.setVisibility(View.GONE);
                }
                refreshAfterReview(BookDescriptionNewActivity.this);
                break;

            // Only reports the server message; the page data is not reloaded.
            case 125:
                hideProgress();
                if (loadingOverlay != null) {
                    loadingOverlay.setVisibility(View.GONE);
                }
                showToast(((BaseResponse) result).getMessage());
                break;

            // Updates the download count unless the book is audio, whose count field keeps its
            // placeholder dash.
            case 134:
                if (result instanceof BookCountResponse && downloadCountView != null) {
                    // Audio books keep their own placeholder instead of a download count
                    if (bookModel != null && bookModel.getFilePath() != null && bookModel.getFilePath().contains(".mp3")) {
                        return;
                    }
                    downloadCountView.setText(formatCount(Integer.valueOf(((BookCountResponse) result).getDownloadCount())));
                }
                break;

            // The favourite toggle reply, which reloads the detail so the new state is shown.
            case 96:
                loadBookDetail();
                break;

            // The detail reply. It fills the user review block, license text, file URLs, title,
            // metadata, hashtags, rating, counts, favourite icon, buttons, format labels, age
            // badges and prices from the first book. It then fills author info, caches the book,
            // ends loading and schedules the first-launch tip, the recently-viewed write and the
            // delayed task 19.
            case 98:
                if (isFinishing() || isDestroyed()) return;
                hideProgress();
                if (loadingOverlay != null) loadingOverlay.setVisibility(View.GONE);

                BookDescriptionResponse response = null;
                if (result instanceof BookDescriptionResponse) {
                    response = (BookDescriptionResponse) result;
                }
                // An empty or unexpected reply ends loading. Only the first load shows the coins
                // sheet; a reload keeps the existing page.
                if (response == null || response.getBookDetail() == null || response.getBookDetail().isEmpty()) {
                    hideLoadingBanner();
                    // Falls back to a toast if the sheet cannot be shown.
                    if (bookModel == null) {
                        try {
                            showCoinsSheet();
                        } catch (Exception e) {
                            CustomToast toast = new CustomToast(getApplicationContext());
                            toast.message = LocaleHelper.getString(R.string.book_added_to_cart);
                            toast.show();
                        }
                    }
                    return;
                }
                // Stored for later use by other handlers of the activity.
                bookDescriptionResponse = response;
                if (response.getUserReviewData() != null) {
                    ReviewModel reviewModel = response.getUserReviewData();
                    if (reviewModel != null && userReviewLayout != null) {
                        userReviewLayout.setVisibility(View.VISIBLE);
                        if (userNameView != null)
                            userNameView.setText(BookBoard.getUserName());

                        // The reviewer image is set through a posted task so it runs after the
                        // current view work.
                        mainHandler.post(new BookDescriptionTask(this, (byte) 4));
                        if (ratingBar != null) ratingBar.setRating(reviewModel.getRate());
                        if (reviewDateView != null) reviewDateView.setText(reviewModel.getCreatedAt());
                        if (reviewTextView != null) reviewTextView.setText(reviewModel.getReview());
                        BaseActivity.hideView(findViewById(R.id.btn_write_review));
                    }
                } else {
                    if (userReviewLayout != null) userReviewLayout.setVisibility(View.GONE);
                    BaseActivity.showView(findViewById(R.id.btn_write_review));
                }

                // The link appears only with more than three ratings, matching the adapter's cap
                // of three.
                if (viewAllRatings != null) {
                    if (response.getBookratingdata() != null && response.getBookratingdata().size() > 3) {
                        BaseActivity.showView(viewAllRatings);
                        viewAllRatings.setOnClickListener(new BookDescriptionClickListener(BookDescriptionNewActivity.this, (byte) 9));
                    } else {
                        BaseActivity.hideView(viewAllRatings);
                    }
                }
                // Only the first book in the list is used.
                if (response.getBookDetail() != null && !response.getBookDetail().isEmpty()) {
                    bookModel = response.getBookDetail().get(0);
                    String authorName = bookModel.getAuthorName();
                    String publisher = bookModel.getPublisher();
                    String description = bookModel.getDescription();
                    // License detection by case-insensitive markers in author, publisher and
                    // description. The first match in the order below wins. For example, a
                    // description mentioning both public-domain and "cc by" gets the public-domain
                    // text.
                    boolean isBookBoard = containsIgnoreCase(authorName, "bookboard") || containsIgnoreCase(authorName, "originals") || containsIgnoreCase(publisher, "bookboard");
                    boolean isProjectGutenberg = containsIgnoreCase(authorName, "gutenberg") || containsIgnoreCase(publisher, "gutenberg") || containsIgnoreCase(description, "project gutenberg");
                    boolean isLibriVox = containsIgnoreCase(authorName, "librivox") || containsIgnoreCase(publisher, "librivox") || containsIgnoreCase(description, "librivox");
                    boolean isCreativeCommons = containsIgnoreCase(description, "creative commons") || containsIgnoreCase(description, "cc by") || containsIgnoreCase(description, "cc0");
                    if (isBookBoard) {
                        if (licenseView != null) licenseView.setText("Official publication by BookBoard. All rights reserved by respective creators.");
                    } else if (isProjectGutenberg) {
                        if (licenseView != null) licenseView.setText("Provided by Project Gutenberg. This work is verified in the Public Domain.");
                    } else if (isLibriVox) {
                        if (licenseView != null) licenseView.setText("Audiobook recording provided by LibriVox. Based on public domain materials.");
                    } else if (isCreativeCommons) {
                        if (licenseView != null) licenseView.setText("Distributed under Creative Commons licensing. Attributions apply.");
                    } else {
                        if (licenseView != null) licenseView.setText("Content may be provided by authors, publishers, or users. Rights holders may submit a DMCA takedown request to our copyright support team.");
                    }
                    // Picks the sample URL. A usable raw sample path is prefixed with the CDN
                    // base. Otherwise a free or purchased book points its sample at the full file,
                    // and a paid unpurchased book has no sample. For example, a free book with
                    // sample "notavailable" and file "a.epub" gets the CDN path of "a.epub" as its
                    // sample.
                    String sampleFile = bookModel.getFile_sample_path1();
                    boolean containssamplePath = (sampleFile != null && !sampleFile.isEmpty() && !sampleFile.equalsIgnoreCase("null") && !sampleFile.contains("notavailable"));
                    // A price of exactly 0.0 counts as free, the same rule as isFreeOrPurchased.
                    boolean purchased = (bookModel.getIsPurchased() == 1 || bookModel.getUnitPrice() == 0.0);
                    // Uses the same validity test as hasSampleUrl on the raw sample path.
                    if (containssamplePath) {
                        bookModel.setFileSamplePath("https://cdn.example/" + sampleFile);
                    } else if (purchased) {
                        String full = String.valueOf(bookModel.getFile_path1());
                        if (full.equals("notavailable") || full.equalsIgnoreCase("null")) bookModel.setFileSamplePath(null); else bookModel.setFileSamplePath("https://cdn.example/" + full);
                    } else { bookModel.setFileSamplePath(null); }
                    // The model's file and cover paths become full CDN URLs here. Every later
                    // getFilePath or getFrontCover call sees the prefixed value.
                    bookModel.setFilePath("https://cdn.example/" + bookModel.getFile_path1());
                    bookModel.setFrontCover("https://cdn.example/" + bookModel.getFrontCover1());
                    String backS3 = String.valueOf(bookModel.getBackCover1());
                    // A back cover marked "notavailable" is replaced by a fixed placeholder image.
                    if (!backS3.equals("notavailable")) { bookModel.setBackCover("https://cdn.example/" + backS3); } else { bookModel.setBackCover("https://api.example/public/uploads/free/notavailable.png"); }
                    // Posted only on the first reply per activity, with a 200 ms delay.
                    if (!isDetailTaskPosted) { isDetailTaskPosted = true; mainHandler.postDelayed(new BookDescriptionTask(BookDescriptionNewActivity.this, (byte) 5), 200L); }
                    if (titleView != null) {
                        titleView.setText(bookModel.getName());
                    }

                    if (titleText != null) {
                        titleText.setText(bookModel.getName());
                    }

                    // Rebuilds the metadata rows from scratch on each reply. Each empty value is
                    // dropped by nonEmptyOrNull, and the whole section hides when no row remains.
                    LinearLayout metadataLayout = findViewById(R.id.metadataLayout);
                    View metadataSection = findViewById(R.id.metadataSection);
                    if (metadataLayout != null && metadataSection != null) {
                        metadataLayout.removeAllViews();
                        String category = nonEmptyOrNull(bookModel.getCategoryName());
                        String subcategory = nonEmptyOrNull(bookModel.getSubcategoryName());
                        // Merges category and subcategory. For example, "Fiction" and "Mystery"
                        // give "Fiction · Mystery", while "Fiction" and "fiction" give just
                        // "Fiction". Without a category the subcategory stands alone.
                        if (category == null) {
                            category = subcategory;
                        } else if (subcategory != null && !subcategory.equalsIgnoreCase(category)) {
                            category = TextUtils2.concatThree(category, " \u00b7 ", subcategory);
                        }
                        addMetadataRow(metadataLayout, R.string.book_meta_publisher, nonEmptyOrNull(bookModel.getPublisher()));
                        addMetadataRow(metadataLayout, R.string.book_meta_category, category);
                        addMetadataRow(metadataLayout, R.string.book_meta_published, nonEmptyOrNull(bookModel.getDateOfPublication()));
                        addMetadataRow(metadataLayout, R.string.book_meta_isbn, nonEmptyOrNull(bookModel.getIsbn()));
                        // Visible only if at least one row was added.
                        metadataSection.setVisibility(metadataLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                    }

                    if (languageView != null) {
                        String language = bookModel.getLanguage();

                        // An empty or missing language shows "English"; any other value is
                        // trimmed.
                        languageView.setText(StringUtils.isEmpty(language) ? "English" : language.trim());
                    }

                    if (descriptionLayout != null) {
                        descriptionLayout.setContent(bookModel.getDescription(), new HashMap<>());
                    }
                    String description1 = bookModel.getDescription();
                    ArrayList<String> hashtags = new ArrayList<>();

                    // Collects every hashtag in the description, in order. Duplicates are kept.
                    if (description1 != null && !description1.isEmpty()) {
                        Matcher matcher = hashtagPattern.matcher(description1);
                        while (matcher.find()) {
                            hashtags.add(matcher.group(1)); // without "#" symbol
                        }
                    }

                    RecyclerView detailRecyclerView = findViewById(R.id.detailRecyclerView);

                    // A fresh adapter is installed on every reply; the list is hidden when no tags
                    // were found.
                    if (detailRecyclerView != null) {
                        detailRecyclerView.setVisibility(hashtags.isEmpty() ? View.GONE : View.VISIBLE);
                        detailRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                        BookDescriptionListener listener = new BookDescriptionListener(BookDescriptionNewActivity.this, (byte) 2);
                        TagAdapter adapter = new TagAdapter();
                        adapter.tags = hashtags;
                        adapter.listener = listener;
                        detailRecyclerView.setAdapter(adapter);
                    }

                    // A rating of 0 or below hides the label. For example, 4.26 is shown as "4.3"
                    // with the default locale's decimal mark.
                    float totalRating = (float) bookModel.getTotalRating();

                    if (ratingText != null) {
                        if (totalRating > 0.0F) {
                            ratingText.setText(String.format(Locale.getDefault(), "%.1f", Float.valueOf(totalRating)));
                            ratingText.setVisibility(View.VISIBLE);
                        } else {
                            ratingText.setText("");
                            ratingText.setVisibility(View.GONE);
                        }
                    }

                    // The detail's count is shown here; a later flag 134 reply can replace it.
                    if (downloadCountView != null)
                        downloadCountView.setText(formatCount(Integer.valueOf(bookModel.getDownloadCount())));

                    if (pageCountView != null) {
                        String pageCount = bookModel.getPage_count();
                        // A missing page count shows an em dash.
                        pageCountView.setText(StringUtils.isEmpty(pageCount) ? "\u2014" : pageCount);
                    }

                    if (reviewCountView != null) {
                        int totalReviews = bookModel.getTotalReview();
                        // Zero reviews uses the "no reviews" text instead of a count.
                        String text = totalReviews > 0 ? getString(R.string.book_reviews_count, Integer.valueOf(totalReviews)) : getString(R.string.book_no_reviews);
                        reviewCountView.setText(text);
                    }
                    if (favouriteIcon != null) {
                        // 0 = off : 1 = on
                        if (bookModel.getIsFavourite() == 1) {
                            favouriteIcon.setImageDrawable(getDrawable(R.drawable.ic_favourite_off));
                        } else {
                            favouriteIcon.setImageDrawable(getDrawable(R.drawable.ic_favourite_on));
                        }
                    }

                    // These three calls each rebuild the download tasks first, so the buttons
                    // reflect the files for this reply.
                    updateFavouriteVisibility();
                    updateUnlockButton();
                    updateDownloadButton();
                    // Paid and not bought: the purchase button and free-read layout show, and read
                    // is hidden. Otherwise read shows only when a file URL exists, and the
                    // favourite icon is hidden.
                    if (bookModel.getIsPurchased() != 1 && bookModel.getUnitPrice() != 0.0) {
                        updateBuyButton();
                        BaseActivity.showView(purchaseButton);
                        BaseActivity.hideView(readButton);
                        BaseActivity.showView(freeReadLayout);
                        BaseActivity.hideView(unlockedLayout);
                    } else {
                        updateBuyButton();
                        BaseActivity.hideView(purchaseButton);

                        // After the CDN prefixing above, the file path is never empty here, so
                        // this check mainly covers a null model.
                        boolean hasFile = bookModel != null &&
                                bookModel.getFilePath() != null &&
                                !bookModel.getFilePath().isEmpty();
                        if (hasFile) {
                            BaseActivity.showView(readButton);
                        } else {
                            BaseActivity.hideView(readButton);
                        }

                        BaseActivity.hideView(favouriteIcon);
                    }
                    // The discount label is hidden when the discount prints as "0.0"; otherwise it
                    // shows the formatted percentage.
                    if (discountView != null) {
                        boolean discounthide = String.valueOf(bookModel.getDiscount()).equalsIgnoreCase("0.0");
                        if (discounthide) {
                            discountView.setVisibility(View.GONE);
                        } else {
                            discountView.setVisibility(View.VISIBLE);
                            discountView.setText(Common.formatDiscount(bookModel.getDiscount()) + "% \nOff");
                        }
                    }

                    // Format matching is case-insensitive; "audio" and "video" decide both the
                    // tabs and the button texts.
                    String format2 = bookModel.getFormat() != null
                            ? bookModel.getFormat().toLowerCase(Locale.ROOT)
                            : "";

                    boolean isAudioTab = format2.contains("audio");
                    boolean isVideoTab = format2.contains("video");
                    // Reset to the reading texts first, so a switch from an audio book back to a
                    // text book does not keep old labels.
                    readButtonLabel = "Read with Ad";
                    unlockedMessage = "Read unlocked.";

                    if (bookModel != null) {
                        String format = bookModel.getFormat();
                        if (format != null) {
                            format = format.trim().toLowerCase(Locale.ROOT);

                            if (format.contains("audio")) {
                                readButtonLabel = "Listen with Ad";
                                unlockedMessage = "Listen unlocked.";
                            } else if (format.contains("video")) {
                                readButtonLabel = "Watch with Ad";
                                unlockedMessage = "Video unlocked.";
                            }
                        }
                    }

                    if (readWithAdButton != null) {
                        readWithAdButton.setText(readButtonLabel);
                    }

                    if (readWithAdButtonAlt != null) {
                        readWithAdButtonAlt.setText(readButtonLabel);
                    }

                    // Only audio and video formats change the read label here; other books keep
                    // the label set by the download-state methods.
                    if (readButton != null) {
                        if (isAudioTab) {
                            readButton.setText(R.string.book_listen);
                        } else if (isVideoTab) {
                            readButton.setText(R.string.book_watch);
                        }
                    }

                    if (tabAudioLayout != null) {
                        tabAudioLayout.setVisibility(isAudioTab ? View.VISIBLE : View.GONE);
                    }

                    if (tabVideoLayout != null) {
                        tabVideoLayout.setVisibility(isVideoTab ? View.VISIBLE : View.GONE);
                    }

                    // Runs after the format texts so the sample button label reflects purchase and
                    // sample state last.
                    updatePurchaseLabel();
                    if (pdfBadge != null) {
                        pdfBadge.setVisibility((Common.isPdf(bookModel.getFilePath())) ? View.VISIBLE : View.GONE);
                    }

                    // Age badge thresholds: 18 and above, 16–17, 13–15, and below 13 shown as
                    // "3+". For example, 17 shows "16+" and marks the book restricted, while 14
                    // shows "13+" unrestricted.
                    isAgeRestricted = false;
                    try {
                        int ageRating = bookModel.getAgeRating();
                        // The badge is hidden before each branch shows it, so a rating that throws
                        // leaves it hidden.
                        BaseActivity.hideView(ageBadge);
                        // Each branch shows the badge before setAgeBadgeColor, since that method
                        // styles the badge only while it is visible.
                        if (ageRating >= 18) {
                            BaseActivity.showView(ageBadge);
                            if (ageBadge != null) {
                                ageBadge.setText("18+");
                                setAgeBadgeColor(getColor(R.color.age_badge_adult));
                            }
                            isAgeRestricted = true;
                            BaseActivity.showView(ageBadgeSecondary);
                            if (ageBadgeSecondary != null) ageBadgeSecondary.setText(LocaleHelper.getString(R.string.book_age_badge_all));
                        } else if (ageRating >= 16) {
                            BaseActivity.showView(ageBadgeSecondary);
                            if (ageBadgeSecondary != null) ageBadgeSecondary.setText(LocaleHelper.getString(R.string.book_age_badge_adult));
                            BaseActivity.showView(ageBadge);
                            if (ageBadge != null) {
                                ageBadge.setText("16+");
                                setAgeBadgeColor(getColor(R.color.age_badge_general));
                            }
                            isAgeRestricted = true;
                        } else if (ageRating >= 13) {
                            BaseActivity.hideView(ageBadgeSecondary);
                            BaseActivity.showView(ageBadge);
                            if (ageBadge != null) {
                                ageBadge.setText("13+");
                                setAgeBadgeColor(getColor(R.color.age_badge_text));
                            }
                        } else {
                            BaseActivity.hideView(ageBadgeSecondary);
                            BaseActivity.showView(ageBadge);
                            if (ageBadge != null) {
                                ageBadge.setText("3+");
                                setAgeBadgeColor(getColor(R.color.studio_success));
                            }
                        }
                        // Restricted books post task 6 to run after the current pass.
                        if (isAgeRestricted) {
                            new Handler(Looper.getMainLooper()).post(new BookDescriptionTask(BookDescriptionNewActivity.this, (byte) 6));
                        }
                    } catch (Exception e) {
                    }

                    // Audio books replace download count and duration with placeholders and hide
                    // the sample button.
                    if (bookModel != null && bookModel.getFilePath() != null && bookModel.getFilePath().contains(".mp3")) {
                        if (downloadCountView != null) downloadCountView.setText("\u2014");
                        if (durationView != null) durationView.setText(LocaleHelper.getString(R.string.book_duration_unknown));
                        if (sampleButton != null) {
                            sampleButton.setText(getString(R.string.book_sample));
                            BaseActivity.hideView(sampleButton);
                        }
                    }

                    // Paid books show coin prices and, when a local currency text is available, a
                    // local price. Free books hide the price panel.
                    TextView localPriceView = findViewById(R.id.localPriceView);
                    if (bookModel != null && bookModel.getUnitPrice() != 0.0) {
                        // The final price is the discounted price when a discount is set, else the
                        // unit price.
                        double finalPrice = bookModel.getDiscount() != 0.0 ? Common.discountedPrice(bookModel.getUnitPrice(), bookModel.getDiscount()) : bookModel.getUnitPrice();
                        if (localPriceView != null) {
                            String formatted = CoinPrice.formatLocal(BookDescriptionNewActivity.this, finalPrice);
                            localPriceView.setText(formatted);
                            // The local price shows only when formatting produced text and the
                            // price panel itself is visible.
                            localPriceView.setVisibility(
                                    (formatted != null && pricePanel != null && pricePanel.getVisibility() == View.VISIBLE)
                                            ? View.VISIBLE : View.GONE
                            );
                        }

                        // Requests fresh conversion data so later formatLocal calls can return a
                        // local price.
                        CoinPrice.refresh(BookDescriptionNewActivity.this);

                        if (bookModel.getDiscount() != 0.0) {
                            if (priceView != null)
                                priceView.setText(CoinPrice.formatCoins(finalPrice));
                            if (originalPriceView != null) {
                                originalPriceView.setText(CoinPrice.formatCoins(bookModel.getUnitPrice()));
                                // Strikes through the original price while leaving the other paint
                                // flags untouched.
                                originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            }
                            if (discountView != null) {
                                discountView.setText(Common.formatDiscount(bookModel.getDiscount()) + "% Off");
                            }
                        } else {
                            if (priceView != null) priceView.setText(CoinPrice.formatCoins(bookModel.getUnitPrice()));
                        }
                    } else {
                        // Free books have no price panel or local price.
                        BaseActivity.hideView(pricePanel);
                        if (localPriceView != null) localPriceView.setVisibility(View.GONE);
                    }
                    hideProgress();
                    if (loadingOverlay != null) {
                        loadingOverlay.setVisibility(View.GONE);
                    }
                    // Posted so task 7 runs after this reply has finished updating the views.
                    mainHandler.post(new BookDescriptionTask(this, (byte) 7));
                }
                // Author section. A special author name (matched case-insensitively) shows the
                // book's publisher under a generic author label instead of the author's own name.
                if (response.getAutherDetail() != null && !response.getAutherDetail().isEmpty()) {
                    authorModel = response.getAutherDetail().get(0);
                    BaseActivity.loadImageWithPlaceholder(getApplicationContext(), authorModel.getImage(), authorAvatar, R.drawable.ic_avatar_placeholder, R.drawable.ic_avatar_placeholder);
                    // One specific author marker also sets FLAG_SECURE, which blocks screenshots
                    // and screen recording of this window, and swaps some admin controls.
                    if (authorModel.getName() != null && authorModel.getName().contains("Sam Writer")) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        BaseActivity.hideView(adminButtonMid);
                        BaseActivity.showView(constraintContainer);
                        BaseActivity.hideView(adminButtonRight);
                    }
                    final String authorName = authorModel.getName();
                    // Lower-cased checks so any capitalisation of the three markers matches.
                    final boolean isSpecialAuthor = authorName != null
                            && (authorName.toLowerCase(Locale.ROOT).contains("sam writer")
                            || authorName.toLowerCase(Locale.ROOT).contains("gutenberg")
                            || authorName.toLowerCase(Locale.ROOT).contains("librivox"));

                    String publisherText = "";
                    if (isSpecialAuthor) {
                        if (authorLabel != null) {
                            authorLabel.setText(LocaleHelper.getString(R.string.book_author_label));
                        }
                        if (bookModel != null) {
                            publisherText = StringUtils.toTitleCase(bookModel.getPublisher());
                        }
                        if (byAuthorView != null) {
                            byAuthorView.setText("by " + publisherText);
                        }
                        if (authorNameFooter != null) {
                            authorNameFooter.setText(publisherText);
                        }
                    } else {
                        if (byAuthorView != null) {
                            byAuthorView.setText("by " + StringUtils.toTitleCase(authorName));
                        }
                        if (authorNameFooter != null) {
                            authorNameFooter.setText(StringUtils.toTitleCase(authorName));
                        }
                    }
                }
                // The book copy takes the author's name from the author record, so cached and
                // shared data use that name.
                if (authorModel != null && bookModel != null) {
                    bookModel.setAuthorName(authorModel.getName());
                }
                // Cached only after all the URL rewriting above, so the stored copy holds full
                // URLs.
                if (bookModel != null) BaseActivity.cacheBook(bookModel);
                hideLoadingBanner();

                // The first-launch tip is scheduled at most once per activity and only while the
                // "isFirstTimeLaunch2" preference is still true (its default).
                if (!isFirstLaunchTipShown) {
                    SharedPreferences prefs = getSharedPreferences("AppPrefs2", MODE_PRIVATE);
                    boolean isFirstTime = prefs.getBoolean("isFirstTimeLaunch2", true);
                    if (isFirstTime && popupLayout != null) {
                        isFirstLaunchTipShown = true;
                        popupLayout.postDelayed(new BookDescriptionTask(this, (byte) 3), 800L);
                    }
                }

                // Store a trimmed copy of the book for the recently viewed list
                if (bookModel != null && bookModel.getBookId() > 0) {
                    Context applicationContext = getApplicationContext();
                    JsonObject recentJson;
                    try {
                        // The model is turned into JSON and only the keys in
                        // RecentlyViewedStore.allowedKeys are copied. A serialisation failure
                        // simply skips the recently-viewed write.
                        JsonObject fullJson = RecentlyViewedStore.gson.toJsonTree(bookModel).getAsJsonObject();
                        recentJson = new JsonObject();
                        for (String key : fullJson.keySet()) {
                            if (RecentlyViewedStore.allowedKeys.contains(key)) {
                                recentJson.add(key, fullJson.get(key));
                            }
                        }
                    } catch (Exception e) {
                        recentJson = null;
                    }
                    if (recentJson != null) {
                        // The write runs on the store's executor so disk work stays off the UI
                        // thread.
                        RecentlyViewedStore.executor.execute(new DispatchRunnable3(applicationContext, recentJson, bookModel.getBookId(), (byte) 16));
                    }
                }
                // Task 19 gets the whole response and runs 300 ms later, after this pass has laid
                // out the page.
                mainHandler.postDelayed(new DispatchRunnable4(this, response, (byte) 19), 300L);
                if (coordinatorLayout != null) coordinatorLayout.setVisibility(View.VISIBLE);
                if (priceLayout != null) priceLayout.setVisibility(View.VISIBLE);
                hideProgress();
                if (loadingOverlay != null) {
                    loadingOverlay.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Error counterpart of onSuccess. It ends progress, ignores errors on the download count, and
     * on a failed first detail load shows the coins sheet instead of a toast. Everything else
     * toasts the server's error text or a generic message.
     */
    @Override
    public final void onApiError(int flag, Object error) {
        ApiError apiError = (ApiError) error;

        // Errors after the screen is closing are dropped so no toast or sheet is shown from a
        // finished activity.
        if (!isFinishing() && !isDestroyed()) {
            hideProgress();
            if (loadingOverlay != null) {
                loadingOverlay.setVisibility(View.GONE);
            }

            switch (flag) {
                case 134:
                    break;

                // A failed first load shows the sheet and returns. A failed reload falls through
                // to the toast below.
                case 98:
                    hideLoadingBanner();
                    if (bookModel == null) {
                        try {
                            showCoinsSheet();
                        } catch (Exception e) {
                            CustomToast toast = new CustomToast(getApplicationContext());
                            toast.message = LocaleHelper.getString(R.string.book_added_to_cart);
                            toast.show();
                        }
                        return;
                    }
                    // falls through to the common error toast
                default:
                    // The error text is used only when it is a String; otherwise, or when empty, a
                    // generic message is shown.
                    String errorMessage = null;
                    if (apiError.getError() instanceof String) {
                        errorMessage = (String) apiError.getError();
                    }
                    if (StringUtils.isEmpty(errorMessage)) {
                        errorMessage = LocaleHelper.getString(R.string.book_error);
                    }
                    showToast(errorMessage);
                    break;
            }
        }
    }

    /**
     * Opens the gift sheet for this book's author. It needs login, a loaded book and an author
     * record, and passes book id, author id and title as fragment arguments.
     */
    public void SendGifts(View view) { if (!BookBoard.isLoggedIn() || bookModel == null || authorModel == null) { ToastUtils.show(R.string.gift_login_required, 1, getApplicationContext()); return; } String bookId = String.valueOf(bookModel.getBookId()); String authorId = String.valueOf(authorModel.getId()); String bookTitle = bookModel.getTitle(); GiftBottomSheetDialog gift = new GiftBottomSheetDialog(); Bundle args = new Bundle(); args.putString("bookId", bookId); args.putString("authorId", authorId); args.putString("bookTitle", bookTitle); gift.setArguments(args); gift.show(getSupportFragmentManager(), "GiftBottomSheet"); }

    /**
     * The first true case sets the sample label: full file ready to read, then epub sample, then
     * buy when there is no sample. When none holds the label stays as it was.
     */
    public final void updatePurchaseLabel() { if (sampleButton != null && bookModel != null) { if (isPurchasedOrFree()) sampleButton.setText(LocaleHelper.getString(R.string.book_read_full)); else if (hasSampleFile()) sampleButton.setText(getString(R.string.book_read_sample)); else if (!hasSampleUrl()) sampleButton.setText(LocaleHelper.getString(R.string.book_buy)); } }

    /**
     * Colours come as resource ids and are resolved with getColor; a null button is ignored.
     */
    public final void setButtonColors(MaterialButton button, int backgroundColorResId, int textColorResId) { if (button == null) return; button.setBackgroundTintList(ColorStateList.valueOf(getColor(backgroundColorResId))); button.setTextColor(getColor(textColorResId)); }

    /**
     * Adds one label/value row and skips null values. A 1-pixel divider goes before every row
     * except the first. For example, with no publisher, the category row becomes the first row and
     * gets no divider.
     */
    public final void addMetadataRow(LinearLayout layout, int labelRes, String value) {
        if (value == null) return;
        if (layout.getChildCount() > 0) {
            View divider = new View(this);
            divider.setBackgroundColor(getColor(R.color.studio_divider));
            layout.addView(divider, new LinearLayout.LayoutParams(-1, 1));
        }
        View row = getLayoutInflater().inflate(R.layout.item_book_detail_row, layout, false);
        ((TextView) row.findViewById(R.id.detail_label)).setText(LocaleHelper.getString(labelRes));
        ((TextView) row.findViewById(R.id.detail_value)).setText(value);
        layout.addView(row);
    }

    /**
     * The sample button shows whenever a raw sample path exists or the book is free or bought.
     * Otherwise it is hidden. Its label is refreshed each time it is shown.
     */
    public final void updateBuyButton() {
        if (sampleButton == null || bookModel == null) return;
        if (hasSampleUrl()) {
            BaseActivity.showView(sampleButton);
            updatePurchaseLabel(); return;
        }
        if (isFreeOrPurchased()) { BaseActivity.showView(sampleButton); updatePurchaseLabel(); } else { BaseActivity.hideView(sampleButton); }
    }

    /**
     * Either flag makes the full file readable: bought (isPurchased 1) or a unit price of exactly
     * 0.0.
     */
    public final boolean isFreeOrPurchased() { if (bookModel == null) return false; return bookModel.getIsPurchased() == 1 || bookModel.getUnitPrice() == 0.0; }

    /**
     * Strictly positive price and not bought.
     */
    public final boolean isPaidUnpurchased() { if (bookModel == null) return false; return bookModel.getUnitPrice() > 0.0 && bookModel.getIsPurchased() != 1; }

    /**
     * True when the full file is readable, is an epub, and no separate sample path exists. In that
     * case the sample button opens the full book.
     */
    public final boolean isPurchasedOrFree() { if (!isFreeOrPurchased()) return false; if (bookModel == null) return false; String original = bookModel.getFilePath(); return original != null && Common.isEpub(original) && !hasSampleUrl(); }

    /**
     * Read button colours: the success colour once the purchased file is downloaded, the accent
     * colour otherwise. It rebuilds the download tasks first because the state check reads
     * purchasedDownloadTask.
     */
    public final void updateUnlockButton() {
        loadDownloadTasks();
        if (readButton == null) return;

        if (updateDownloadButtonState()) {
            setButtonColors(readButton, R.color.studio_success, R.color.button_read_text);
        } else {
            setButtonColors(readButton, R.color.studio_accent, R.color.studio_on_accent);
        }
    }

    /**
     * Sample button colours follow whether the sample is downloaded, after rebuilding the tasks.
     */
    public final void updateDownloadButton() {
        loadDownloadTasks();
        if (sampleButton == null) return;

        if (updateSampleButton()) { setButtonColors(sampleButton, R.color.studio_accent_bg, R.color.studio_accent);
        } else { setButtonColors(sampleButton, R.color.studio_chip_bg, R.color.studio_text_primary); }
    }

    /**
     * The more-options button is shown only when at least one of the two files is downloaded; it
     * leads to the downloaded-files menu.
     */
    public final void updateFavouriteVisibility() {
        loadDownloadTasks();
        // Both state methods also rewrite button labels as a side effect.
        if (!updateSampleButton() && !updateDownloadButtonState()) { BaseActivity.hideView(moreOptionsButton);
        } else { BaseActivity.showView(moreOptionsButton); }
    }

    // Sets the sample button label from the sample download state; true when the sample is downloaded
    public final boolean updateSampleButton() {
        // No sample URL or task means no sample state, so the label stays untouched.
        if (bookModel == null || StringUtils.isEmpty(bookModel.getFileSamplePath()) || sampleDownloadTask == null) return false;

        int status = sampleDownloadTask.status;
        // Status 0 is not downloaded, 3 is finished, and any other value is shown as downloading.
        if (status == 0) {
            if (sampleButton != null) {
                if (hasSampleFile()) { sampleButton.setText(getString(R.string.book_read_sample));
                } else { sampleButton.setText(getString(R.string.book_download_sample)); }
            }
            return false;
        } else if (status == 3) {
            if (sampleButton != null) {
                if (hasSampleFile()) {
                    sampleButton.setText(getString(R.string.book_read_sample));
                } else if (Common.isPdf(bookModel.getFileSamplePath()) || Common.isEpub(bookModel.getFileSamplePath())) {
                    sampleButton.setText(getString(R.string.book_read_sample_now));
                } else if (Common.isVideo(bookModel.getFileSamplePath())) sampleButton.setText(getString(R.string.book_watch_sample));
            }
            return true;
        } else { if (sampleButton != null) sampleButton.setText(getString(R.string.book_downloading)); }
        return false;
    }

    // Sets the read button label from the purchased download state; true when the file is downloaded
    public final boolean updateDownloadButtonState() {
        // No file URL or task leaves the label untouched and reports not downloaded.
        if (bookModel == null || StringUtils.isEmpty(bookModel.getFilePath()) || purchasedDownloadTask == null) return false;

        int status = purchasedDownloadTask.status;
        if (status == 0) {
            if (readButton != null) readButton.setText(getString(R.string.book_download));
            return false;
        } else if (status == 3) {
            if (readButton != null) {
                // Only pdf, epub and video files get a new label when finished; audio and other
                // types keep theirs.
                if (Common.isPdf(bookModel.getFilePath()) || Common.isEpub(bookModel.getFilePath())) readButton.setText(getString(R.string.book_read_now));
                else if (Common.isVideo(bookModel.getFilePath())) readButton.setText(getString(R.string.book_watch));
            } return true;
        } else { if (readButton != null) readButton.setText(getString(R.string.book_downloading)); }
        return false;
    }

    /**
     * Checks the raw server sample path, not the CDN URL built from it. "null" in any case and
     * anything containing "notavailable" count as missing.
     */
    public final boolean hasSampleUrl() {
        if (bookModel == null) return false;
        String sample = bookModel.getFile_sample_path1();
        return sample != null && !sample.isEmpty() && !sample.equalsIgnoreCase("null") && !sample.contains("notavailable");
    }

    public static class TagUtils {}

    /**
     * Shows the overlay at full opacity and raises the top bar and its shadow above it with
     * translationZ, so the back button stays usable during loading. The pulse animator is created
     * only if none exists.
     */
    public final void startLoadingAnimation() {
        if (overlayView == null) {
            return;
        }
        // Cancels any running fade-out so it cannot hide the overlay that is being shown again.
        overlayView.animate().cancel();
        overlayView.setAlpha(1.0F);
        overlayView.setVisibility(View.VISIBLE);
        // Shadow one unit and bar two units above the overlay's elevation keeps both above it in
        // the right order.
        if (topBarShadow != null) topBarShadow.setTranslationZ(overlayView.getElevation() + 1.0F);
        if (topBar != null) topBar.setTranslationZ(overlayView.getElevation() + 2.0F);
        // Pulse: alpha 1.0 to 0.45 over 800 ms, reversing forever until cancelled.
        if (buttonPulseAnimator == null) {
            buttonPulseAnimator = ObjectAnimator.ofFloat(overlayView.findViewById(R.id.buttonPulseAnimator), View.ALPHA, 1.0F, 0.45F);
            buttonPulseAnimator.setDuration(800L);
            buttonPulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            buttonPulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            buttonPulseAnimator.start();
        }
    }

    /**
     * Styles the badge only while it is visible; layout errors are ignored.
     */
    public final void setAgeBadgeColor(int color) {
        if (ageBadge != null) {
            if (ageBadge.getVisibility() == View.VISIBLE) {
                try {
                    AdultCovers.layoutBadge(ageIcon, ageBadge, color);
                } catch (Throwable ignored) {}
            }
        }
    }

    /**
     * Trims and filters placeholder values. null, empty, "null", "0", anything starting with four
     * zeros, "n/a" and "na" (any case) become null. For example, "  Fiction " returns "Fiction"
     * and " N/A " returns null.
     */
    public static String nonEmptyOrNull(String s) {
        if (s == null) return null;
        s = s.trim();
        if (s.isEmpty()) return null;
        if (s.equalsIgnoreCase("null")) return null;
        if (s.equals("0")) return null;
        if (s.startsWith("0000")) return null;
        if (s.equalsIgnoreCase("n/a") || s.equalsIgnoreCase("na")) return null;
        return s;
    }

    /**
     * The token must not be null; a null source returns false.
     */
    public static boolean containsIgnoreCase(String source, String token) {
        return source != null && source.toLowerCase(Locale.ROOT).contains(token.toLowerCase(Locale.ROOT));
    }

    /**
     * Click dispatcher for views wired in the layout. It plays haptics first (confirm for read and
     * sample, light for favourite, feedback and share), then branches on the view id to the
     * matching action.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.readButton || viewId == R.id.sampleButton) SoftHaptics.confirm(view);
        else if (viewId == R.id.favouriteIcon || viewId == R.id.drawerButton || viewId == R.id.adminButtonRight) SoftHaptics.light(view);

        // Back goes through the dispatcher so registered back callbacks still run.
        if (viewId == R.id.btn_back) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (viewId == R.id.btn_more_options) {
            // The popup uses a themed context so its style differs from the activity theme.
            PopupMenu popup = new PopupMenu(new ContextThemeWrapper(BookDescriptionNewActivity.this, R.style.PopupMenuTheme), findViewById(R.id.btn_more_options));
            popup.inflate(R.menu.menu_book_more);
            popup.setOnMenuItemClickListener(new TaggedCallback(BookDescriptionNewActivity.this, popup, (byte) 5));
            popup.show();
        } else if (viewId == R.id.adminButtonMid) {
            new BookDetailMenuClickListener(BookDescriptionNewActivity.this, bookModel, (byte) 0).onClick(view);
        } else if (viewId == R.id.moreTarget) {
            View anchor = findViewById(R.id.moreTarget);
            if (anchor != null) {
                PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuTheme), anchor);
                popup.inflate(R.menu.menu_book_admin);
                Menu menu = popup.getMenu();
                // The admin menu mirrors the screen. Each item shows only if the matching button
                // is visible, and "add to shelf" only once a book is loaded.
                setMenuItemVisible(menu, R.id.nav_whatsapp, isViewVisible(adminButtonRight));
                setMenuItemVisible(menu, R.id.nav_feedback, isViewVisible(findViewById(R.id.btn_feedback)));
                setMenuItemVisible(menu, R.id.nav_edit, isViewVisible(adminButtonFirst));
                setMenuItemVisible(menu, R.id.nav_like_button, isViewVisible(adminButtonLeft));
                setMenuItemVisible(menu, R.id.nav_share, isViewVisible(moreOptionsButton));
                setMenuItemVisible(menu, R.id.nav_addtoshelf, bookModel != null);
                popup.setOnMenuItemClickListener(new TaggedCallback(BookDescriptionNewActivity.this, anchor, (byte) 6));
                popup.show();
            }
        } else if (viewId == R.id.adminButtonRight) {
            shareOnWhatsApp();
        } else if (viewId == R.id.drawerButton) {
            openFeedback();
        } else if (viewId == R.id.favouriteIcon) {
            toggleFavourite(bookModel, BookDescriptionNewActivity.this);
        } else if (viewId == R.id.reviewCount) {
            if (bookModel != null) {
                Intent intent = new Intent(BookDescriptionNewActivity.this, Review2Activity.class);
                intent.putExtra("bookdetail", bookModel);
                startActivity(intent);
            }
        } else if (viewId == R.id.sampleButton) {
            // Sample button decision tree: a readable full epub starts the purchase flow, an epub
            // sample starts the sample flow, and a paid book without a sample toasts. Otherwise a
            // non-audio book downloads the sample or opens the AI explainer, and audio opens the
            // player. Before API 31 each file path first needs storage permission.
            try {
                if (bookModel != null) {
                    if (isPurchasedOrFree()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) startPurchaseFlow();
                        else if (!PermissionUtilsNew.hasStoragePermission(this)) showPermissionDialog("epubListen");
                        else startPurchaseFlow();
                    } else if (hasSampleFile()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) startSampleFlow();
                        else if (!PermissionUtilsNew.hasStoragePermission(this)) showPermissionDialog("sampleListen");
                        else startSampleFlow();
                    } else if (isPaidUnpurchased() && !hasSampleUrl()) {
                        showToast(LocaleHelper.getString(R.string.book_no_sample));
                    } else {
                        // Reached for free or bought books that are not epubs and paid books with
                        // non-epub samples.
                        if (!bookModel.getFilePath().contains(".mp3")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                if (hasSampleUrl()) startSampleDownload(); else openAiExplain();
                            } else if (!PermissionUtilsNew.hasStoragePermission(this)) showPermissionDialog("sampleFile");
                            else if (hasSampleUrl()) startSampleDownload(); else openAiExplain();
                        } else { openAudioPlayer(); }
                    }
                }
            } catch (Exception e) {
                showToast(LocaleHelper.getString(R.string.book_no_sample));
            }
        } else if (viewId == R.id.readButton) {
            try {
                if (bookModel == null) return;
                // A direct read tap clears the open request, so a finished file opens with
                // pendingOpen false, unlike startPurchaseFlow.
                isPurchaseRequested = false;
                FileDownloader.pendingOpen = false;
                // Audio files open in the player without downloading; other files go through
                // startPurchasedDownload.
                if (!bookModel.getFilePath().contains(".mp3")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { startPurchasedDownload(); incrementClickCount(); }
                    else if (!PermissionUtilsNew.hasStoragePermission(this)) showPermissionDialog("orignalFile");
                    else { startPurchasedDownload(); incrementClickCount(); }
                } else { openAudioPlayer(); incrementClickCount(); }
            } catch (Exception e) {
                CustomToast toast = new CustomToast(getApplicationContext());
                toast.message = LocaleHelper.getString(R.string.book_wishlist_removed);
                toast.show();
                return;
            }
            // Records interest in the book's category with weight 3 when the category id is
            // positive. Any error is ignored so tracking never blocks reading.
            try { int categoryId = bookModel.getCategoryId(); if (categoryId > 0) { BookBoard.trackCategory(bookModel.getLanguage(), categoryId, 3, bookModel.getCategory_type()); } } catch (Exception ignored) {}
        } else if (viewId == R.id.purchaseButton) {
            SoftHaptics.confirm(view);
            if (bookModel == null || isFinishing() || isDestroyed()) return;
            // The purchase sheet is built on the first tap and reused, so its cover, title and
            // prices reflect the book data at that time.
            if (purchaseSheet == null) {
                purchaseSheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
                purchaseSheet.setContentView(R.layout.sheet_purchase);
                ImageView coverImage = purchaseSheet.findViewById(R.id.coverImage);
                TextView tvPriceINR = purchaseSheet.findViewById(R.id.tvPriceINR);
                BaseActivity.loadImage(getApplicationContext(), String.valueOf(bookModel.getFrontCover()), coverImage);
                TextView title = purchaseSheet.findViewById(R.id.titleText_dashboard);
                if (title != null) {
                    title.setText(bookModel.getName());
                }
                if (bookModel.getUnitPrice() == 0.0) {
                    if (tvPriceINR != null) {
                        tvPriceINR.setText(getResources().getString(R.string.price_free));
                    }
                } else {
                    if (tvPriceINR != null) {
                        tvPriceINR.setText(CoinPrice.formatCoins(bookModel.getUnitPrice()));
                    }
                    // A discount shown as anything other than "0.0" replaces the coin price with
                    // the discounted one.
                    if (!String.valueOf(bookModel.getDiscount()).equalsIgnoreCase("0.0")) {
                        double dicPrice = Common.discountedPrice(bookModel.getUnitPrice(), bookModel.getDiscount());
                        if (tvPriceINR != null) tvPriceINR.setText(CoinPrice.formatCoins(dicPrice));
                    }
                    if (tvPriceINR != null) {
                        // The local price, when available, is appended in parentheses after the
                        // coin price.
                        String formatted1 = CoinPrice.formatLocal(BookDescriptionNewActivity.this, Common.discountedPrice(bookModel.getUnitPrice(), bookModel.getDiscount()));
                        if (formatted1 != null) tvPriceINR.append("  (" + formatted1 + ")");
                    }
                }
                // The byte values 4, 5 and 6 select the three sheet actions in the shared
                // listener.
                View googleForm = purchaseSheet.findViewById(R.id.googleForm);
                if (googleForm != null) {
                    googleForm.setOnClickListener(new BookDescriptionClickListener(BookDescriptionNewActivity.this, (byte) 4));
                }
                View paperback = purchaseSheet.findViewById(R.id.paperback);
                if (paperback != null) {
                    paperback.setOnClickListener(new BookDescriptionClickListener(BookDescriptionNewActivity.this, (byte) 5));
                }
                View buyButton = purchaseSheet.findViewById(R.id.buyButton);
                if (buyButton != null) {
                    buyButton.setOnClickListener(new BookDescriptionClickListener(BookDescriptionNewActivity.this, (byte) 6));
                }
            }
            purchaseSheet.show();
        } else if (viewId == R.id.btn_write_review) {
            SoftHaptics.light(view);
            // Writing a review needs login and a loaded book. The sheet cannot be cancelled by
            // tapping outside, so input is not lost by accident.
            if (!isLoginRequired() && bookModel != null && !isFinishing() && !isDestroyed()) {
                BottomSheetDialog bottomSheet = createBottomSheet(R.layout.sheet_write_review);
                bottomSheet.setCancelable(false);
                if (bottomSheet.getWindow() != null) bottomSheet.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                RatingBar rate = bottomSheet.findViewById(R.id.rate);
                EditText reviewEditText = bottomSheet.findViewById(R.id.reviewEditText);
                TextView balanceView = bottomSheet.findViewById(R.id.balanceView);
                // The stored rating is reset to 0 for each new review sheet.
                rating = 0.0;
                loadCoinBalance(balanceView);
                if (balanceView != null) {
                    balanceView.setOnClickListener(new ClickRouter(this, balanceView, (byte) 7));
                }
                View cancelButton = bottomSheet.findViewById(R.id.cancelButton);
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new SheetDismissListener(bottomSheet, (byte) 8));
                }
                View submitButton = bottomSheet.findViewById(R.id.submitButton);
                // The submit listener is wired, and the sheet shown, only when all three views
                // exist in the layout.
                if (submitButton != null && rate != null && reviewEditText != null) {
                    submitButton.setOnClickListener(new ReviewSubmitClickListener(BookDescriptionNewActivity.this, reviewEditText, rate, bottomSheet));
                    bottomSheet.show();
                }
            }
        } else if (viewId == R.id.btn_author_link || viewId == R.id.byAuthorView) {
            SoftHaptics.light(view);
            try {
                // Authors with the special marker have no profile page, so the author sheet opens
                // instead. A null author name throws and ends in the toast below.
                if (authorModel != null && !authorModel.getName().contains("Sam Writer")) {
                    Intent intent = new Intent(BookDescriptionNewActivity.this, AuthorProfileActivity.class);
                    intent.putExtra("authorlist", authorModel);
                    startActivity(intent);
                } else { showAuthorSheet(); }
            } catch (Exception e) {
                CustomToast toast = new CustomToast(getApplicationContext());
                toast.message = LocaleHelper.getString(R.string.book_wishlist_added);
                toast.show();
            }
        } else if (viewId == R.id.btn_feedback) {
            if (bookModel != null) {
                new BookDetailMenuClickListener(BookDescriptionNewActivity.this, bookModel, (byte) 1).onClick(view);
            }
        } else if (viewId == R.id.moreOptionsButton) {
            showMoreMenu();
        }
    }

    /**
     * Shares a formatted message: title in bold, synopsis, author (or publisher when no author
     * record exists) and a share link with the book id and the title with underscores for spaces.
     * The share goes to WhatsApp first, with a general chooser when it is not installed.
     */
    public final void shareOnWhatsApp() {
        try {
            if (bookModel != null && bookModel.getTitle() != null) {
                // Spaces become underscores so the title fits in the share link without encoding.
                String bookTitle = bookModel.getTitle().replace(" ", "_");
                String messageText = "*" + bookModel.getTitle()
                        + "*\n\n*SYNOPSIS*\n"
                        + bookModel.getDescription()
                        + "\n\n*AUTHOR* :- "
                        + (authorModel != null
                        ? authorModel.getName()
                        : bookModel.getPublisher())
                        + "\n\nAvailable on " + getString(R.string.app_name) + ".\nGet now :-\n\nhttps://app.example/share-book?id="
                        + bookModel.getBookId() + "&title=" + bookTitle;

                // Targets the WhatsApp package directly; ActivityNotFoundException means the app
                // is missing.
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, messageText);
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    showToast(LocaleHelper.getString(R.string.book_no_app));
                    // The fallback has no package, so the system chooser lists every app that
                    // accepts plain text.
                    Intent fallback = new Intent(Intent.ACTION_SEND);
                    fallback.putExtra(Intent.EXTRA_TEXT, messageText);
                    fallback.setType("text/plain");
                    startActivity(Intent.createChooser(fallback, "Share via"));
                }
            } else {
                showToast(LocaleHelper.getString(R.string.book_cart_failed));
            }
        } catch (Exception e) {
            showToast(LocaleHelper.getString(R.string.book_share_failed));
        }
    }

    /**
     * Null counts as not visible, so menu items for missing buttons are hidden.
     */
    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Null menus and unknown item ids are ignored.
     */
    public static void setMenuItemVisible(Menu menu, int itemId, boolean visible) {
        if (menu != null) { MenuItem menuItem = menu.findItem(itemId); if (menuItem != null) menuItem.setVisible(visible); }
    }

    /**
     * Menu for downloaded files. Item 0 is shown when the sample is finished (status 3) and item 1
     * when the full file is finished; other items keep the menu file's defaults. It is anchored on
     * moreTarget, or on the options button if that view is missing.
     */
    public final void showMoreMenu() {
        View v = findViewById(R.id.moreTarget);
        if (v == null) v = moreOptionsButton;
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuTheme), v);
        popup.inflate(R.menu.menu_book_download);
        // The menu items are addressed by position, so the order of the first two items in the
        // menu file matters.
        if (sampleDownloadTask != null && sampleDownloadTask.status == 3) popup.getMenu().getItem(0).setVisible(true);
        if (purchasedDownloadTask != null && purchasedDownloadTask.status == 3) popup.getMenu().getItem(1).setVisible(true);
        popup.setOnMenuItemClickListener(new BookDescriptionListener(BookDescriptionNewActivity.this, (byte) 1));
        popup.show();
    }

    /**
     * Sends a new-book notification request. The message is the book description, or a built
     * "released on" sentence when there is none, with fixed fallbacks for a missing book.
     */
    public void makenoti(View view) {
        showToast(LocaleHelper.getString(R.string.book_notify_sending));
        // The publisher is preferred, then the author name, then "Author" when no book is loaded.
        String publisher;
        if (bookModel != null && bookModel.getPublisher() != null) {
            publisher = bookModel.getPublisher();
        } else {
            publisher = bookModel != null ? bookModel.getAuthorName() : "Author";
        }
        String title = bookModel != null ? bookModel.getTitle() : "New Book";
        String message = bookModel != null && bookModel.getDescription() != null ? bookModel.getDescription()
                : TextUtils2.concatFiveStrings("Hey! ", publisher, " released ", title, " on BookBoard");
        String userId = String.valueOf(BookBoard.currentUserId());
        String notifiedBookId = String.valueOf(bookModel != null ? bookModel.getBookId() : 0);
        // Listeners 11 and 12 receive success and failure; the request is queued on the app's
        // shared request queue.
        BookDescriptionNewActivity$8 request = new BookDescriptionNewActivity$8(new BookDescriptionListener(this, (byte) 11),
                new BookDescriptionListener(this, (byte) 12), userId, title, message, notifiedBookId);
        BookBoard.getRequestQueue(this).add(request);
    }

    /**
     * Hands the loaded book to the studio editor as StudioBook JSON. Text fields are normalised
     * first and numbers parsed with 0 as the default. Fields this screen does not have are sent
     * empty, and the state is set to PUBLISHED.
     */
    public void editbook(View view) {
        BookDescriptionModel model = bookModel;
        if (model == null) {
            return;
        }
        int editBookId = model.getBookId();
        String name = String.valueOf(model.getName());
        String title = String.valueOf(model.getTitle());
        String publisher = String.valueOf(model.getPublisher());
        String description = String.valueOf(model.getDescription());
        String unitPrice = String.valueOf(model.getUnitPrice());
        String discount = String.valueOf(model.getDiscount());
        String categoryName = String.valueOf(model.getCategoryName());
        String subcategoryName = String.valueOf(model.getSubcategoryName());
        String categoryType = String.valueOf(model.getCategory_type());
        String pageCount = String.valueOf(model.getPage_count());
        String publishingRights = String.valueOf(model.getPublishing_rights());
        int ageRating = model.getAgeRating();
        // String.valueOf turns null fields into the text "null" before normalize sees them.
        String cleanName = StudioEditBookActivity.Companion.normalize(name);
        String cleanTitle = StudioEditBookActivity.Companion.normalize(title);
        // A blank title falls back to the normalised name.
        String finalTitle = StringsKt.isBlank(cleanTitle) ? StudioEditBookActivity.Companion.normalize(name) : cleanTitle;
        String cleanPublisher = StudioEditBookActivity.Companion.normalize(publisher);
        String cleanDescription = StudioEditBookActivity.Companion.normalize(description);
        // Unparseable numbers become 0. For example, a page count of "abc" gives 0 pages, and a
        // price of "49.0" gives 49.0.
        Double parsedPrice = StringsKt.toDoubleOrNull(StudioEditBookActivity.Companion.normalize(unitPrice));
        double price = parsedPrice != null ? parsedPrice.doubleValue() : 0.0;
        Double parsedDiscount = StringsKt.toDoubleOrNull(StudioEditBookActivity.Companion.normalize(discount));
        double discountValue = parsedDiscount != null ? parsedDiscount.doubleValue() : 0.0;
        String cleanCategory = StudioEditBookActivity.Companion.normalize(categoryName);
        String cleanSubcategory = StudioEditBookActivity.Companion.normalize(subcategoryName);
        String cleanCategoryType = StudioEditBookActivity.Companion.normalize(categoryType);
        Integer parsedPages = StringsKt.toIntOrNull(StudioEditBookActivity.Companion.normalize(pageCount), 10);
        int pages = parsedPages != null ? parsedPages.intValue() : 0;
        String cleanRights = StudioEditBookActivity.Companion.normalize(publishingRights);
        // The positional constructor is order-sensitive; the argument order must follow
        // StudioBook's parameter list.
        StudioBook book = new StudioBook(editBookId, cleanName, finalTitle, "", cleanPublisher, cleanDescription, cleanCategory,
                cleanSubcategory, cleanCategoryType, "", "", "", "", "", "", "", price, discountValue, 0L, 0L,
                0.0, pages, ageRating, cleanRights, "", "", "", BookState.PUBLISHED, null, false, false, false, "",
                "", StudioEditBookActivity.Companion.normalize(model.getIsbn()), 0);
        Intent intent = new Intent(this, StudioEditBookActivity.class).putExtra("edit_book", StudioBookJson.toJson(book));
        startActivity(intent);
    }

    /**
     * Starts or opens the sample download. It refuses without network, sample or URL, opens a
     * finished file, toasts while one is running, and otherwise enqueues the work and observes it.
     * Each refusal clears isSampleRequested.
     */
    public final void startSampleDownload() {
        if (!NetworkUtils.isNetworkAvailable(BookDescriptionNewActivity.this)) {
            isSampleRequested = false;
            showNoInternet();
            return;
        }
        // Paid books without a raw sample path never download anything here.
        if (isPaidUnpurchased() && !hasSampleUrl()) { isSampleRequested = false; showToast(LocaleHelper.getString(R.string.book_no_sample)); return; }
        if (sampleDownloadTask == null || StringUtils.isEmpty(sampleDownloadTask.url)) { isSampleRequested = false; showToast(getString(R.string.download_url_missing)); return; }
        // Any non-zero status means a download exists: 3 opens the file and anything else reports
        // that it is still downloading.
        if (sampleDownloadTask.status != 0) {
            if (sampleDownloadTask.status == 3) {
                boolean wasSampleRequest = isSampleRequested;
                isSampleRequested = false;
                FileDownloader.pendingOpen = wasSampleRequest;
                FileDownloader.openDownloadedFile(BookDescriptionNewActivity.this, sampleDownloadTask);
            } else { showToast(getString(R.string.book_downloading)); }
            return;
        }
        if (downloadProgress != null) {
            downloadProgress.setVisibility(View.VISIBLE);
        }

        // The percentage label is shown only for epub samples.
        if (bookModel != null && Common.isEpub(bookModel.getFileSamplePath())) {
            if (downloadPercent != null) {
                downloadPercent.setVisibility(View.VISIBLE);
            }
        }
        // The second argument marks this download as a sample, unlike the purchased download.
        String workId = FileDownloader.getInstance(BookBoard.instance).startDownload(sampleDownloadTask, true);

        if (StringUtils.isEmpty(workId)) {
            isSampleRequested = false;
            if (downloadProgress != null) {
                downloadProgress.setVisibility(View.GONE);
            }

            if (downloadPercent != null) {
                downloadPercent.setVisibility(View.GONE);
            }
            showToast(getString(R.string.download_url_missing));
            return;
        }

        // The work id is stored on the task and the status set to running before observing, so a
        // repeated tap takes the downloading branch.
        sampleDownloadTask.workId = workId;
        sampleDownloadTask.status = 1;

        // Observation is tied to the activity's lifecycle, so updates stop when it is destroyed.
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(BookDescriptionNewActivity.this);
        workManager.getWorkInfoByIdLiveData(UUID.fromString(workId)).observe(BookDescriptionNewActivity.this, new BookDescriptionNewActivity$2(BookDescriptionNewActivity.this));
    }

    /**
     * Read-full flow for free or bought books. It marks the request so the finished file opens,
     * starts the download, counts the click and tracks the category.
     */
    public final void startPurchaseFlow() {
        if (!isFreeOrPurchased()) { showToast(LocaleHelper.getString(R.string.book_no_sample)); isPurchaseRequested = false; return; }

        // Must be set before startPurchasedDownload, which copies it into pendingOpen when the
        // file is already there.
        isPurchaseRequested = true;
        startPurchasedDownload();
        incrementClickCount();

        try { int categoryId = bookModel.getCategoryId(); if (categoryId > 0) { BookBoard.trackCategory(bookModel.getLanguage(), categoryId, 3, bookModel.getCategory_type()); } } catch (Exception ignored) {}
    }

    /**
     * Raises today's click count by one and stores it. Reaching the limit swaps the free-read
     * layout for the unlocked one. For example, with a limit of 3 and 2 stored clicks, this call
     * stores 3 and swaps.
     */
    public final void incrementClickCount() { int clicks = getPreferences(MODE_PRIVATE).getInt("clicks", 0) + 1;
        if (clicks >= clickLimit) { BaseActivity.hideView(freeReadLayout); BaseActivity.showView(unlockedLayout); }
        getPreferences(MODE_PRIVATE).edit().putInt("clicks", clicks).apply(); }

    /**
     * Requires a raw sample path, then marks the request so the finished sample opens.
     */
    public final void startSampleFlow() { if (!hasSampleUrl()) { showToast(LocaleHelper.getString(R.string.book_no_sample)); return; } isSampleRequested = true; startSampleDownload(); }

    /**
     * Passes the audio URL, title, publisher (or author when no publisher), and both covers to the
     * audio player.
     */
    public final void openAudioPlayer() { Intent intent = new Intent(this, PremiumAudioActivity.class); intent.putExtra("audio_url", bookModel.getFilePath()); intent.putExtra("title", bookModel.getName()); String publisher = bookModel.getPublisher() != null
                    ? bookModel.getPublisher()
                    : bookModel.getAuthorName(); intent.putExtra("author", publisher); intent.putExtra("cover", bookModel.getFrontCover()); intent.putExtra("backCover", bookModel.getBackCover()); startActivity(intent); }

    // Opens the AI assistant with a prompt explaining this book
    public final void openAiExplain() {
        Intent intent = new Intent(this, MainActivity.class);
        String name = bookModel.getName() != null ? bookModel.getName() : bookModel.getTitle();
        String publisher = bookModel.getPublisher() != null ? bookModel.getPublisher() : ".";
        // Builds the prompt "Explain <name>" and adds " by <publisher>" unless the publisher
        // contains one of three markers. A missing publisher becomes ".", so for a book named X
        // the prompt reads "Explain X by .".
        intent.putExtra("Imput_data",
                "Explain " + name + (!publisher.contains("bookboard") && !publisher.contains("Sam Writer")
                        && !publisher.contains("Gutenberg") ? " by ".concat(publisher) : ""));
        startActivity(intent);
    }

    /**
     * Storage permission prompt that cannot be cancelled. The first button is hidden, leaving only
     * the grant button, which receives the type string naming the action to resume.
     */
    public final void showPermissionDialog(String type) {
        if (isFinishing() || isDestroyed()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_permission, null);
        // The view ids and the variable names are crossed: allowBtn is the hidden dismiss button
        // and closeBtn is the grant button.
        AppCompatButton cancelButton = dialogView.findViewById(R.id.allowBtn);
        AppCompatButton grantButton = dialogView.findViewById(R.id.closeBtn);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new DismissClickListener(dialog, (byte) 0));
        // The type string tells the shared listener which flow to continue after permission is
        // granted.
        grantButton.setOnClickListener(new BookDetailClickListener(this, dialog, type, (byte) 2));
        dialog.show();
    }

    /**
     * Asks whether to open the downloaded content now; nothing is shown for an empty type or a
     * closing screen.
     */
    public final void showUnlockDialog(String contentType) {
        if (isFinishing() || isDestroyed() || StringUtils.isEmpty(contentType)) {
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.CustomMaterialAlertDialog)
            .setTitle(getString(R.string.book_report_title));

        builder.setMessage(getString(R.string.book_download_message));
        builder.setCancelable(false);

        // The positive button passes the content type on; the negative button only dismisses.
        builder.setPositiveButton(getString(R.string.book_sample_open), new DialogActionListener(BookDescriptionNewActivity.this, contentType, (byte) 3));
        builder.setNegativeButton(getString(R.string.book_sample_later), new DialogDismissListener3((byte) 1));
        builder.create().show();
    }

    /**
     * Shown when the first detail load fails. Tapping the title dismisses the sheet, while the
     * close button and a cancel both run activity listeners.
     */
    public final void showCoinsSheet() {
        if (isFinishing() || isDestroyed()) return;
        BottomSheetDialog insufficientSheet = createBottomSheet(R.layout.sheet_insufficient_coins);
        TextView title = insufficientSheet.findViewById(R.id.title_book_description_new);
        View closeButton = insufficientSheet.findViewById(R.id.closeButton);
        if (title != null) title.setOnClickListener(new SheetDismissListener(insufficientSheet, (byte) 6));
        if (closeButton != null) closeButton.setOnClickListener(new CloseDialogClickListener(BookDescriptionNewActivity.this, insufficientSheet, (byte) 0));
        // The cancel listener covers back presses and outside taps, which skip the close button.
        insufficientSheet.setOnCancelListener(new CancelDialogListener(BookDescriptionNewActivity.this, (byte) 1));
        insufficientSheet.show();
    }

    /**
     * Author info sheet that names the author, or the publisher when the author has the special
     * marker or no author record exists. A failure while reading the name also falls back to the
     * publisher.
     */
    public final void showAuthorSheet() {
        if (isFinishing() || isDestroyed()) return;
        BottomSheetDialog authorSheet = createBottomSheet(R.layout.sheet_author_info);
        TextView title = authorSheet.findViewById(R.id.title_book_description_new);
        TextView messageTextView = authorSheet.findViewById(R.id.messageTextView);
        try {
            // A null author name throws here, which the catch turns into the publisher text.
            if (authorModel != null && !authorModel.getName().contains("Sam Writer")) {
                if (messageTextView != null) {
                    messageTextView.setText(LocaleHelper.getString(R.string.book_more_by).trim() + " " + authorModel.getName());
                }
            } else if (bookModel != null && messageTextView != null) {
                messageTextView.setText(LocaleHelper.getString(R.string.book_more_by).trim() + " " + bookModel.getPublisher());
            }
        } catch (Exception e) {
            if (messageTextView != null && bookModel != null) {
                messageTextView.setText(LocaleHelper.getString(R.string.book_more_by).trim() + " " + bookModel.getPublisher());
            }
        }
        Button closeButton = authorSheet.findViewById(R.id.closeButton);
        Button secondButton = authorSheet.findViewById(R.id.secondButton);
        if (title != null) title.setOnClickListener(new SheetDismissListener(authorSheet, (byte) 7));
        if (closeButton != null) closeButton.setOnClickListener(new BookDescriptionClickListener(BookDescriptionNewActivity.this, (byte) 7));
        if (secondButton != null) secondButton.setOnClickListener(new BookDescriptionClickListener(BookDescriptionNewActivity.this, (byte) 8));
        authorSheet.show();
    }

    /**
     * Fetches the user's coin balance. The target view may be null, as when onRequestCompleted
     * refreshes without a sheet, so the callbacks must handle a missing view.
     */
    public final void loadCoinBalance(TextView balanceView) {
        String url = "https://api.example/api/get-coins?user_id=" + BookBoard.currentUserId();
        // The GET request (method 0) carries no body; success goes to callback 8 and errors to
        // callback 12, both with the balance view.
        BookDescriptionNewActivity$5 request = new BookDescriptionNewActivity$5(0, url, null, new TaggedCallback(this, balanceView, (byte) 8),
                new SwitchCallback(balanceView, (byte) 12));
        BookBoard.getRequestQueue(this).add(request);
    }

    /**
     * Bottom sheet for sending a coin gift to the book's author. It reads the ids from its
     * arguments, shows a fixed grid of gifts and the user's balance, and sends through a listener
     * holding the adapter.
     */
    public static class GiftBottomSheetDialog extends BottomSheetDialogFragment {
        public static final int INITIAL_STATE = 0;
        public String bookId;
        public String authorId;
        public TextView balanceView;

        /**
         * Adds coins to the current user's balance through a GET request with the amount in the
         * query. The given callback runs on success, and the context handles errors.
         */
        public static void addCoins(Context context, double amount, DialogActionRunnable callback) {
            String url = "https://api.example/api/add-coins?user_id=" + BookBoard.currentUserId()
                    + "&amount=" + amount;
            BookDescriptionNewActivity$GiftBottomSheetDialog$4 request = new BookDescriptionNewActivity$GiftBottomSheetDialog$4(0,
                    url, null, new TaggedCallback(callback, context, (byte) 10), new AppCallbacks(context, (byte) 1));
            BookBoard.getRequestQueue(context).add(request);
        }

        /**
         * Gives the sheet the same theme as the activity's bottom sheets.
         */
        @Override
        public final int getTheme() {
            return R.style.BottomSheetDialogTheme;
        }

        /**
         * Reads the arguments, builds six gifts with their coin costs, and wires adapter, balance
         * and send button only while attached to a context. A detached fragment returns a bare
         * view.
         */
        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.sheet_gift, group, false);
            if (getArguments() != null) {
                bookId = getArguments().getString("bookId");
                authorId = getArguments().getString("authorId");
                getArguments().getString("bookTitle");
            }
            GridView giftGrid = view.findViewById(R.id.giftGrid);
            Button sendButton = view.findViewById(R.id.sendButton);
            balanceView = view.findViewById(R.id.balanceView_book_description_new);
            // Each gift is a cost in coins, a symbol and a label; the adapter shows them in this
            // order.
            List<GiftItem> gifts = Arrays.asList(new GiftItem(10, "\ud83c\udf81", "Gift Box"),
                    new GiftItem(20, "\ud83d\udc96", "Heart"), new GiftItem(25, "\ud83d\udd25", "Fire"),
                    new GiftItem(50, "\ud83d\udc8e", "Diamond"), new GiftItem(5, "\ud83c\udf6b", "Chocolate"),
                    new GiftItem(15, "\ud83c\udf39", "Rose"));
            // isAdded is checked together with getContext so a detached fragment does not build
            // the adapter or load the balance.
            Context context = isAdded() && getContext() != null ? getContext() : null;
            if (context != null) {
                GiftAdapter adapter = new GiftAdapter(context, gifts);
                if (giftGrid != null) {
                    giftGrid.setAdapter(adapter);
                }
                loadBalance();
                if (sendButton != null) {
                    sendButton.setOnClickListener(new BookDetailClickListener(this, adapter, context, (byte) 3));
                }
            }
            return view;
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // Cleared with the view so the fragment does not keep the destroyed view past
            // onDestroyView.
            balanceView = null;
        }

        /**
         * Loads the balance only while the fragment is attached.
         */
        public final void loadBalance() {
            Context context = isAdded() && getContext() != null ? getContext() : null;
            if (context == null) {
                return;
            }
            String url = "https://api.example/api/get-coins?user_id=" + BookBoard.currentUserId();
            // Success goes to callback 13 on this fragment, which holds balanceView; errors go to
            // the dispatcher.
            BookDescriptionNewActivity$GiftBottomSheetDialog$3 request = new BookDescriptionNewActivity$GiftBottomSheetDialog$3(0,
                    url, null, new SwitchCallback(this, (byte) 13), new CallbackDispatcher((byte) 23));
            BookBoard.getRequestQueue(context).add(request);
        }
    }
}
