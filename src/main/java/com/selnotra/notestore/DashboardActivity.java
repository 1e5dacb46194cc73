package com.selnotra.notestore;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.selnotra.notestore.ai.MainActivity;
import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.audio.ListenHub;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.dashboard.BecauseYouReadPushScheduler;
import com.selnotra.notestore.dashboard.BookLanguages;
import com.selnotra.notestore.dashboard.EditProfileActivity;
import com.selnotra.notestore.dashboard.MaintenanceGate;
import com.selnotra.notestore.dashboard.SearchActivity;
import com.selnotra.notestore.dashboard.adapters.Pager;
import com.selnotra.notestore.dashboard.fragments.HomeFragment;
import com.selnotra.notestore.library.ContinueBookListener;
import com.selnotra.notestore.library.ContinueReadingHelper;
import com.selnotra.notestore.library.ContinueReadingInsets;
import com.selnotra.notestore.notification.NotificationActivity;
import com.selnotra.notestore.seller.SellerAdminActivity;
import com.selnotra.notestore.seller.SellerDashboardActivity;
import com.selnotra.notestore.studio.core.AdminAccess;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.PagerMotion;
import com.selnotra.notestore.utils.ProfilePhotoHelper;
import com.selnotra.notestore.utils.SafeContentView;
import com.selnotra.notestore.utils.SafeWindowInsets;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.SoftHaptics;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.selnotra.notestore.utils.TabSwitch;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.selnotra.notestore.utils.showcaseview.listener.GuideListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountDeleteListener;
import unnamed.BannerHeightAnimatorListener;
import unnamed.BackgroundTask;
import unnamed.BottomSheetShowListener;
import unnamed.ClickRouter;
import unnamed.ContinueBookTask;
import unnamed.DashboardCallback;
import unnamed.DashboardClickListener;
import unnamed.DashboardTask;
import unnamed.DeferredActionRunnable;
import unnamed.DeferredActionRunnable2;
import unnamed.DismissClickListener;
import unnamed.DispatchRunnable3;
import unnamed.HomeScrollRunnable2;
import unnamed.InstallStateListener;
import unnamed.DashboardPlaybackListener;
import unnamed.LongClickToggleListener;
import unnamed.MenuItemClickListener;
import unnamed.MultiCallbackHandler;
import unnamed.NotificationPermissionClickListener;
import unnamed.QuoteResponseHandler;

/**
 * Home screen activity that hosts the four-tab pager, the navigation drawer, the mini player
 * panel, the continue-reading card and the in-app update overlay; currentInstance points at the
 * live instance only while it is between onCreate and onDestroy.
 */
public class DashboardActivity extends BaseActivity implements View.OnClickListener, ContinueBookListener {

    public static final int[] greetingIds = {
            R.string.dashboard_greeting_1, R.string.dashboard_greeting_2, R.string.dashboard_greeting_3, R.string.dashboard_greeting_4, R.string.dashboard_greeting_5
    };

    /**
     * Set elsewhere to ask for a header rebuild; onResume checks it and refreshHeader clears it.
     */
    public static boolean refreshPending = false;

    public DrawerLayout drawerLayout;
    public ImageView menuButton;
    public ImageView homeIcon;
    public ImageView drawerButton;
    public ImageView premiumIcon;
    public TextView searchView;
    public ImageView profileImage;
    public TextView headerName;
    public TextView headerEmail;
    public TextView headerSubtitle;
    public TextView loginButton;
    public LinearLayout loggedInSection;
    public LinearLayout guestSection;
    public TextView subscribeButton;
    public TextView premiumButton;
    public TextView helpButton;
    public TextView notificationBadge;
    public TextView userNameText;
    public TextView titleText;
    public static DashboardActivity currentInstance;
    public RelativeLayout userSection;
    public NavigationView navigationView;

    public ObjectAnimator spinAnimator;

    /**
     * Panel state of the mini player: 0 hidden, 1 audio player, 2 text-to-speech, as set by
     * updatePlayerUi.
     */
    public byte playbackState = 0;
    public String lastSubtitle = "";
    /**
     * lastSubtitle and lastPlaybackState cache what loadAvatar last drew so repeated calls with
     * the same image and state do nothing.
     */
    public byte lastPlaybackState = 0;

    public InstallStateListener updateListener;
    public DashboardPlaybackListener listenListener;

    public BottomNavigationView bottomNav;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Pager pagerAdapter;

    public FrameLayout playerContainer;
    public ImageView spinnerIcon;
    public ImageView pauseIcon;
    public ValueAnimator panelAnimator;

    public ConstraintLayout insetsRoot;
    public RelativeLayout continueBar;

    public CardView continueCard;

    /**
     * Cached full height of the continue card; 0 means not measured yet, so animateContinueCard
     * measures it first.
     */
    public int continueCardHeight = 0;

    /**
     * -1 means the card's margins have not been captured; they are saved once and restored after
     * every animation.
     */
    public int savedTopMargin = -1;
    public int savedBottomMargin;

    public static final int[] tipIds = {
            R.string.dashboard_tip_1, R.string.dashboard_tip_2, R.string.dashboard_tip_3, R.string.dashboard_tip_4, R.string.dashboard_tip_5
    };
    /**
     * Bumped on each because-you-read request and in onDestroy so delayed scroll runnables holding
     * an older ticket can tell they are stale.
     */
    public int navGeneration;

    public View continueOverlay;
    public TextView overlayTitle, overlaySubtitle;
    public TextView overlayActionButton;
    public View overlayDismissButton;
    public ProgressBar overlayProgress;
    public boolean overlayInitialized = false;
    public boolean installSnackbarShown;
    public TextView greetingText, tipText;

    public AppCompatImageView shareButton;
    public AppCompatImageView closeButton;

    // ButterKnife fields (DashboardActivity_ViewBinding, an older layout's ids).
    public DrawerLayout drawer;
    public android.widget.EditText mEdtSearch;
    public ImageView ivCarts, ivSpeech, navigationIcon;
    public TextView mTvCount;
    public NavigationView navigation;
    public TabLayout catTabs;
    public ViewPager viewpager;

    private final AtomicBoolean questionImageLoaded = new AtomicBoolean(false);
    private final AtomicBoolean greetingSet = new AtomicBoolean(false);

    /**
     * Any broadcast received here only refreshes the coin balance and badge row; registration
     * happens in onCreate and is undone in onDestroy.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            refreshNotificationBadge();
        }
    };

    public TextView progressLabel;
    public ProgressBar sellerProgress;
    public AppUpdateManager appUpdateManager;
    public GoogleMobileAdsConsentManager consentManager;
    public FirebaseAnalytics analytics;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences defaultPrefs;
    /**
     * A single thread, so continue-reading lookups run one after another; shut down in onDestroy,
     * after which loadContinueReading skips its work.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Each continue-reading load takes a new id from this counter so a slower, older result can be
     * told apart from the latest one.
     */
    public final AtomicInteger fcmRequestCounter = new AtomicInteger();

    /**
     * Time of the last maintenance check; 0 means none yet, and onResume repeats the check once
     * more than 45 seconds have passed.
     */
    public long lastFetchTime = 0;
    public Player.Listener playerListener;
    public static final int REQ_VOICE = 300;
    private static final int REQ_IMAGE = 10001;
    public int progressPercent = -1;
    public String currentUserName = "";

    public static final int APP_UPDATE_CODE = 238;

    private static final int REQ_EDIT_PROFILE = 103;
    private static final int REQ_LOGIN = 102;
    /**
     * Compared with ShortsCountCallback.requestId; a response carrying an older value is dropped.
     */
    public int requestGeneration = 0;
    public int shortsRequestId = 0;
    public boolean shortsAvailable = false;

