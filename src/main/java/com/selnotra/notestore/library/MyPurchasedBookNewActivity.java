package com.selnotra.notestore.library;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.Vibrator;
import android.os.VibrationEffect;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.R;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.models.response.PurchasedBookList;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.AdMobIds;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.MobileAdsInitHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.PagerMotion;
import com.selnotra.notestore.utils.SafeContentView;
import com.selnotra.notestore.utils.SafeWindowInsets;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.selnotra.notestore.utils.TabSwitch;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.views.shimmer.ShimmerRecyclerView;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

import unnamed.SwitchRunnable;
import unnamed.ActivityTaskRunnable;
import unnamed.AdapterInitDispatcher;
import unnamed.CoverLoaderRunnable;
import unnamed.DispatchRunnable3;
import unnamed.MiscUtils;
import unnamed.PurchasedBookClickListener;
import unnamed.PurchasedLibraryListener;

public class MyPurchasedBookNewActivity extends BaseActivity implements RestApiCallback {
    public final AtomicInteger loadRequestId = new AtomicInteger();
    /**
     * Shared by all instances. Tasks run one at a time in the order they are submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean tabsReady = false;
    public boolean pendingRefresh = false;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Toolbar toolbar;
    public SharedPreferences prefs;
    public GoogleMobileAdsConsentManager consentManager;
    public LinearLayout adContainer;
    public View shimmerContainer;
    public LinearLayout storageLayout;
    public Uri pendingUri;
    public BookListFragment purchasedFragment;
    public DownloadAndSelfFragment downloadFragment;
    public DownloadAndSelfFragment deviceFragment;
    public boolean hasPurchasedBooks;
    public ProgressBar readingProgressBar;
    public TextView progressText;
    public RelativeLayout continueReadingLayout;
    public AppCompatImageView continueReadingCover, continueReadingClose;
    public TextView continueReadingTitle;
    public int purchasedTabIndex = -1;
    public int downloadTabIndex = 1;
    public int shelfTabIndex = 2;
    public int pendingTabType = -1;
    public int retryCount = 0;
    private static final int MAX_RETRIES = 30;
    public BottomNavigationView bottomNavigation;
    public TextView storageText;
    public ProgressBar storageBar;
    public boolean pageListenerAdded = false;
    /**
     * A weak reference lets the static refreshContinueReading reach the current screen without
     * keeping a destroyed activity alive.
     */
    public static WeakReference<MyPurchasedBookNewActivity> activityRef;
    public static DownloadTask downloadTask = null;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean adsInitStarted = new AtomicBoolean(false);
    public final PurchasedLibraryListener navigationListener = new PurchasedLibraryListener(this);
    public boolean purchasedTabAdded;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops if the layout could not be set or the activity is already ending; none of the view
        // lookups below would work.
        if (!SafeContentView.trySetContentView(this, R.layout.activity_my_library1) || isFinishing()) return;
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        toolbar = findViewById(R.id.toolbar);
        setTitle(getString(R.string.library));
        if (toolbar != null) {
            try {
                getDelegate().setSupportActionBar(toolbar);
            } catch (Exception e) {
                String.valueOf(e);
            }
            Drawable drawable = getDrawable(R.drawable.ico_left_arrow);
            if (drawable != null) {
                // The cast expects a BitmapDrawable. The icon is scaled to 25 x 25 pixels.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                int newWidth = 25, newHeight = 25;
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                BitmapDrawable scaledDrawable = new BitmapDrawable(getResources(), scaledBitmap);
                toolbar.setNavigationIcon(scaledDrawable);
            }
            toolbar.setTitleTextColor(getResources().getColor(R.color.reader_card_text));
            toolbar.setNavigationOnClickListener(new PurchasedBookClickListener(this, (byte) 0));
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SystemBarsHelper.updateSystemBarIcons(this);
        if (!isBookBoardPrefEnabled()) {
            consentManager = new GoogleMobileAdsConsentManager(this);
            consentManager.gatherConsent(new PurchasedLibraryListener(this));

            // Consent is gathered first. Ads start here only if earlier consent already allows
            // requests, so there is no need to wait for the callback.
            if (consentManager.consentInformation.canRequestAds()) initMobileAds();
        }
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        shimmerContainer = findViewById(R.id.shimmer_container);
        if (shimmerContainer != null) {
            View v = shimmerContainer.findViewById(R.id.shimmerRecycler);
            if (v instanceof ShimmerRecyclerView) {
                try {
                    ((ShimmerRecyclerView) v).showShimmerAdapter();
                } catch (Throwable ignored) {
                }
            }

            v = shimmerContainer.findViewById(R.id.shimmerRecyclerStandard);
            if (v instanceof ShimmerRecyclerView) {
                try {
                    ((ShimmerRecyclerView) v).showShimmerAdapter();
                } catch (Throwable ignored) {
                }
            }
        }
        adContainer = findViewById(R.id.ad_container);
        Dialog progressDialog = new Dialog(this);
        readingProgressBar = findViewById(R.id.reading_progress_bar);
        progressText = findViewById(R.id.reading_progress_text);
        if (adContainer != null) {
            if (isBookBoardPrefEnabled()) hideView(adContainer);
            else showView(adContainer);
        }
        captureSharedUri(getIntent());
        // A shared file goes straight to building tabs so it can be imported. Otherwise, with a
        // network and a logged-in user, the purchased list is fetched first and the tabs are built
        // in the API callbacks.
        if (pendingUri != null) setupTabsSafely();
        else if (NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            if (BookBoard.isLoggedIn()) {
                if (shimmerContainer != null) shimmerContainer.setVisibility(View.VISIBLE);
                if (shimmerContainer != null) {
                    View v = shimmerContainer.findViewById(R.id.shimmerRecycler);
                    if (v instanceof ShimmerRecyclerView) {
                        try {
                            ((ShimmerRecyclerView) v).showShimmerAdapter();
                        } catch (Throwable ignored) {
                        }
                    }

                    v = shimmerContainer.findViewById(R.id.shimmerRecyclerStandard);
                    if (v instanceof ShimmerRecyclerView) {
                        try {
                            ((ShimmerRecyclerView) v).showShimmerAdapter();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                BookBoard.instance.getApiService().getPurchasedBooks(this);
            } else setupTabsSafely();
        } else setupTabsSafely();
        continueReadingLayout = findViewById(R.id.layout_continue_reading);
        continueReadingCover = findViewById(R.id.img_continue_reading_cover);
        continueReadingClose = findViewById(R.id.img_continue_reading_close);
        continueReadingTitle = findViewById(R.id.text_continue_reading_book);
        // Set before handleLaunchIntent and the click handlers so refreshContinueReading can reach
        // this instance.
        activityRef = new WeakReference<>(this);
        handleLaunchIntent(getIntent());
        if (continueReadingClose != null)
            continueReadingClose.setOnClickListener(new PurchasedBookClickListener(this, (byte) 1));
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("isBookD", "no");
        editor.apply();
        if (continueReadingLayout != null)
            continueReadingLayout.setOnClickListener(v -> {
                String bookId;

                if (prefs != null) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putString("isBookD", "no");
                    e.apply();
                }

                try {
                    Vibrator vibrator1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator1 != null && vibrator1.hasVibrator()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            vibrator1.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                        else vibrator1.vibrate(50);
                    }
                } catch (Exception ignored) {
                }

                try {
                    if (isFinishing() || isDestroyed()) return;
                    bookId = BookBoard.getLastReadBookId();
                    // With no last-read book the card is refreshed and a toast shown; nothing is
                    // queued.
                    if (TextUtils.isEmpty(bookId)) {
                        refreshContinueReading();
                        Toast.makeText(this, LocaleHelper.getString(R.string.notes_unavailable), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MyPurchasedBookNewActivity
                            .executor.execute(new SwitchRunnable(this, bookId, (byte) 10));
                    return;
                } catch (Throwable ignored) {
                }

            });

        bottomNavigation = findViewById(R.id.bottomNavigationView);

        // Without these views the rest of the setup is skipped and SafeContentView handles the
        // screen.
        if (bottomNavigation == null || viewPager == null) {
            SafeContentView.onMissingViews(this);
            return;
        }

        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        storageText = findViewById(R.id.tv_storage_text);
        storageBar = findViewById(R.id.storage_progress_bar);
        storageLayout = findViewById(R.id.storage_layout);

        SafeWindowInsets.applyInsets(bottomNavigation, false, new PurchasedLibraryListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        SystemBarsHelper.updateSystemBarIcons(this);
        // Finishes a tab rebuild that was put off because the fragment state had been saved.
        if (pendingRefresh) {
            pendingRefresh = false;
            setupTabsSafely();
        }
        refreshContinueReading();
        refreshFragments();
        if (bottomNavigation != null) {
            // All bottom items are unchecked, so no entry there shows as selected on this screen.
            for (int i = 0; i < bottomNavigation.getMenu().size(); i++)
                bottomNavigation.getMenu().getItem(i).setChecked(false);
        }
        if (!isBookBoardPrefEnabled() && consentManager != null
                && consentManager.consentInformation.canRequestAds()) {
            if (!MobileAds.isInitialized()) initMobileAds();
            AdPreloadHub.ensurePreloaderStarted(this);
        }
        updateStorageUsage();
    }

    public static void refreshContinueReading() {
        MyPurchasedBookNewActivity activity = activityRef != null ? activityRef.get() : null;
        // Returns with no effect when no live activity is registered or its continue-reading views
        // are missing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (activity.continueReadingLayout == null || activity.continueReadingCover == null)
            return;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        RelativeLayout layout = activity.continueReadingLayout;
        AppCompatImageView cover = activity.continueReadingCover;
        String bookId = BookBoard.getLastReadBookId();
        // A missing or blank last-read id posts a task to the main thread and loads no cover.
        if (bookId == null || bookId.trim().isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new SwitchRunnable(activity, activity, (byte) 12));
            return;
        }
        int position = ContinueReadingHelper.getSavedPosition(activity, bookId);
        // Every call takes a new, larger request id, which is passed to the loader with the views.
        int requestId = activity.loadRequestId.incrementAndGet();
        final Context appContext = activity.getApplicationContext();
        try {
            // A rejected task is dropped and the card keeps its current state.
            executor.execute(new CoverLoaderRunnable(activity, bookId, appContext, activity, requestId, layout, cover, position, activity));
        } catch (RejectedExecutionException ignored) {
        }
    }

    public final void updateStorageUsage() {
        if (isFinishing() || isDestroyed()) return;
        try {
            if (storageLayout == null) return;
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            long total = statFs.getTotalBytes();
            long free = statFs.getAvailableBytes();
            // A zero or negative total would divide by zero below, so the storage bar is hidden
            // instead.
            if (total <= 0) {
                storageLayout.setVisibility(View.GONE);
                return;
            }
            long used = total - free;
            // Example: 64 GiB total with 16 GiB free gives 48 * 100 / 64 = 75 percent. The result
            // is clamped to 0..100 in case the available bytes are more than the total.
            int percent = (int) ((used * 100) / total);
            percent = Math.min(percent, 100);
            percent = Math.max(0, percent);
            double freeGB = (double) free / (1024 * 1024 * 1024);
            double totalGB = (double) total / (1024 * 1024 * 1024);
            // Round the total up to a nominal storage capacity
            long[] steps = {4, 8, 16, 32, 64, 128, 256, 512, 1024};
            long nearestTotalGB = 1024;
            for (long step : steps)
                if (totalGB <= step) {
                    nearestTotalGB = step;
                    break;
                }
            // Above 1024 GB the total rounds up to a whole multiple of 1024. Example: 1500 GB
            // shows as 2048. A measured 59.6 GB falls into the 64 step.
            if (totalGB > 1024) nearestTotalGB = (long) (Math.ceil(totalGB / 1024) * 1024);
            if (storageText != null) {
                String freeText;
                if (freeGB < 1) {
                    // Less than 1 GB free is shown in MB and never as 0. Example: 300 KB shows as
                    // 1 MB.
                    long freeMB = Math.max(1, Math.round((double) free / (1024 * 1024)));
                    freeText = freeMB + " MB/" + nearestTotalGB + " GB Free";
                } else
                    freeText = String.format(Locale.US, "%.0f/%d GB Free", freeGB, nearestTotalGB);
                storageText.setText(freeText);
            }
            if (storageBar != null) storageBar.setProgress(percent);
            // At 95 percent or more the bar uses the high colors, and from 85 percent the warning
            // colors. Each branch sets text, tint and background, so earlier colors do not carry
            // over.
            if (percent >= 95) {
                if (storageText != null)
                    storageText.setTextColor(getColor(R.color.reader_storage_high_text));
                if (storageBar != null)
                    storageBar.setProgressTintList(android.content.res.ColorStateList.valueOf(getColor(R.color.reader_storage_high_text)));
                storageLayout.setBackgroundResource(R.drawable.storage_bg_high);
            } else if (percent >= 85) {
                if (storageText != null)
                    storageText.setTextColor(getColor(R.color.reader_storage_warn_text));
                if (storageBar != null)
                    storageBar.setProgressTintList(android.content.res.ColorStateList.valueOf(getColor(R.color.reader_storage_warn_text)));
                storageLayout.setBackgroundResource(R.drawable.storage_bg_warn);
            } else {
                if (storageText != null) storageText.setTextColor(getColor(R.color.reader_card_text));
                if (storageBar != null)
                    storageBar.setProgressTintList(android.content.res.ColorStateList.valueOf(getColor(R.color.reader_accent)));
                storageLayout.setBackgroundResource(R.drawable.storage_bg_default);
            }
        } catch (Exception e) {
            if (storageLayout != null) storageLayout.setVisibility(View.GONE);
        }
    }

    public final void refreshFragments() {
        try {
            if (isFinishing() || isDestroyed()) return;
            if (purchasedFragment != null && purchasedFragment.isAdded()) purchasedFragment.updateViews();
            if (downloadFragment != null && downloadFragment.isAdded())
                downloadFragment.refreshAdapters();
            if (deviceFragment != null && deviceFragment.isAdded())
                deviceFragment.refreshAdapters();
            refreshContinueReading();
        } catch (Throwable e) {
        }
    }

    /** Asks the backend for the purchased books again and rebinds the open tabs. */
    public final void refreshLibrary() {
        if (isFinishing() || isDestroyed()) return;
        if (BookBoard.isLoggedIn()) BookBoard.instance.getApiService().getPurchasedBooks(this);
        refreshFragments();
    }

    public final void hideContinueReading(RelativeLayout layout) {
        if (isFinishing() || isDestroyed()) return;
        if (layout != null) {
            try {
                layout.animate().cancel();
            } catch (Throwable ignored) {
            }
            layout.setVisibility(View.GONE);
            // Alpha and translation are reset so the next show starts from the rest position, not
            // from where a cancelled animation stopped.
            layout.setAlpha(1f);
            layout.setTranslationY(0f);
        }
        ContinueReadingInsets.applyToActivity(this, false);
    }

    public final void hideShimmer() {
        View c = shimmerContainer;
        if (c != null) {
            View v = c.findViewById(R.id.shimmerRecycler);
            if (v instanceof ShimmerRecyclerView) {
                try {
                    ((ShimmerRecyclerView) v).hideShimmerAdapter();
                } catch (Throwable ignored) {
                }
            }

            v = c.findViewById(R.id.shimmerRecyclerStandard);
            if (v instanceof ShimmerRecyclerView) {
                try {
                    ((ShimmerRecyclerView) v).hideShimmerAdapter();
                } catch (Throwable ignored) {
                }
            }

            c.setVisibility(View.GONE);
        }
    }

    public final void captureSharedUri(Intent intent) {
        if (intent == null) return;
        Uri uri = intent.getData();
        if (uri == null && Intent.ACTION_SEND.equals(intent.getAction())) {
            // From API 33 the typed getParcelableExtra overload is used; older versions use the
            // untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
            else uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (uri == null) return;
        String scheme = uri.getScheme();
        // bookboard links are not imported. Only content and file URIs are kept for import; other
        // schemes are dropped.
        if ("bookboard".equalsIgnoreCase(scheme)) return;
        if ("content".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme))
            pendingUri = uri;
    }

    public final void handlePendingUri() {
        if (pendingUri == null || isFinishing() || isDestroyed()) return;
        if (!tabsReady || deviceFragment == null) {
            // Tries again every 100 ms until the tabs and the device fragment exist, giving up
            // after MAX_RETRIES (30) attempts, about 3 seconds. retryCount is shared by both wait
            // points, so the limit covers the whole wait.
            if (retryCount++ < MAX_RETRIES)
                mainHandler.postDelayed(new ActivityTaskRunnable(this, (byte) 0), 100);
            return;
        }
        selectDeviceTab();
        // The device tab is selected first so its fragment gets a view. A fragment without a view
        // has the import put off again, not run.
        if (deviceFragment.getView() == null) {
            if (retryCount++ < MAX_RETRIES)
                mainHandler.postDelayed(new ActivityTaskRunnable(this, (byte) 0), 100);
            return;
        }
        // pendingUri is cleared and retryCount reset before the import. A failing import then
        // shows a toast once and is not retried by later handlePendingUri calls.
        final Uri uriToImport = pendingUri;
        pendingUri = null;
        retryCount = 0;
        try {
            deviceFragment.importBook(uriToImport);
        } catch (Exception e) {
            Toast.makeText(this, LocaleHelper.getString(R.string.import_failed), Toast.LENGTH_SHORT).show();
        }
    }

    public final boolean isBookBoardPrefEnabled() {
        return getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("bookboard", false);
    }

    public final void initMobileAds() {
        // getAndSet makes initialization start at most once per activity. The ad-free preference
        // turns it off completely.
        if (isBookBoardPrefEnabled() || adsInitStarted.getAndSet(true)) return;
        MobileAdsInitHelper.initialize(this, new InitializationConfig.Builder(AdMobIds.getAppId(this)).build(), new AdapterInitDispatcher(this, (byte) 8));
    }

    public final void handleLaunchIntent(Intent intent) {
        if (intent == null) return;
        // Before the tabs exist there is nothing to select. setupTabs reads the same extras itself
        // once the pager is ready.
        if (!tabsReady) return;

        if (intent.getBooleanExtra("open_device_tab", false)) {
            selectDeviceTab();
            return;
        }

        if (intent.getBooleanExtra("open_shelves_tab", false)) {
            handleShelfStatusExtra();
            selectShelvesTab();

            try {
                for (Fragment f : getSupportFragmentManager().getFragments()) {
                    // Only the first added shelf fragment is updated. Reloading needs its context
                    // and view, so a fragment without a view is left alone.
                    if (f instanceof ShelfListFragment && f.isAdded()) {
                        ShelfListFragment shelf = (ShelfListFragment) f;
                        if (shelf.isAdded() && shelf.getContext() != null && shelf.getView() != null) {
                            shelf.switchStatus(ShelfListFragment.readSavedStatus(shelf.getContext()));
                            shelf.loadEntries(true);
                        }
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final void handleShelfStatusExtra() {
        try {
            Intent i = getIntent();
            if (i == null) return;

            String s = i.getStringExtra("open_shelves_status");
            if (s == null || s.trim().isEmpty()) return;

            ShelfStatusStore.Status st;
            if ("reading".equalsIgnoreCase(s.trim())) st = ShelfStatusStore.Status.READING;
            else if ("finished".equalsIgnoreCase(s.trim()))
                st = ShelfStatusStore.Status.FINISHED;
            else st = ShelfStatusStore.Status.WANT;

            SharedPreferences sp = getSharedPreferences(
                    "pref_shelf_ui",
                    Context.MODE_PRIVATE
            );

            sp.edit().putString("selected_tab", st.name()).apply();
            // The extra is removed after it is saved, so a later call from setupTabs or
            // handleLaunchIntent does not apply it again.
            i.removeExtra("open_shelves_status");
        } catch (Exception ignored) {
        }
    }

    public final void selectDeviceTab() {
        if (tabLayout == null || tabLayout.getTabCount() == 0) return;
        // The device tab is always the second to last (device, then shelves). That is index 1 with
        // three tabs and index 2 when the purchased tab is present.
        int idx = Math.max(0, tabLayout.getTabCount() - 2);
        TabLayout.Tab t = tabLayout.getTabAt(idx);
        if (t != null) t.select();
        if (viewPager != null && viewPager.getAdapter() != null) {
            int count = viewPager.getAdapter().getCount();
            viewPager.setCurrentItem(Math.max(0, count - 2), false);
        }
    }

    public final void selectShelvesTab() {
        if (tabLayout == null || tabLayout.getTabCount() == 0) return;
        // Shelves is always the last page in the order built by setupTabs.
        int lastIndex = tabLayout.getTabCount() - 1;
        TabLayout.Tab t = tabLayout.getTabAt(lastIndex);
        if (t != null) t.select();
        if (viewPager != null && viewPager.getAdapter() != null) {
            int count = viewPager.getAdapter().getCount();
            viewPager.setCurrentItem(Math.max(0, count - 1), false);
        }
        saveLastTab(lastIndex);
    }

    public final boolean hasCachedPurchasedBooks() {
        try {
            if (!BookBoard.isLoggedIn()) return false;
            String json = SharedPrefUtils.getString(this, "user_detail", "PURCHASED_BOOKS", null);
            if (json == null) return false;
            json = json.trim();
            // An empty string, the literal null and an empty array all count as no purchases. So
            // does an array with no object entries. Parse errors return false.
            if (json.isEmpty() || "null".equalsIgnoreCase(json) || "[]".equals(json)) return false;
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++)
                if (arr.optJSONObject(i) != null) return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    public final void selectStartTab() {
        try {
            if (isFinishing() || isDestroyed()) return;
            if (!tabsReady || viewPager == null || viewPager.getAdapter() == null) return;
            // The start tab is the first page after the purchased tab: 1 when that tab exists,
            // otherwise 0.
            int target = purchasedTabAdded ? 1 : 0;
            if (target < 0 || target >= viewPager.getAdapter().getCount()) return;
            viewPager.setCurrentItem(target, true);
            if (tabLayout != null && target < tabLayout.getTabCount()) {
                TabLayout.Tab t = tabLayout.getTabAt(target);
                if (t != null) t.select();
            }
            if (downloadFragment != null && downloadFragment.isAdded())
                downloadFragment.scheduleRefresh();
        } catch (Throwable ignored) {
        }
    }

    public final void setupTabsSafely() {
        if (isFinishing() || isDestroyed()) return;
        // Fragment transactions after the state is saved throw. The rebuild is put off by setting
        // pendingRefresh, and onResume runs it again.
        if (getSupportFragmentManager().isStateSaved()) {
            pendingRefresh = true;
            return;
        }
        try {
            setupTabs();
        } catch (RuntimeException ignored) {
            tabsReady = false;
            pendingRefresh = true;
        }
    }

    public final void setupTabs() {
        // Runs only once per adapter. Callers that want a rebuild must first set tabsReady to
        // false, as onSuccess does.
        if (tabsReady) return;
        if (viewPager == null) viewPager = findViewById(R.id.viewPager);
        if (tabLayout == null) tabLayout = findViewById(R.id.tabLayout);
        if (viewPager == null || tabLayout == null) return;
        downloadFragment = new DownloadAndSelfFragment();
        DownloadAndSelfFragment localLibraryFragment = new DownloadAndSelfFragment();
        Bundle localArgs = new Bundle();
        localArgs.putBoolean("device_mode", true);
        localLibraryFragment.setArguments(localArgs);
        deviceFragment = localLibraryFragment;
        if (getIntent() != null && getIntent().getBooleanExtra("open_shelves_tab", false))
            handleShelfStatusExtra();
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> pageTitles = new ArrayList<>();
        hasPurchasedBooks = hasCachedPurchasedBooks();
        purchasedFragment = null;
        purchasedTabIndex = -1;
        int index = 0;
        if (hasPurchasedBooks) {
            BookListFragment purchasedBookListFragment = new BookListFragment();
            Bundle args = new Bundle();
            args.putString("tab_type", "Purchased");
            purchasedBookListFragment.setArguments(args);
            purchasedFragment = purchasedBookListFragment;
            fragments.add(purchasedFragment);
            pageTitles.add(getString(R.string.purchased));
            purchasedTabIndex = index++;
        }
        purchasedTabAdded = hasPurchasedBooks;
        fragments.add(downloadFragment);
        pageTitles.add(getString(R.string.downloaded));
        // Indices are recorded for selectTabForType and the mapping in onSuccess.
        downloadTabIndex = index + 1;
        fragments.add(deviceFragment);
        pageTitles.add(getString(R.string.device));
        shelfTabIndex = index + 2;
        fragments.add(new ShelfListFragment());
        pageTitles.add(getString(R.string.shelves));
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.fragments = fragments;
        adapter.pageTitles = pageTitles;
        viewPager.setAdapter(adapter);
        // A limit of size minus one keeps every page alive from any position, for example 3 with
        // four pages, so fragment references such as deviceFragment keep their views. It is never
        // below 2.
        viewPager.setOffscreenPageLimit(Math.max(2, fragments.size() - 1));
        tabLayout.setupWithViewPager(viewPager);
        PagerMotion.bindToPager(tabLayout, viewPager);
        tabsReady = true;
        hideShimmer();
        try {
            if (tabLayout.getTabCount() > 0) {
                // A pending tab type from a rebuild wins over the open_device_tab and
                // open_shelves_tab extras. Without this, a pager rebuilt after the purchased list
                // changed would jump back to the tab the launch intent asked for.
                boolean skipPendingTabSelection = pendingTabType != -1;
                boolean shouldOpenDeviceTab = !skipPendingTabSelection && getIntent() != null && getIntent().getBooleanExtra("open_device_tab", false);
                boolean shouldOpenShelvesTab = !skipPendingTabSelection && getIntent() != null && getIntent().getBooleanExtra("open_shelves_tab", false);
                int target = -1;
                if (skipPendingTabSelection) {
                    int type = pendingTabType;
                    pendingTabType = -1;
                    selectTabForType(type);
                } else if (shouldOpenDeviceTab || pendingUri != null)
                    selectDeviceTab();
                else if (shouldOpenShelvesTab) selectShelvesTab();
                else {
                    int saved = -1;
                    try {
                        SharedPreferences pref = getSharedPreferences("pref_library_ui", MODE_PRIVATE);
                        if (pref != null && pref.contains("last_lib_tab")) {
                            saved = pref.getInt("last_lib_tab", -1);
                            if (saved < 0) saved = -1;
                        }
                    } catch (Exception ignored) {
                    }
                    if (saved >= 0) {
                        boolean savedHasPurchased = false;
                        boolean readFromPrefs = false;
                        try {
                            SharedPreferences pref = getSharedPreferences("pref_library_ui", MODE_PRIVATE);
                            if (pref != null && pref.contains("purchased_tab_shown")) {
                                savedHasPurchased = pref.getBoolean("purchased_tab_shown", false);
                                readFromPrefs = true;
                            }
                        } catch (Exception ignored) {
                        }
                        // When no flag was saved, the login state stands in for whether the
                        // purchased tab was shown.
                        if (!readFromPrefs) {
                            try {
                                savedHasPurchased = BookBoard.isLoggedIn();
                            } catch (Exception ignored) {
                                savedHasPurchased = false;
                            }
                        }

                        // Shift the saved index if the purchased tab appeared or disappeared since it was saved
                        boolean currHasPurchased = hasPurchasedBooks;
                        int candidate = saved;
                        if (savedHasPurchased != currHasPurchased) {
                            // Example: tab 2 was saved while a purchased tab existed and now none
                            // is shown, so the same page moves to 1. Index 0 stays 0. If the
                            // purchased tab has just appeared, everything moves right by one, so 1
                            // becomes 2.
                            if (savedHasPurchased && !currHasPurchased) candidate = saved == 0 ? 0 : saved - 1;
                            else if (!savedHasPurchased && currHasPurchased) candidate = saved + 1;
                        }
                        target = candidate;
                    }
                    // If no valid tab was saved, the start tab is used; if that is out of range
                    // too, 0 is used.
                    if (target < 0 || target >= tabLayout.getTabCount()) {
                        try {
                            int idx = purchasedTabAdded ? 1 : 0;
                            target = Math.max(0, tabLayout != null && idx >= tabLayout.getTabCount() ? 0 : idx);
                        } catch (Exception ignored) {
                            target = 0;
                        }
                    }
                    if (target >= tabLayout.getTabCount()) target = 0;
                    if (viewPager != null)
                        viewPager.setCurrentItem(target, false);
                }
                // The flag stops a second page listener being added when setupTabs runs again
                // after a rebuild. A second listener would save the tab twice.
                if (viewPager != null && !pageListenerAdded) {
                    pageListenerAdded = true;
                    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int pos) {
                            saveLastTab(pos);
                            ContinueReadingInsets.applyToActivity(MyPurchasedBookNewActivity.this, continueReadingLayout != null && continueReadingLayout.getVisibility() == View.VISIBLE);
                        }
                    });
                }
            }
        } catch (Exception e) {
            String.valueOf(e);
        }
        // Without a network no list will arrive to hide the loading placeholders, so they are
        // hidden here.
        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) hideShimmer();
        // The retry count for handlePendingUri is reset before the follow-up task is posted.
        retryCount = 0;
        ActivityTaskRunnable task = new ActivityTaskRunnable(this, (byte) 3);
        mainHandler.post(task);
    }

    public final void selectTabForType(int type) {
        // Unknown types and type 3 without a purchased tab fall back to the start tab. The saved
        // index is clamped to at least 0 because purchasedTabIndex can be -1.
        int target = purchasedTabAdded ? 1 : 0;
        if (type == 3 && hasPurchasedBooks) target = purchasedTabIndex;
        else if (type == 1) target = downloadTabIndex;
        else if (type == 2) target = shelfTabIndex;
        if (tabLayout != null && target >= 0 && target < tabLayout.getTabCount()) {
            TabLayout.Tab t = tabLayout.getTabAt(target);
            if (t != null) t.select();
        }
        if (viewPager != null && viewPager.getAdapter() != null) {
            if (target >= 0 && target < viewPager.getAdapter().getCount()) viewPager.setCurrentItem(target, false);
        }
        saveLastTab(Math.max(0, target));
    }

    public final void saveLastTab(int pos) {
        if (pos < 0) return;
        try {
            SharedPreferences pref = getSharedPreferences("pref_library_ui", MODE_PRIVATE);
            // The purchased tab flag is saved with the index so setupTabs can shift the index when
            // the purchased tab comes or goes.
            pref.edit().putInt("last_lib_tab", pos).putBoolean("purchased_tab_shown", hasPurchasedBooks).apply();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        captureSharedUri(intent);
        handleLaunchIntent(intent);
        // A new shared file either starts tab setup or, when the tabs exist, selects the device
        // tab and restarts the import wait.
        if (pendingUri != null) {
            if (!tabsReady) setupTabsSafely();
            else {
                selectDeviceTab();
                retryCount = 0;
                mainHandler.post(new ActivityTaskRunnable(this, (byte) 3));
            }
        }
    }

    @Override
    public final void onSuccess(int requestType, Object object) {
        if (isFinishing() || isDestroyed()) return;
        hideShimmer();
        hideLoading();
        if (object instanceof PurchasedBookList) {
            PurchasedBookList response = (PurchasedBookList) object;
            if (response.getData() != null) {
                if (response.getData().size() > 0) {
                    // An empty list is stored as [] so hasCachedPurchasedBooks reports none. A
                    // null data list leaves the earlier cache as it was.
                    SharedPrefUtils.putString(this, "user_detail", "PURCHASED_BOOKS", new Gson().toJson(response.getData()));
                } else
                    SharedPrefUtils.putString(this, "user_detail", "PURCHASED_BOOKS", "[]");
            }
            if (isFinishing() || isDestroyed()) return;
            if (!tabsReady) setupTabsSafely();
            else {
                // The pager is rebuilt only when the presence of purchased books has changed.
                // Otherwise only the purchased fragment reloads.
                boolean cached = hasCachedPurchasedBooks();
                if (cached != hasPurchasedBooks) {
                    int currentPos = 0;
                    try {
                        currentPos = (viewPager != null) ? viewPager.getCurrentItem() : 0;
                    } catch (Exception ignored) {
                    }
                    // Remember which tab was visible so it can be restored after the pager is rebuilt
                    pendingTabType = hasPurchasedBooks && currentPos == purchasedTabIndex ? 3 : currentPos == downloadTabIndex ? 1 : currentPos == shelfTabIndex ? 2 : 0;
                    // Both paths clear tabsReady. When the state is saved, only the flag is set
                    // and onResume does the rebuild. Otherwise the old adapter is detached before
                    // setupTabsSafely builds the new one.
                    if (getSupportFragmentManager().isStateSaved()) {
                        tabsReady = false;
                        pendingRefresh = true;
                    } else {
                        tabsReady = false;
                        try {
                            if (viewPager != null) viewPager.setAdapter(null);
                        } catch (RuntimeException ignored) {
                        }
                        setupTabsSafely();
                    }
                } else {
                    if (purchasedFragment != null && purchasedFragment.isAdded())
                        purchasedFragment.reloadBooks();
                }
            }
        } else setupTabsSafely();
    }


    @Override
    public final void onApiError(int requestType, Object object) {
        // The error object is cast to ApiError unchecked. The tabs are still built so the screen
        // works without the server list.
        ApiError response = (ApiError) object;
        if (!isFinishing() && !isDestroyed()) {
            hideShimmer();
            hideLoading();
            showError((String) response.getError());
            setupTabsSafely();
        }
    }

    @Override
    public final void onDestroy() {
        // Pending retries and posted tasks are removed so none run against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
        downloadTask = null;
        // Cleared only when it still points at this instance, so a newer instance's reference is
        // kept.
        if (activityRef != null && activityRef.get() == this) {
            activityRef.clear();
            activityRef = null;
        }

        if (continueReadingLayout != null) {
            continueReadingLayout.animate().cancel();
            continueReadingLayout.setOnClickListener(null);
            if (continueReadingClose != null) continueReadingClose.setOnClickListener(null);
            continueReadingLayout = null;
            continueReadingCover = null;
            continueReadingClose = null;
            continueReadingTitle = null;
            progressText = null;
        }
        super.onDestroy();
    }

    @Override
    public final void finish() {
        super.finish();
        TabSwitch.overrideTabTransition(this);
    }

    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<Fragment> fragments;
        public ArrayList<String> pageTitles;

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (progressText == null) progressText = findViewById(R.id.reading_progress_text);
            TextView tv1 = progressText;
            ProgressBar tv = readingProgressBar;
            if (tv == null) {
                tv = findViewById(R.id.reading_progress_bar);
                readingProgressBar = tv;
            }
            // Returns when neither progress view is in the layout.
            if (tv1 == null && tv == null) return;
            // A missing progress is stored as -1 and shown as 0.
            int p = getSharedPreferences("pref_ReaderProgress", MODE_PRIVATE).getInt("reading_progress", -1);
            String.valueOf(p);
            p = Math.max(0, p);
            String pT = MiscUtils.prefixWithInt(p, "%");
            runOnUiThread(new DispatchRunnable3(this, pT, p, (byte) 12));
        }
    }
}