    public boolean cardVisible = true;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Bottom navigation handler. The first two tabs switch only after an interstitial has been
     * shown or skipped; the seller item returns false so it is not left selected, since it opens
     * another screen.
     */
    public final BottomNavigationView.OnNavigationItemSelectedListener navItemListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    DashboardActivity activity = DashboardActivity.this;
                    SoftHaptics.tap(activity);
                    int itemId = item.getItemId();
                    if (itemId == R.id.nav_home) {
                        AdPreloadHub.showInterstitialThen(activity, new NavTabAction(activity, (byte) 0));
                        return true;
                    }
                    if (itemId == R.id.nav_library) {
                        AdPreloadHub.showInterstitialThen(activity, new NavTabAction(activity, (byte) 1));
                        return true;
                    }
                    if (itemId == R.id.nav_menu) {
                        activity.drawerLayout.open();
                        return true;
                    }
                    if (itemId == R.id.nav_seller) {
                        activity.openSellerDashboard();
                        return false;
                    }
                    if (itemId == R.id.nav_ai) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        return true;
                    }
                    if (itemId == R.id.nav_settings) {
                        activity.openEditOrLogin();
                        return true;
                    }
                    return false;
                }
            };

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Shows the non-cancelable bottom sheet that asks for notification permission; the user can
     * only leave it through the allow or close button. Showing is wrapped because the window may
     * already be gone.
     */
    public final void showNotificationPrompt() {
        if (isFinishing() || isDestroyed())
            return;

        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.ThemeOverlay_App_BottomSheetDialog);
        View v = LayoutInflater.from(this)
                .inflate(R.layout.dialog_dashboard_notice, null);
        dialog.setContentView(v);
        dialog.setCancelable(false);

        View allowBtn = v.findViewById(R.id.allowBtn);
        View closeBtn = v.findViewById(R.id.closeBtn);
        if (allowBtn != null) {
            allowBtn.setOnClickListener(new NotificationPermissionClickListener(this, dialog, (byte)0));
        }

        if (closeBtn != null) {
            closeBtn.setOnClickListener(new NotificationPermissionClickListener(this, dialog, (byte)1));
        }
        try {
            dialog.setOnShowListener(new BottomSheetShowListener(dialog, (byte)6));
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    public final void openEditOrLogin() {
        if (BookBoard.isLoggedIn()) {
            Intent in = new Intent(this, EditProfileActivity.class);
            in.putExtra("title", LocaleHelper.getString(R.string.edit_profile_title));
            startActivity(in);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Builds the spin animator once and reuses it: one full turn every 9 seconds, repeating with
     * no end. Calling this again while it is already running does not restart it.
     */
    public final void startSpinner() {
        if (spinnerIcon == null) return;
        try {
            if (spinAnimator == null) {
                spinAnimator = ObjectAnimator.ofFloat(spinnerIcon, "rotation", 0f, 360f);
                spinAnimator.setDuration(9000); // smooth rotation
                spinAnimator.setInterpolator(new LinearInterpolator());
                spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                spinAnimator.setRepeatMode(ObjectAnimator.RESTART);
            }
            if (!spinAnimator.isRunning()) {
                spinAnimator.start();
            }
        } catch (Exception ignored) {
        }
    }

    public final void stopSpinner() {
        try {
            if (spinAnimator != null && spinAnimator.isRunning()) {
                spinAnimator.cancel();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the ban flags, the ban expiry and the stored click history in both preference files,
     * then tells the user.
     */
    public final void resetAdSecurity() {
        SharedPreferences prefs = getSharedPreferences("AdSecurity_v2", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("banned", false).putLong("banned_until", 0).putString("click_times_v2", "[]").apply();
        SharedPreferences pref = getSharedPreferences("Counter", Context.MODE_PRIVATE);
        pref.edit().putInt("count", 0).putBoolean("banned", false).putLong("banned_until", 0).apply();
        CustomToast t = new CustomToast(this);
        t.message = LocaleHelper.getString(R.string.dashboard_press_back_again);
        t.show();
    }

    /**
     * Picks the greeting by hour: 5 to 11 morning, 12 to 16 afternoon, anything else evening. A
     * logged-in user's first name is appended and cut to 12 characters plus "...", so
     * "Christopherson" shows as "Christophers...".
     */
    public final void updateGreeting() {
        if (greetingText == null || isFinishing() || isDestroyed()) return;
        try {
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            final String timeGreeting;
            if (currentHour >= 5 && currentHour < 12) {
                timeGreeting = LocaleHelper.getString(R.string.greeting_morning);
            } else if (currentHour >= 12 && currentHour < 17) {
                timeGreeting = LocaleHelper.getString(R.string.greeting_afternoon);
            } else {
                timeGreeting = LocaleHelper.getString(R.string.greeting_evening);
            }

            String userName = BookBoard.isLoggedIn() ? BookBoard.getUserName() : null;
            if (userName == null || userName.trim().isEmpty()) {
                greetingText.setText(timeGreeting);
                return;
            }

            String[] parts = userName.trim().split("\\s+");
            // split on a trimmed, non-empty name always gives at least one part, so the fallback
            // only guards against change.
            String displayName = parts.length > 0 ? parts[0] : userName;

            if (displayName.length() > 12) {
                displayName = displayName.substring(0, 12) + "...";
            }
            greetingText.setText(LocaleHelper.getFormatted(R.string.greeting_format, timeGreeting, displayName));
        } catch (Exception ignored) {
        }
    }

    /**
     * Finds the overlay views and wires the overlay buttons once. If the overlay root is missing,
     * nothing is marked done, so a later call tries again.
     */
    public final void initOverlay() {
        if (overlayInitialized) return;
        continueOverlay = findViewById(R.id.continueOverlay);
        if (continueOverlay == null) return;

        overlayTitle = findViewById(R.id.overlayTitle);
        overlaySubtitle = findViewById(R.id.overlaySubtitle);
        overlayActionButton = findViewById(R.id.overlayActionButton);
        overlayDismissButton = findViewById(R.id.overlayDismissButton);
        overlayProgress = findViewById(R.id.overlayProgress);
        overlayInitialized = true;

        if (overlayActionButton != null) {
            overlayActionButton.setOnClickListener(new DashboardClickListener(this, (byte)2));
        }

        if (overlayDismissButton != null) {
            overlayDismissButton.setOnClickListener(new DashboardClickListener(this, (byte)3));
        }
    }

    public void ShowNotification(View view) {
        if (BookBoard.isLoggedIn()) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Sends non-subscribers to the premium screen. Subscribers get a support email, and if no mail
     * app can handle it, the contact web page opens instead.
     */
    public void ShowPopuphome(View view) {
        if (!isBookboardSubscribed()) {
            startActivity(new Intent(this, BuyPremiumActivity.class));
        } else {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("mailto:" + "support@reader-app.example"));
                intent.putExtra("android.intent.extra.SUBJECT", "Need help in login to Bookboard");
                intent.putExtra("android.intent.extra.TEXT", "Write your problem here");
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://reader-app.example/contact")));
            }
        }
    }

    /**
     * Animates the continue card open or closed over 230 ms by moving its height, its margins and
     * its alpha together. Asking for the state the card is already in, or already heading to, does
     * nothing.
     */
    public final void animateContinueCard(boolean show) {
        if (continueCard == null || !continueCard.isAttachedToWindow()) return;

        // With no animation running, only skip when the visible state really matches; cardVisible
        // can be out of step with the view after a deferred retry.
        if (show == cardVisible && panelAnimator == null) {
            if ((continueCard.getVisibility() == View.VISIBLE) == show) return;
        }
        if (show == cardVisible && panelAnimator != null) return;

        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) continueCard.getLayoutParams();
        if (savedTopMargin < 0) {
            savedTopMargin = lp.topMargin;
            savedBottomMargin = lp.bottomMargin;
        }

        // Use the card's height if it is showing; otherwise measure it at its width, or at the
        // parent width minus the side margins, with no limit on height.
        if (continueCardHeight <= 0) {
            int h = 0;
            if (continueCard.getVisibility() == View.VISIBLE) {
                h = continueCard.getHeight();
            }
            if (h <= 0) {
                int w = continueCard.getWidth();
                if (w <= 0 && continueCard.getParent() instanceof View) {
                    View parent = (View) continueCard.getParent();
                    w = parent.getWidth() - lp.leftMargin - lp.rightMargin;
                }
                if (w > 0) {
                    continueCard.measure(
                            View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    );
                    h = continueCard.getMeasuredHeight();
                }
            }
            if (h > 0) {
                continueCardHeight = h;
            } else {
                // Not laid out yet: retry once the card has been attached and measured.
                if (continueCard.getWidth() <= 0) {
                    continueCard.post(new DeferredActionRunnable((byte)1, this, show));
                }
                return;
            }
        }

        // Stop any running animation so two update listeners never write the same layout params.
        continueCard.animate().cancel();
        if (panelAnimator != null) {
            panelAnimator.cancel();
            panelAnimator = null;
        }

        // Start from what the card shows now: a hidden card starts at 0 height, 0 margins and 0
        // alpha; a shown one starts at its current values, and 0 collapses it.
        final int fromH = (continueCard.getVisibility() != View.VISIBLE) ? 0
                : (lp.height > 0 ? lp.height : continueCardHeight);
        final int toH = show ? continueCardHeight : 0;

        final int fromTop = (continueCard.getVisibility() != View.VISIBLE) ? 0 : lp.topMargin;
        final int toTop = show ? savedTopMargin : 0;
        final int fromBot = (continueCard.getVisibility() != View.VISIBLE) ? 0 : lp.bottomMargin;
        final int toBot = show ? savedBottomMargin : 0;

        final float fromAlpha = (continueCard.getVisibility() != View.VISIBLE) ? 0f : continueCard.getAlpha();
        final float toAlpha = show ? 1f : 0f;

        // Record the target before the no-change return, so a request that needs no animation
        // still updates the flag.
        cardVisible = show;
        if (fromH == toH && fromTop == toTop && fromBot == toBot && fromAlpha == toAlpha) return;

        // The card must be visible before it grows, or the growth would not be seen.
        if (show) continueCard.setVisibility(View.VISIBLE);

        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(230L);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addUpdateListener(new BannerHeightAnimatorListener(this, lp, fromH, toH, fromTop, toTop, fromBot, toBot, fromAlpha, toAlpha));

        // Only an animation that finishes normally restores wrap_content and the saved margins and
        // hides the card after closing; a cancelled one leaves the layout to the animation that
        // replaced it.
        Animator.AnimatorListener endListener = new AnimatorListenerAdapter() {
            private boolean cancelled;
            @Override public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
            @Override public void onAnimationEnd(Animator animation) {
                if (panelAnimator == animator) panelAnimator = null;
                if (cancelled) return;
                if (continueCard == null) return;
                continueCard.setAlpha(1f);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.topMargin = savedTopMargin;
                lp.bottomMargin = savedBottomMargin;
                if (!show) continueCard.setVisibility(View.GONE);
                continueCard.requestLayout();
            }
        };

        animator.addListener(endListener);
        panelAnimator = animator;
        animator.start();
    }

    /**
     * Sets the panel image from a trimmed URL, or the default icon when the URL is empty. A change
     * of state resets rotation to 0 so the spinner restarts upright.
     */
    public final void loadAvatar(String subtitle, boolean playbackStateChanged) {
        if (spinnerIcon == null) return;
        String newUrl = (subtitle != null) ? subtitle.trim() : "";

        if (!playbackStateChanged && newUrl.equals(lastSubtitle) && lastPlaybackState == playbackState) return;
        lastSubtitle = newUrl;
        lastPlaybackState = playbackState;
        try {
            if (playbackStateChanged) {
                stopSpinner();
                spinnerIcon.setRotation(0f);
            }
            if (newUrl.isEmpty()) {
                spinnerIcon.setImageResource(R.drawable.ic_person);
            } else {
                loadImage(this, newUrl, spinnerIcon);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs only when online; the timestamp is stored before the request so onResume does not start
     * a second check within 45 seconds.
     */
    public final void checkMaintenance() {
        if (!isFinishing() && !isDestroyed()) {
            if (NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
                this.lastFetchTime = System.currentTimeMillis();
                MaintenanceGate.check(this, new DashboardCallback(this, (byte)3));
            }
        }
    }

    /**
     * Looks up the home fragment first by the FragmentPagerAdapter tag for position 0, then by
     * scanning every attached fragment; returns null if none is found or the lookup throws.
     */
    public final HomeFragment getHomeFragment() {
        try {
            if (viewPager != null) {
                String tag = "android:switcher:" + viewPager.getId() + ":" + 0;
                Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
                if (f instanceof HomeFragment) {
                    return (HomeFragment) f;
                }
            }
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment f : fragments) {
                if (f instanceof HomeFragment) {
                    return (HomeFragment) f;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public final void fetchCoins() {
        JsonObjectRequest request = new JsonObjectRequest(
                0,
                "https://api.reader-app.example/api/get-coins?user_id=" + BookBoard.currentUserId(),
                null,
                new DashboardCallback(this, (byte)6),
                new MultiCallbackHandler((byte)9)
        ) {
            @Override
            public final Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + BookBoard.getAuthToken());
                return headers;
            }
        };
        BookBoard.getRequestQueue(this).add(request);
    }

    /** After books leave the library (DownloadAndSelfFragment): the continue-reading bar is loaded again. */
    public final void refreshLibrary(String query, boolean force) {
        loadContinueReading();
    }

    /**
     * With no last book, the continue UI is handled on the UI thread. Otherwise the book lookup
     * runs on the background thread with a fresh request id.
     */
    public final void loadContinueReading() {
        if (continueBar == null) {
            continueBar = findViewById(R.id.continueBar);
        }
        String bookId = BookBoard.getLastBookId();
        if (TextUtils.isEmpty(bookId)) {
            runOnUiThread(new DashboardTask(this, (byte)11));
            return;
        }

        int progressPercent = ContinueReadingHelper.getProgressPercent(this, bookId);

        final int thisRequestId = fcmRequestCounter.incrementAndGet();

        final String finalBookId = bookId;
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.execute(new ContinueBookTask(this, finalBookId, thisRequestId, progressPercent));
        }
    }

    /** Percent of the running update download, as the update banner last showed it. */
    public int updateProgress;
    public int downloadProgress;
    public com.google.android.material.snackbar.Snackbar updateBanner;

    /** The update banner with the download's progress; it stays until hidden. */
    public final void showUpdateBanner(int progress) {
        updateProgress = progress;
        String text = LocaleHelper.getString(R.string.overlay_update_progress, String.valueOf(progress));
        if (updateBanner != null && updateBanner.isShown()) {
            updateBanner.setText(text);
            return;
        }
        updateBanner = com.google.android.material.snackbar.Snackbar.make(findViewById(android.R.id.content), text,
                com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE);
        updateBanner.show();
    }

    public final void hideUpdateBanner() {
        if (updateBanner != null) {
            updateBanner.dismiss();
            updateBanner = null;
        }
    }

    public final void onUpdateCheckFailed() {
        hideUpdateBanner();
        showToast(LocaleHelper.getString(R.string.no_update_available));
    }

    /** The update is downloaded: offers to install it now. */
    public final void showRateSnackbar() {
        hideUpdateBanner();
        com.google.android.material.snackbar.Snackbar.make(findViewById(android.R.id.content),
                        LocaleHelper.getString(R.string.overlay_update_ready_message),
                        com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE)
                .setAction(LocaleHelper.getString(R.string.overlay_update_now), v -> {
                    if (appUpdateManager != null) {
                        appUpdateManager.completeUpdate();
                    }
                })
                .show();
    }

    /** An update is out: offers to start it (the update flow starts from the store's answer). */
    public final void showUpdateAvailable() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        com.google.android.material.snackbar.Snackbar.make(findViewById(android.R.id.content),
                        LocaleHelper.getString(R.string.overlay_update_title),
                        com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
                .setAction(LocaleHelper.getString(R.string.btn_update), v -> {
                    if (appUpdateManager != null) {
                        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new DashboardCallback(this, (byte) 13));
                    }
                })
                .show();
    }

    /** A drawer row's screen. */
    public final void openFromDrawer(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    /** Set when the screen hands over to another one during onCreate; the rest of onCreate is skipped. */
    public boolean finishPending;

    /** The toolbar's home icon: back to the home tab. */
    public final void onHomeClicked() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0, true);
        }
    }

    /** The drawer's home row: back to the home tab (the drawer closes after). */
    public final void onDrawerButtonClicked() {
        onHomeClicked();
    }

    public final boolean isBookboardSubscribed() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        return sharedPreferences.getBoolean("bookboard", false);
    }

    /**
     * Handles the because-you-read push only once: the extra is removed so a recreated activity
     * does not scroll again. The scroll is tried at 0, 400, 1000 and 2000 ms while the home list
     * loads, and the deadline allows up to 90 seconds.
     */
    public final void handleBecauseYouRead(Intent intent) {
        try {
            if (intent == null) return;
            if (!intent.getBooleanExtra("open_because_you_read", false)) return;

            intent.removeExtra("open_because_you_read");

            BookBoard.pendingScrollDeadline = System.currentTimeMillis() + (90 * 1000L);
            BecauseYouReadPushScheduler.setPendingScroll(this, true);
            if (viewPager != null) {
                viewPager.setCurrentItem(0, false);
            }
            final int ticket = ++navGeneration;
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            final long[] delays = new long[]{0L, 400L, 1000L, 2000L};
            for (int i = 0; i < delays.length; i++) {
                final long delay = delays[i];
                mainHandler.postDelayed(new HomeScrollRunnable2(this, ticket, (byte)0), delay);
            }
        } catch (Exception ignored) {

        }
    }

    public final void handleUnbanLink(Intent intent) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }
        Uri data = intent.getData();
        if (data != null && "zlibrary".equals(data.getScheme()) && "unban".equals(data.getHost())) {
            String token = data.getQueryParameter("token");
            if (token != null && !token.isEmpty()) {
                showLoading();
                String url = "https://reader-app.example/unban/verify_unban.php?token=" + Uri.encode(token);
                RequestQueue queue = BookBoard.getRequestQueue(this);
                StringRequest request = new StringRequest(0, url,
                        new DashboardCallback(this, (byte)1),
                        new DashboardCallback(this, (byte)2));
                request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
                queue.add(request);
            } else {
                Toast.makeText(this, LocaleHelper.getString(R.string.dashboard_link_invalid), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A hidden overlay is set to GONE at once; a visible one fades out over 180 ms first.
     */
    public final void hideContinueOverlay() {
        if (continueOverlay == null) return;
        continueOverlay.animate().cancel();
        int v = continueOverlay.getVisibility();
        if (v != View.VISIBLE) {
            continueOverlay.setVisibility(View.GONE);
            return;
        }
        continueOverlay.animate().alpha(0f).setDuration(180L)
                .withEndAction(new DashboardTask(this,  (byte)10))
                .start();
    }

    /**
     * Rebuilds the drawer header for logged-in or guest state. A null photo URL means it has not
     * been fetched, so a fetch starts; an empty URL means there is no photo.
     */
    public final void refreshHeader() {
        boolean loggedIn = BookBoard.isLoggedIn();

        if (loggedIn) {
            BaseActivity.showView(profileImage);
            BaseActivity.hideView(loginButton);
            BaseActivity.showView(loggedInSection);
            BaseActivity.showView(headerSubtitle);
            BaseActivity.showView(guestSection);

            headerName.setText(BookBoard.getUserName());
            headerEmail.setText(BookBoard.getUserEmail());

            String imgUrl = ProfilePhotoHelper.getPhotoUrl(this);

            if (imgUrl != null) {
                if (!imgUrl.isEmpty()) {
                    BaseActivity.loadImageWithPlaceholder(this, imgUrl, profileImage, R.drawable.ic_avatar_placeholder, R.drawable.ic_avatar_placeholder);
                } else {
                    profileImage.setImageResource(R.drawable.ic_person);
                }
            } else {
                BookBoard.loadProfilePhoto();
                profileImage.setImageResource(R.drawable.ic_person);
            }


        } else {
           BaseActivity.showView(profileImage);
            // Guest state
            BaseActivity.showView(loginButton);
            BaseActivity.hideView(loggedInSection);
            BaseActivity.hideView(headerSubtitle);
            BaseActivity.showView(guestSection);

        }
        refreshPending = false;
    }

    /**
     * Pin requests exist only from Android O onward; the dialog is closed first, whatever the
     * outcome.
     */
    public final void pinWidgetAndDismiss(AlertDialog dialog) {
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                AppWidgetManager widgetManager = getSystemService(AppWidgetManager.class);
                if (widgetManager != null && widgetManager.isRequestPinAppWidgetSupported()) {
                    ComponentName provider = new ComponentName(this, MyWidget.class);
                    Intent callback = new Intent(this, WidgetClickReceiver.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, callback, PendingIntent.FLAG_IMMUTABLE);
                    widgetManager.requestPinAppWidget(provider, null, pendingIntent);
                }
            } catch (Exception ignored) {}
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // In-app update flow result
        if (requestCode == APP_UPDATE_CODE) {
            if (resultCode == RESULT_CANCELED) {
                showUpdatePrompt();
            } else if (resultCode == RESULT_OK) {
                showUpdateProgress(Math.max(0, progressPercent));
            } else if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                showUpdatePrompt();
            }
            return;
        }
        if (requestCode == REQ_VOICE || requestCode == REQ_IMAGE) {
            String query = null;

            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> res = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (res != null && !res.isEmpty()) {
                    query = res.get(0);
                    if (query == null || query.trim().isEmpty()) query = null;
                }
            }

            if (query != null) {
                Intent intent = (requestCode == REQ_VOICE) ? new Intent(this, SearchActivity.class).putExtra("KEY", query) : new Intent(this, MainActivity.class).putExtra("Imput_data", query);
                AdPreloadHub.showInterstitialThen(this, new DeferredActionRunnable2(this, intent, (byte)2));
            }
        }

        // A successful login or profile edit can change the header, so rebuild it.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_LOGIN || requestCode == REQ_EDIT_PROFILE) {
                refreshHeader();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == menuButton) {
            drawerLayout.open();
        }
        if (view == profileImage) {
            Intent editIntent = new Intent(this, EditProfileActivity.class);
            startActivityForResult(editIntent, REQ_EDIT_PROFILE);
            drawerLayout.closeDrawers();
        }
        if (view == loginButton) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQ_LOGIN);
        }
        if (view == homeIcon) {
            onHomeClicked();
        }

        if (view == searchView) {
            openActivity(SearchActivity.class);
        }
        if (view == drawerButton) {
            onDrawerButtonClicked();
            drawerLayout.closeDrawers();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SafeContentView.trySetContentView(this, R.layout.activity_dashboard)) {
            return;
        }
        currentInstance = this;
        FileDownloader.dashboard = this;
        getWindow().getDecorView().postDelayed(new DashboardTask(this, (byte)9), 3000);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        getWindow().getDecorView().post(new DashboardTask(this, (byte)1));
        handleUnbanLink(getIntent());
        handleBecauseYouRead(getIntent());

        getWindow().getDecorView().postDelayed(new DashboardTask(this, (byte)2), 2500);

        Dialog dialog = new Dialog(this);
        if (NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            getWindow().getDecorView().postDelayed(new DashboardTask(this, (byte)3), 2500);

            try {
                SharedPreferences prefs = BookBoard.instance.getSharedPreferences("MyPref", MODE_PRIVATE);
                for (int w = 0; w < 7; w++) {
                    if (prefs.getBoolean("week" + w, false)) {
                        AppRater.promptForRating(this);
                        break;
                    }
                }
            } catch (Exception ignored) {

            }
        }
        SharedPreferences sharedPreferences = getSharedPreferences("LAST_LAUNCH_DATE", MODE_PRIVATE);
        String intentDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Stores today's date as yyyyMMdd once per day; the default "nodate" never contains a
        // date, so the first launch always writes.
        if (!sharedPreferences.getString("LAST_LAUNCH_DATE", "nodate").contains(intentDate)) {
            SharedPreferences.Editor editor1 = sharedPreferences.edit();
            editor1.putString("LAST_LAUNCH_DATE", intentDate);
            editor1.apply();
        }

        getWindow().getDecorView().post(new DashboardTask(this, (byte)4));
        analytics = FirebaseAnalytics.getInstance(this);

        new Handler(Looper.getMainLooper()).postDelayed(new DashboardTask(this,  (byte)5), 500);
        registerCartCountChangeReceiver(refreshReceiver);

        if (finishPending || isFinishing()) {
            return;
        }

        drawerLayout = findViewById(R.id.drawerLayout);
        searchView = findViewById(R.id.searchView);
        drawerButton = findViewById(R.id.drawerButton);
        homeIcon = findViewById(R.id.homeIcon);
        notificationBadge = findViewById(R.id.notificationBadge);
        menuButton = findViewById(R.id.menuButton);
        premiumIcon = findViewById(R.id.premiumIcon);
        userNameText = findViewById(R.id.userNameText);
        userSection = findViewById(R.id.userSection);
        navigationView = findViewById(R.id.navigationView);
        greetingText = findViewById(R.id.greetingText);
        tipText = findViewById(R.id.tipText);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Without these three views the screen cannot work, so the activity finishes instead of
        // crashing later.
        if (navigationView == null || drawerLayout == null || viewPager == null) {
            if (!isFinishing()) finish();
            return;
        }



        View headerView;

        // Reuse the header from the layout if there is one; inflating it again would add a second
        // header.
        if (navigationView.getHeaderCount() > 0) {
            headerView = navigationView.getHeaderView(0);
        } else {
            headerView = navigationView.inflateHeaderView(R.layout.nav_header_dashboard);
        }

        headerName = headerView.findViewById(R.id.headerName);
        headerEmail = headerView.findViewById(R.id.headerEmail);
        headerSubtitle = headerView.findViewById(R.id.headerSubtitle);
        helpButton = headerView.findViewById(R.id.helpButton);
        profileImage = headerView.findViewById(R.id.profileImage);
        loginButton = headerView.findViewById(R.id.loginButton);
        loggedInSection = headerView.findViewById(R.id.loggedInSection);
        guestSection = headerView.findViewById(R.id.guestSection);
        subscribeButton = headerView.findViewById(R.id.subscribeButton);
        premiumButton = headerView.findViewById(R.id.premiumButton);

        if (BookBoard.isLoggedIn()) {
            getWindow().getDecorView().post(new DashboardSetupTask(this, (byte)0));
        } else {
            Random rand = new Random();
            int index = rand.nextInt(greetingIds.length);
            tipText.setText(LocaleHelper.getString(greetingIds[index]));
        }

        continueBar = findViewById(R.id.continueBar);
        sellerProgress = findViewById(R.id.sellerProgress);
        progressLabel = findViewById(R.id.progressLabel);
        shareButton = findViewById(R.id.shareButton);
        closeButton = findViewById(R.id.closeButton_dashboard);
        titleText = findViewById(R.id.titleText_dashboard);
        FrameLayout pagerLayout = findViewById(R.id.pagerLayout);

        insetsRoot = findViewById(R.id.insetsRoot_dashboard);
        continueCard = findViewById(R.id.continueCard);
        initOverlay();

        if (insetsRoot != null) {
            final int[] initPadding = new int[]{0, 0, 0};
            SafeWindowInsets.apply(insetsRoot, false, new AccountDeleteListener(initPadding, insetsRoot, (byte)20));
        }

        bottomNav = findViewById(R.id.bottomNav);
        if (bottomNav != null) {
            final int initialBottomInset = bottomNav.getPaddingBottom();
            SafeWindowInsets.apply(bottomNav, false, new QuoteResponseHandler(this, initialBottomInset));
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isFirstTimeLaunch", true)) {
            try {
                final View anchor = bottomNav;
                if (anchor != null) {
                    anchor.post(new ActivityUpdateRunnable(this, anchor,  (byte)1));
                }
            } catch (Exception ignored) {
            }
        } else if (isBookboardSubscribed()) {
            // Effectively this tests only login, because currentTimeMillis is always positive: a
            // subscriber who is not logged in is sent to login if a login screen resolves.
            if (!(System.currentTimeMillis() > 0L && BookBoard.isLoggedIn())) {
                try {
                    Intent login = new Intent(this, LoginActivity.class);
                    if (login.resolveActivity(getPackageManager()) != null) {
                        startActivity(login);
                        finish();
                    }
                } catch (Exception ignored) {
                }
            }
        }

        if (isBookboardSubscribed()) {
            subscribeButton.setVisibility(View.VISIBLE);
            premiumButton.setVisibility(View.GONE);
            premiumIcon.setImageResource(R.drawable.ic_premium_inactive);
            premiumIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.studio_text_primary)));
            SharedPreferences.Editor editor = defaultPrefs.edit();
            editor.putBoolean("is_subs", true);
            editor.apply();
        } else {
            subscribeButton.setVisibility(View.GONE);
            premiumButton.setVisibility(View.VISIBLE);
            premiumIcon.setImageResource(R.drawable.ic_premium_active);
            SharedPreferences.Editor editor = defaultPrefs.edit();
            editor.putBoolean("is_subs", false);
            editor.apply();
        }

        closeButton.setOnClickListener(new DashboardClickListener(this,  (byte)0));
        helpButton.setOnClickListener(new DashboardClickListener(this, (byte)1));
        subscribeButton.setOnClickListener(new DashboardClickListener(this, (byte)4));
        premiumButton.setOnClickListener(new DashboardClickListener(this, (byte)5));
        continueBar.setOnClickListener(new DashboardClickListener(this, (byte)7));

        final View contentView = findViewById(R.id.contentView);
        final float cornerRadiusStart = 0f;
        final float density = getResources().getDisplayMetrics().density;
        final float cornerRadiusEnd = 20f * density;
        final float elevationEnd = 16f * density;
        // A one-element array so the outline provider and the drawer callbacks share and change
        // the same corner radius.
        final float[] currentRadius = new float[]{cornerRadiusStart};

        if (contentView != null) {
            contentView.setAlpha(1f);

            // Lets the scaled, shifted content draw its shadow outside the parent's bounds.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).setClipChildren(false);
            }

            ViewOutlineProvider provider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int w = view.getWidth();
                    int h = view.getHeight();
                    if (w <= 0 || h <= 0) {
                        outline.setRect(0, 0, 0, 0);
                        return;
                    }
                    float radius = currentRadius[0];
                    // Treats a radius of half a pixel or less as square, so a closed drawer uses a
                    // plain rectangle outline.
                    if (radius <= 0.5f) {
                        outline.setRect(0, 0, w, h);
                    } else {
                        outline.setRoundRect(0, 0, w, h, radius);
                    }
                }
            };

            contentView.setOutlineProvider(provider);
            contentView.setClipToOutline(true);
        }

        drawerLayout.setScrimColor(getColor(R.color.drawer_scrim));

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                SystemBarsHelper.setLightStatusBars(getWindow(), false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                SystemBarsHelper.updateSystemBarIcons(DashboardActivity.this);
                if (contentView == null) return;

                // Reset scale, offset and corner radius
                currentRadius[0] = 0f;

                contentView.setScaleX(1f);
                contentView.setScaleY(1f);
                contentView.setAlpha(1f);

                contentView.setTranslationX(0f);
                contentView.setTranslationY(0f);

                contentView.setElevation(0f);
                contentView.invalidateOutline();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                if (contentView == null || Float.isNaN(slideOffset) || Float.isInfinite(slideOffset)) return;

                boolean currentLangIsRtl =
                        SharedPrefUtils.getString(BookBoard.instance, "launguage", "launguage", "").equals("ar");

                final float dir = currentLangIsRtl ? -1f : 1f;

                float t = (float) (1.0 - Math.pow(1f - slideOffset, 3.0));
                if (Float.isNaN(t) || Float.isInfinite(t)) return;

                int dw = drawerView.getWidth();
                if (dw > 0) {
                    float drawerX = (1f - t) * (-dw * 0.12f);
                    if (!Float.isNaN(drawerX) && !Float.isInfinite(drawerX)) {
                        drawerView.setTranslationX(drawerX);
                    }
                }

                if (dw > 0) {
                    float contentX = dir * dw * t;
                    if (!Float.isNaN(contentX) && !Float.isInfinite(contentX)) {
                        contentView.setTranslationX(contentX);
                    }

                    float scale = 1f - 0.09f * t;
                    if (Float.isNaN(scale) || Float.isInfinite(scale)) scale = 1f;
                    contentView.setScaleX(scale);
                    contentView.setScaleY(scale);

                    contentView.setAlpha(1f);
                    contentView.setTranslationY(0f);

                    contentView.setElevation(elevationEnd * t);
                    currentRadius[0] = cornerRadiusEnd * t;
                    contentView.invalidateOutline();
                }
            }
        };

        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        refreshHeader();

        menuButton.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        searchView.setOnClickListener(this);
        drawerButton.setOnClickListener(this);


        if (BookBoard.isLoggedIn()) {
            refreshNotificationBadge();
        }

        try {
            MenuItem versionMenu = navigationView.getMenu().findItem(R.id.nav_version);
            View actionView = (versionMenu != null) ? versionMenu.getActionView() : null;
            TextView versionText = (actionView != null) ? actionView.findViewById(R.id.nav_version_text) : null;
            if (versionText != null) {
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                versionText.setText(String.format(LocaleHelper.getString(R.string.app_version_format), versionName));            }
        } catch (Exception ignored) {}

        navigationView.setNavigationItemSelectedListener(new DashboardCallback(this,  (byte)12));

        if (bottomNav == null) {
            SafeContentView.showFallback(this);
            return;
        }
        bottomNav.setOnNavigationItemSelectedListener(navItemListener);

        int[] tabTitles = {
                R.string.dashboard_tab_1,
                R.string.dashboard_tab_2,
                R.string.dashboard_tab_3,
                R.string.dashboard_tab_4
        };

        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(LocaleHelper.getString(tabTitles[i]));
            tabLayout.addTab(tab);
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        pagerAdapter = new Pager(getSupportFragmentManager());
        pagerAdapter.tabCount = 4;

        final ViewPager finalViewPager = viewPager;
        // Drop the pager's offscreen limit to 0 via reflection; fall back to 1 if that is not possible.
        boolean limitPatched;
        try {
            Field field = ViewPager.class.getDeclaredField("mOffscreenPageLimit");
            field.setAccessible(true);
            field.setInt(finalViewPager, 0);
            limitPatched = true;
        } catch (Throwable t) {
            finalViewPager.setOffscreenPageLimit(1);
            limitPatched = false;
        }
        if (limitPatched) {
            Handler handler = new Handler(Looper.getMainLooper());
            finalViewPager.post(new BackgroundTask(this, handler, finalViewPager, (byte)19));
        }
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                boolean cont = continueBar != null && continueBar.getVisibility() == View.VISIBLE;
                ContinueReadingInsets.schedulePending(DashboardActivity.this, cont);
            }
        });
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        PagerMotion.bindToPager(tabLayout, viewPager);
        BookLanguages.languages.observe(this, new BookLanguageOptionsObserver(this));
        // While the drawer is open, back closes it; otherwise this callback turns itself off and
        // passes back to the default handling.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView, true);
                } else {
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });

        playerContainer = findViewById(R.id.playerContainer);
        spinnerIcon = findViewById(R.id.spinnerIcon);
        pauseIcon = findViewById(R.id.pauseIcon);

        playerContainer.setOnClickListener(new DashboardClickListener(this, (byte)8));
        playerContainer.setOnLongClickListener(new LongClickToggleListener(this,  (byte)0));
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new DashboardSetupTask(this,  (byte)1));
        try {
            scheduleStreakAlarm();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        MenuItem privacyItem = menu.findItem(R.id.action_privacy_menu);
        privacyItem.setVisible(consentManager != null && consentManager.isPrivacyOptionsRequired());
        return true;
    }

    @Override
    public final void onDestroy() {
        if (currentInstance == this) {
            currentInstance = null;
        }

        // 1. Async tasks cancel
        navGeneration++;

        // 2. Handler cleanup
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        // 3. Animator cleanup
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator.removeAllListeners();
            spinAnimator = null;
        }



        // 4. Shared state unregister
        try {
            Player player = ExoPlayerManager.getPlayer(this);
            if (player != null && playerListener != null) {
                player.removeListener(playerListener);
            }
        } catch (Exception ignored) {
        }

        try {
            if (listenListener != null) {
                ListenHub.listeners.remove(listenListener);
                listenListener = null;
            }
        } catch (Exception ignored) {
        }

        try {
            if (appUpdateManager != null && updateListener != null) {
                appUpdateManager.unregisterListener(updateListener);
            }
        } catch (Exception ignored) {
        }

        try {
            ReadingStreakWidgetProvider.updateAll(this);
        } catch (Exception ignored) {
        }

        if (FileDownloader.dashboard == this) {
            FileDownloader.dashboard = null;
        }
        backgroundExecutor.shutdownNow();
        try {
            unregisterReceiver(refreshReceiver);
        } catch (IllegalArgumentException ignored) {
        }

        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleUnbanLink(intent);
        handleBecauseYouRead(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_privacy_menu) {
            View anchorView = findViewById(R.id.action_privacy_menu);
            if (anchorView != null) {
                PopupMenu popup = new PopupMenu(this, anchorView);
                popup.getMenuInflater().inflate(R.menu.menu_dashboard_popup, popup.getMenu());
                popup.setOnMenuItemClickListener(new MenuItemClickListener(this,  (byte)0));
                popup.show();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            BecauseYouReadPushScheduler.markAppOpened(this);
        } catch (Exception ignored) {
        }

        // 8388611 is Gravity.START; system bar icons are only reset when the start drawer is
        // closed, because the drawer sets its own.
        boolean drawerClosed = (drawerLayout == null) || !drawerLayout.isDrawerOpen(8388611);
        if (drawerClosed) {
            SystemBarsHelper.updateSystemBarIcons(this);
        }

        if (bottomNav != null) {
            bottomNav.requestApplyInsets();
        }
        updateGreeting();
        continueBar.post(new DashboardTask(this,  (byte)0));
        if (refreshPending) {
            refreshHeader();
        }
        fetchCoins();
        // The shorts tab is there only while the server has shorts.
        BookBoard.instance.getRestApi().getShortsCount(BookBoard.currentUserId(), new ShortsCountCallback(this, ++requestGeneration));
        if (appUpdateManager != null) {
            try {
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new DashboardCallback(this,  (byte)4));
            } catch (Exception ignored) {
            }
        }

        if (!isBookboardSubscribed()) {
            AdPreloadHub.ensurePreloaderStarted(this);
        }

        boolean isFirstLaunch = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isFirstTimeLaunch", true);

        if (!isFirstLaunch) {
            // From Android 13 on, notifications need permission. If it was granted and later
            // revoked, the next-prompt time is reset to 0 so the prompt shows right away;
            // otherwise the prompt waits until notif_next_time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!isFinishing() && !isDestroyed()) {
                    try {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
                        boolean wasEnabled = prefs.getBoolean("notif_was_enabled", false);
                        if (granted) {
                            if (!wasEnabled) {
                                prefs.edit().putBoolean("notif_was_enabled", true).apply();
                            }
                        } else {
                            if (wasEnabled) {
                                prefs.edit().putBoolean("notif_was_enabled", false).putLong("notif_next_time", 0L).apply();
                            }
                            long nextTime = prefs.getLong("notif_next_time", 0L);
                            if (System.currentTimeMillis() >= nextTime) {
                                showNotificationPrompt();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        if (!BookBoard.isLoggedIn()) {
            notificationBadge.setVisibility(View.GONE);
        } else {
            String url = "https://api.reader-app.example/public/uploads/notification_unread_count.php?user_id=" + BookBoard.currentUserId();
            JsonObjectRequest stringRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    url,
                    null,
                    new DashboardCallback(this,  (byte)10),
                    new DashboardCallback(this,  (byte)11)
            );

            stringRequest.setShouldCache(false);
            // A 5 s timeout with no retries and no cache, since the unread count is fetched fresh
            // on every resume.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
            RequestQueue queue = BookBoard.getRequestQueue(getApplicationContext());
            queue.add(stringRequest);
        }

        try {
            scheduleStreakAlarm();
        } catch (Exception ignored) {
        }

        getSharedPreferences("streak", MODE_PRIVATE)
                .edit().putLong("last_open", System.currentTimeMillis()).apply();

        try {
            updatePlayerUi();
        } catch (Exception ignored) {
        }
        if (lastFetchTime == 0 || System.currentTimeMillis() - lastFetchTime > 45000) {
            checkMaintenance();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) return;
        View root = insetsRoot;
        if (root != null) {
            try {
                if (Build.VERSION.SDK_INT >= 30) {
                    root.requestApplyInsets();
                } else {
                    ViewCompat.requestApplyInsets(root);
                }
            } catch (Throwable ignored) {
            }
        }
        // -1 means no progress is saved; it is still sent on, as "-1%".
        int readingProgress = getSharedPreferences("pref_ReaderProgress", MODE_PRIVATE).getInt("reading_progress", -1);
        String progressText = readingProgress + "%";
        runOnUiThread(new DispatchRunnable3(this, progressText, readingProgress, (byte)8));
    }

    /**
     * A stored author id, other than empty or "0", opens the seller screen directly. Otherwise the
     * user is linked as an author online, using the first element's author_id from the JSON array
     * reply, and the id is saved before navigating.
     */
    public final void openSellerDashboard() {
        if (isLoginRequired()) {
            return;
        }
        String authorId = prefs.getString("author_id", "");
        if (!TextUtils.isEmpty(authorId) && !authorId.equalsIgnoreCase("0")) {
            Class<?> target = AdminAccess.isAdmin() ? SellerAdminActivity.class : SellerDashboardActivity.class;
            startActivity(new Intent(this, target));
            TabSwitch.overrideTabTransition(this);
            return;
        }
        if (NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            final String userId = String.valueOf(BookBoard.currentUserId());
            StringRequest request = new StringRequest(
                    Request.Method.POST,
                    "https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject author = new JSONArray(response).getJSONObject(0);
                                String newAuthorId = author.getString("author_id");
                                prefsEditor = prefs.edit();
                                prefsEditor.putString("author_id", newAuthorId);
                                prefsEditor.putBoolean("studio_admin", author.optBoolean("studio_admin"));
                                prefsEditor.apply();
                                if (AdminAccess.isAdmin()) {
                                    openActivity(SellerAdminActivity.class);
                                } else {
                                    openActivity(SellerDashboardActivity.class);
                                }
                                TabSwitch.overrideTabTransition(DashboardActivity.this);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failures are ignored; the user can retry from the menu.
                        }
                    }
            ) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", userId);
                    return params;
                }
            };
            BookBoard.getRequestQueue(getApplicationContext()).add(request);
            return;
        }
        showNoInternetDialog();
    }

    /**
     * Schedules, in the foreground, or cancels, otherwise, the continue-reading reminder. Any
     * earlier alarm found by the saved request code is cancelled first, and the new one fires at
     * the saved time (default 20:00), moved to tomorrow if that time has already passed today.
     */
    public final void scheduleContinueNotification(String contentText, boolean isRunningInForeground) {
        try {
            loadContinueReading();
        } catch (Exception ignored) {
        }

        MyWidget.refresh(DashboardActivity.this);

        final Intent intent = new Intent(getApplicationContext(), NotificationReceiver.class);

        intent.putExtra("notification-id", 7);

        if (BookBoard.isLoggedIn()) {
            intent.putExtra("notification-title", "Dear " + BookBoard.getUserName() + ", " + getString(R.string.notification_welcome_back));
        } else {
            intent.putExtra("notification-title", getString(R.string.notification_welcome_back));
        }

        intent.putExtra("notification-content", getString(R.string.notification_welcome_content));
        intent.putExtra("notification-book-id", contentText);

        if (isRunningInForeground) {
            SharedPreferences shared = getSharedPreferences("alarm_pref", MODE_PRIVATE);

            int lastId = shared.getInt("continue_alarm_req", -1);
            if (lastId != -1) {
                Intent last = new Intent(getApplicationContext(), NotificationReceiver.class).setAction("BOOK_CONTINUE_NOTIFICATION");
                PendingIntent oldPending = PendingIntent.getBroadcast(getApplicationContext(), lastId, last, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager oldAM = (AlarmManager) getSystemService(ALARM_SERVICE);
                if (oldAM != null) {
                    oldAM.cancel(oldPending);
                }
                oldPending.cancel();
            }

            MyWidget.refresh(this);
            File file = new File(getApplicationContext().getCacheDir(), "widget_cover.png");
            if (file.exists()) {
                file.delete();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            SharedPreferences reminderPref = getSharedPreferences("reading_reminder_pref", MODE_PRIVATE);
            final int savedHour = reminderPref.getInt("morning_hour", 20);
            final int savedMinute = reminderPref.getInt("morning_minute", 0);

            calendar.set(Calendar.HOUR_OF_DAY, savedHour);
            calendar.set(Calendar.MINUTE, savedMinute);
            calendar.set(Calendar.SECOND, 0);

            // Agar aaj ka time pass ho gaya ho to kal ka laga do
            if (calendar.getTime().compareTo(new Date()) < 0) {
                calendar.add(Calendar.DATE, 1);
            }

            intent.setAction("BOOK_CONTINUE_NOTIFICATION");

            int reqId;

            // Always true in this branch. The request code is the current time truncated to an
            // int, and it is saved so the next call can find and cancel this alarm.
            if (isRunningInForeground) {
                reqId = (int) System.currentTimeMillis();
                shared.edit().putInt("continue_alarm_req", reqId).apply();
                shared.edit().putString("last_book_id", contentText).apply();
            } else {
                reqId = shared.getInt("continue_alarm_req", -1);
            }

            PendingIntent repeating = PendingIntent.getBroadcast(
                    getApplicationContext(),
                    reqId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (am != null) {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), repeating);
            }
        } else {
            SharedPreferences shared = getSharedPreferences("alarm_pref", MODE_PRIVATE);
            int lastId = shared.getInt("continue_alarm_req", -1);
            if (lastId != -1) {
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                intent.setAction("BOOK_CONTINUE_NOTIFICATION");
                PendingIntent pending = PendingIntent.getBroadcast(getApplicationContext(), lastId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                if (am != null) {
                    am.cancel(pending);
                }
                pending.cancel();
            }
        }
    }

    /**
     * Picks what the mini panel shows, in priority order: playing audio, playing text-to-speech,
     * paused audio, paused text-to-speech, then hidden. Audio counts as active only with a
     * timeline item and a state other than idle or ended.
     */
    public final void updatePlayerUi() {
        if (playerContainer == null) return;
        if (isFinishing() || isDestroyed()) return;

        Player player = null;
        try {
            player = ExoPlayerManager.getPlayer(this);
        } catch (Exception ignored) {
        }

        boolean exoActive = false;
        boolean exoPlaying = false;
        if (player != null) {
            try {
                int state = player.getPlaybackState();
                Timeline tl = player.getCurrentTimeline();
                boolean hasItem = tl.getWindowCount() > 0 && state != Player.STATE_ENDED && state != Player.STATE_IDLE;
                exoActive = hasItem;
                exoPlaying = hasItem && player.isPlaying();
            } catch (Exception e) {
                exoActive = false;
                exoPlaying = false;
            }
        }


        ListenHub.TtsUi ttsUi = ListenHub.ttsUiState.get();
        boolean ttsActive = ttsUi.active;
        boolean ttsPlaying = ttsActive && ttsUi.playing;

        // 0 = hidden, 1 = audio player, 2 = text-to-speech
        final int panelState;
        if (exoPlaying) {
            panelState = 1;
        } else if (ttsPlaying) {
            panelState = 2;
        } else if (exoActive) {
            panelState = 1;
        } else if (ttsActive) {
            panelState = 2;
        } else {
            panelState = 0;
        }

        final boolean stateChanged = playbackState != panelState;
        playbackState = (byte) panelState;

        if (panelState == 0) {
            playerContainer.setVisibility(View.GONE);
            stopSpinner();
            if (pauseIcon != null) pauseIcon.setVisibility(View.GONE);
            loadAvatar("", true);
            return;
        }

        playerContainer.setVisibility(View.VISIBLE);

        if (panelState == 1) {
            String art = ExoPlayerManager.artworkUrl;
            loadAvatar(art != null ? art : "", stateChanged);
            if (exoPlaying) {
                startSpinner();
                if (pauseIcon != null) pauseIcon.setVisibility(View.GONE);
            } else {
                stopSpinner();
                if (pauseIcon != null) pauseIcon.setVisibility(View.VISIBLE);
            }
        } else {
            String cover = ttsUi.coverUrl;
            loadAvatar(cover != null ? cover : "", stateChanged);
            if (ttsPlaying) {
                startSpinner();
                if (pauseIcon != null) pauseIcon.setVisibility(View.GONE);
            } else {
                stopSpinner();
                if (pauseIcon != null) pauseIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void showOverlay() {
        if (continueOverlay == null || isFinishing() || isDestroyed()) return;
        // Treats an alpha of 0.99 or more as fully shown, so repeated calls do not restart the
        // fade-in.
        boolean already = continueOverlay.getVisibility() == View.VISIBLE && continueOverlay.getAlpha() >= 0.99f;
        if (already) return;
        continueOverlay.animate().cancel();
        continueOverlay.setAlpha(0f);
        continueOverlay.setVisibility(View.VISIBLE);
        continueOverlay.animate().alpha(1f).setDuration(220).setInterpolator(new DecelerateInterpolator()).start();
    }

    public void showMoreGuide(View page_more) {
        if (page_more == null) return;

        showGuide(page_more,
                LocaleHelper.getString(R.string.guide_more_title),
                LocaleHelper.getString(R.string.guide_more_desc),
                new GuideListener() {
                    @Override
                    public void onDismiss() {
                        SharedPrefUtils.putBoolean(DashboardActivity.this, "user_guide_pref", "shown_dashboard_guide", true);
                    }
                });
    }

    /**
     * Sets the streak reminder at most once per calendar day, using the fixed request code 9090 so
     * each new alarm replaces the previous one. Default time is 20:45; a time already passed moves
     * to tomorrow.
     */
    public final void scheduleStreakAlarm() {

        SharedPreferences sp = getSharedPreferences("streak", MODE_PRIVATE);

        long lastSet = sp.getLong("alarm_last_set", 0L);
        java.util.Calendar today    = java.util.Calendar.getInstance();
        java.util.Calendar lastDate = java.util.Calendar.getInstance();
        lastDate.setTimeInMillis(lastSet);

        if (today.get(java.util.Calendar.YEAR)         == lastDate.get(java.util.Calendar.YEAR) &&
                today.get(java.util.Calendar.DAY_OF_YEAR) == lastDate.get(java.util.Calendar.DAY_OF_YEAR)) return;

        Intent intent = new Intent(this, StreakReminderReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, 9090, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        SharedPreferences reminderPref = getSharedPreferences("reading_reminder_pref", MODE_PRIVATE);
        int streakHour   = reminderPref.getInt("streak_hour",   20);
        int streakMinute = reminderPref.getInt("streak_minute", 45);



        java.util.Calendar alarmTime = java.util.Calendar.getInstance();
        alarmTime.set(java.util.Calendar.HOUR_OF_DAY, streakHour);
        alarmTime.set(java.util.Calendar.MINUTE,      streakMinute);
        alarmTime.set(java.util.Calendar.SECOND,      0);
        alarmTime.set(java.util.Calendar.MILLISECOND, 0);

        // Today's reminder time has passed: schedule for tomorrow
        if (alarmTime.getTimeInMillis() <= System.currentTimeMillis()) {
            alarmTime.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (am != null) {
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    alarmTime.getTimeInMillis(), pi);
        }

        sp.edit().putLong("alarm_last_set", System.currentTimeMillis()).apply();
    }

    /**
     * The coin row shows only for a logged-in user whose balance is neither empty nor "0".
     */
    public final void refreshNotificationBadge() {
        currentUserName = getCartCount();
        userNameText.setText(currentUserName);
        if (BookBoard.isLoggedIn() && !currentUserName.isEmpty() && !currentUserName.equals("0")) {
            BaseActivity.showView(userNameText);
            BaseActivity.showView(userSection);
            return;
        }
        BaseActivity.hideView(userNameText);
        BaseActivity.hideView(userSection);
    }

    public final void markFirstLaunchDone() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isFirstTimeLaunch", false).apply();
    }

    /**
     * Offers the widget only on Android O and later, when pinning is supported and no instance is
     * pinned yet; any error in the check skips the prompt.
     */
    public final void showWidgetPrompt() {
        if (isFinishing() || isDestroyed() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        try {
            AppWidgetManager widgetManager = getSystemService(AppWidgetManager.class);
            if (widgetManager == null || !widgetManager.isRequestPinAppWidgetSupported()) {
                return;
            }
            int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(this, MyWidget.class));
            // Already pinned
            if (appWidgetIds != null && appWidgetIds.length != 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_widget, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(true).create();
        view.findViewById(R.id.btn_add_widget).setOnClickListener(new ClickRouter(this, dialog, (byte)14));
        view.findViewById(R.id.btn_widget_later).setOnClickListener(new DismissClickListener(dialog, (byte)1));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics());
            window.setAttributes(attributes);
        }
        dialog.show();
    }

    public final void showUpdatePrompt() {
        if (isFinishing() || isDestroyed()) return;
        initOverlay();
        if (continueOverlay == null) return;
        if (overlayTitle != null) {
            overlayTitle.setText(R.string.overlay_update_ready_title);
        }
        if (overlaySubtitle != null) {
            overlaySubtitle.setText(R.string.overlay_update_ready_message);
        }
        if (overlayActionButton != null) {
            overlayActionButton.setVisibility(View.VISIBLE);
            overlayActionButton.setEnabled(true);
            overlayActionButton.setText(R.string.overlay_update_now);
            overlayActionButton.setAlpha(1f);
        }
        if (overlayDismissButton != null) {
            overlayDismissButton.setVisibility(View.VISIBLE);
        }
        if (overlayProgress != null) {
            overlayProgress.setVisibility(View.GONE);
            overlayProgress.setProgress(0);
        }
        showOverlay();
    }

    /**
     * Percent is clamped to 0 to 100; while updating, the action is dimmed and disabled and the
     * dismiss button is hidden.
     */
    public final void showUpdateProgress(int percent) {
        if (isFinishing() || isDestroyed()) return;
        initOverlay();
        if (continueOverlay == null) return;
        int clamped = Math.max(0, Math.min(100, percent));
        if (overlayTitle != null) {
            overlayTitle.setText(R.string.overlay_update_title);
        }
        if (overlaySubtitle != null) {
            overlaySubtitle.setText(getString(R.string.overlay_update_progress, clamped));
        }
        if (overlayActionButton != null) {
            overlayActionButton.setEnabled(false);
            overlayActionButton.setAlpha(0.55f);
            overlayActionButton.setText(R.string.overlay_update_now);
        }
        if (overlayDismissButton != null) {
            overlayDismissButton.setVisibility(View.GONE);
        }
        if (overlayProgress != null) {
            overlayProgress.setVisibility(View.VISIBLE);
            overlayProgress.setProgress(clamped);
        }
        showOverlay();
    }

    /**
     * Shown at most once per activity instance; it stays until acted on, and it replaces the
     * update overlay.
     */
    public final void showInstallSnackbar() {
        if (isFinishing() || isDestroyed() || installSnackbarShown) return;
        installSnackbarShown = true;
        hideContinueOverlay();
        View root = findViewById(android.R.id.content);
        if (root == null) return;

        Snackbar snackbar = Snackbar.make(root, "", Snackbar.LENGTH_INDEFINITE);
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_dashboard_overlay, null);
        ViewGroup snackbarLayout = (ViewGroup) snackbar.getView();
        try {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            // These margins are raw pixels, not dp.
            layoutParams.setMargins(24, 0, 24, 120);
            snackbarLayout.setLayoutParams(layoutParams);
        } catch (Exception ignored) {
        }
        snackbarLayout.setElevation(20f);
        snackbarLayout.setPadding(0, 0, 0, 24);
        snackbarLayout.setBackgroundColor(Color.TRANSPARENT);
        TextView actionButton = content.findViewById(R.id.actionButton);
        if (actionButton != null) {
            actionButton.setOnClickListener(new DashboardClickListener(this, (byte)6));
        }
        snackbarLayout.addView(content, 0);
        snackbar.show();
    }
}
