/*
 * An in-app browser activity that opens a page from its launch intent, lets the user browse, and
 * saves book files or article pages to storage. Page events arrive through the inner
 * WebViewClient: onPageStarted and onPageFinished drive the toolbar and loading state,
 * onPageFinished injects page scripts and posts a page scan tagged with loadToken, and
 * shouldOverrideUrlLoading routes file links and special schemes to dialogs or other apps. Direct
 * links go to the system DownloadManager, while files found on the page and captured articles go
 * through WebDownloadViewModel, with bottom sheets showing progress. A banner ad loads once
 * consent allows it, at most twice per activity, unless the "bookboard" preference is set. Many
 * fields are public because the listener objects built here receive the activity itself and work
 * on its state.
 */
package com.selnotra.notestore.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ReceiverCompat;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.webdl.ArticleCapture;
import com.selnotra.notestore.webdl.WebDlState;
import com.selnotra.notestore.webdl.WebDownloadViewModel;
import com.selnotra.notestore.webdl.WebFile;
import com.selnotra.notestore.webdl.WebFormat;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import unnamed.DownloadStartListener;
import unnamed.DownloaderCallbacks;
import unnamed.DownloaderClickHandler;
import unnamed.DownloaderDismissListener;
import unnamed.EditorActionDispatcher;
import unnamed.FocusChangeHandler;
import unnamed.ScrollRestoreRunnable;
import unnamed.SnackbarActionListener;
import unnamed.UiThreadRunnable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.FormError;

import kotlinx.coroutines.Job;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds both the browser UI state and the download state; the listener objects created in onCreate
 * and the sheets are given this activity and act on its public fields and methods.
 */
public class Downloader extends BaseActivity {


    public WebView webView;
    public ImageView downloadButton;
    public DownloadManager downloadManager;
    /**
     * Id of the most recent DownloadManager enqueue; each new download overwrites it, so only the
     * latest id is kept.
     */
    public long downloadId;

    /**
     * The address downloads, article capture and the info popup act on; set at launch, by
     * loadUrl(String), and again on every finished page.
     */
    public String currentUrl;
    public String pageTitle;

    /**
     * The intent's data URI, when the activity was opened from a link; it takes priority over the
     * "data" extra in onCreate.
     */
    public Uri launchUri;

    public RelativeLayout loadingLayout;

    public RelativeLayout progressLayout;

    public ImageView infoIcon;
    public TextView titleText;
    public TextView subtitleText;
    public GoogleMobileAdsConsentManager consentManager;
    public FrameLayout adContainer;
    /**
     * Guards the ads SDK start: getAndSet(true) returns the previous value, so only the first of
     * the consent callback, the immediate check in onCreate, or initializeMobileAds actually calls
     * MobileAds.initialize.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    public AdView adView;
    public int visitCount = 0;
    public final AtomicBoolean bannerLoadStarted = new AtomicBoolean(false);
    /**
     * When false, loadBannerAd ignores the unit id stored in preferences and uses the fixed
     * literal instead.
     */
    public boolean adsEnabled = true;
    /**
     * Counts loadBannerAd calls for this activity instance; the third and later calls hide the ad
     * container instead of loading.
     */
    public int adLoadAttempts = 0;
    /**
     * Static, so prepareWebView can give other web views the agent picked by the last onCreate; it
     * stays null until an onCreate has run.
     */
    public static String userAgent;
    /**
     * A URL held for requestPermission, which downloads it once the permission is already granted
     * and then clears it.
     */
    public String pendingData ;
    public Boolean isReady;

    /**
     * Builds a fresh AdView for each attempt, sized to the container, and loads one request into
     * it; the unit id comes from the "payment_details" preferences with the string resource as
     * fallback.
     */
    public final void loadBannerAd() {
        // Ad unit id from the stored payment details
        String adUnitId =
                SharedPrefUtils.getString(BookBoard.appContext, "payment_details", "ADMOB_BANNER_ID", getString(R.string.sdk_banner_ad));

        adUnitId = adsEnabled
                ? adUnitId
                : "YOUR_BANNER_AD_UNIT_ID";

        // The count rises before the check, so calls 1 and 2 load a banner and call 3 sees 3 > 2
        // and hides the container for good.
        adLoadAttempts++;

        if (adLoadAttempts > 2) {  // Give up after two attempts
            adContainer.setVisibility(View.GONE);
            return;
        }

        // A new AdView every time; removeAllViews drops the previous attempt's view so the
        // container only ever holds one banner.
        adView = new AdView(this);
        adView.setAdUnitId(adUnitId);
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Size is computed only now, so a second attempt made after layout uses the container's
        // real width.
        AdSize adSize = getBannerAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("AdMob", "Banner ad loaded onto newly reached website.");

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.e("AdMob", "Banner ad failed to load: " + adError.getMessage());
                // Only two error codes get a reaction: no fill shows a short toast, a network
                // error asks the user to turn data on; every other code is just logged.
                if (adError.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                    Toast.makeText(Downloader.this, "No Ads.", Toast.LENGTH_SHORT).show();
                } else if (adError.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    new AlertDialog.Builder(Downloader.this, R.style.AlertDialogCustom)
                            .setTitle("Network Error.")
                            .setMessage("Turn on the Data.")
                            .setPositiveButton("Enable Data", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the system internet-connectivity panel; the dialog is
                                    // dismissed after launching it.
                                    Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                                    startActivity(panelIntent);
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d("AdMob", "Banner ad opened.");
            }
        });
    }

    /**
     * Converts the available width from pixels to density-independent units for the anchored
     * adaptive size; for example a container 1080 px wide at density 2.75 gives 1080 / 2.75 = 392
     * after truncation.
     */
    private AdSize getBannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        float adWidthPixels = adContainer.getWidth();
        // Before the first layout pass the container still reports width 0, so the full screen
        // width stands in.
        if (adWidthPixels == 0) {
            adWidthPixels = metrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.downloader);
        setScreenName("SHELFLY - Downloader");


        // The start address comes from the intent data when present, otherwise from the "data"
        // string extra.
        Intent i = getIntent();
        String data = i.getStringExtra("data");
        launchUri = i.getData();

        webView = (WebView) findViewById(R.id.webview);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            downloadButton = findViewById(R.id.download_button);

            infoIcon = findViewById(R.id.info_icon);

            titleText = findViewById(R.id.title_text);
            subtitleText = findViewById(R.id.subtitle_text);
            adContainer = findViewById(R.id.banner);
            loadingLayout = findViewById(R.id.loading_layout);

            progressLayout = findViewById(R.id.progress_layout);
            filesPill = findViewById(R.id.files_pill);
            tvAddress = findViewById(R.id.tv_address);
            // etAddress and addressInput point to the same field; clearFocus uses addressInput
            // while the toolbar methods use etAddress.
            etAddress = addressInput = findViewById(R.id.et_address);
            btnClearAddress = findViewById(R.id.btn_clear_address);
            btnReload = findViewById(R.id.btn_web_reload);
            btnMenu = findViewById(R.id.btn_web_menu);
            pageProgress = findViewById(R.id.page_progress);
            startPage = findViewById(R.id.start_page);
            // The refresh layout is kept only as a View in webContainer; onPageFinished casts it
            // back to SwipeRefreshLayout, so the web_container view must stay that type.
            SwipeRefreshLayout refresh = findViewById(R.id.web_container);
            webContainer = refresh;
            // Separate DownloaderCallbacks instances serve as refresh listener and as
            // child-scroll-up callback.
            refresh.setOnRefreshListener(new DownloaderCallbacks(this));
            refresh.setOnChildScrollUpCallback(new DownloaderCallbacks(this));
            // Toolbar buttons share DownloaderClickHandler and differ only by the byte passed in;
            // here 0 to 5 are used and openSettings uses 6 to 9, so a new button needs a value not
            // taken by either.
            findViewById(R.id.btn_web_back).setOnClickListener(new DownloaderClickHandler(this, (byte) 0));
            findViewById(R.id.btn_web_close).setOnClickListener(new DownloaderClickHandler(this, (byte) 1));
            tvAddress.setOnClickListener(new DownloaderClickHandler(this, (byte) 2));
            btnReload.setOnClickListener(new DownloaderClickHandler(this, (byte) 3));
            btnMenu.setOnClickListener(new DownloaderClickHandler(this, (byte) 4));
            btnClearAddress.setOnClickListener(new DownloaderClickHandler(this, (byte) 5));
            // The address field's focus and editor-action handlers are also told apart by their
            // byte argument.
            etAddress.setOnFocusChangeListener(new FocusChangeHandler(this, (byte) 1));
            etAddress.setOnEditorActionListener(new EditorActionDispatcher(this, (byte) 2));

            webView.setWebViewClient(new myWebClient());
            webView.setDownloadListener(new DownloadStartListener(this));
            Random random = new Random();
            // nextInt(14) yields 0 to 13, so RandomUseragent.userAgents must hold at least 14
            // entries or this throws.
            int randomIndex = random.nextInt(14);
            userAgent = RandomUseragent.userAgents[randomIndex];

            // JavaScript must stay on: the ad-block and element-hiding scripts and the article
            // capture all run in the page; file access stays off while content access stays on.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setUserAgentString(userAgent);
            if (launchUri != null) {
                String intentUrl = String.valueOf(launchUri).replace("readerlink", "https");
                webView.loadUrl(intentUrl);
                currentUrl = intentUrl;
            } else {
                webView.loadUrl(data);
                currentUrl = data;
            }


            // visitCount is read before the expiry check, so it keeps the stored value for this
            // session even if the file is cleared just after.
            SharedPreferences sharedPref = getSharedPreferences("Counter", MODE_PRIVATE);
            visitCount = sharedPref.getInt("count", 0);

            SharedPreferences.Editor e = sharedPref.edit();

            // A missing "Expired" key reads as -1, which is always at or before the current time,
            // so the whole "Counter" file is cleared on that launch too.
            long time = sharedPref.getLong("Expired", -1);
            if (time <= System.currentTimeMillis()) {
                e.clear();
                e.apply();
            }

            // An article-looking page is saved through captureArticle; anything else hands
            // currentUrl to downloadFile, which may only ask for permission.
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isArticlePage) captureArticle(); else downloadFile(currentUrl);
                    Toast.makeText(getApplicationContext(), "Download Started. View downloads", Toast.LENGTH_SHORT).show();
                }
            });

            // String.valueOf lets the unlock code be compared as text whatever type BookBoard
            // returns; the info icon shows only on a match.
            if (String.valueOf(BookBoard.getUnlockCode()).equals("31")) {
                showView(infoIcon);
            } else {
                hideView(infoIcon);
            }

            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopup2(v);
                }
            });

            Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
            consentManager = new GoogleMobileAdsConsentManager(Downloader.this);
            // Consent can finish later, after a form is shown; the SDK is started here only if
            // consent now allows ads and nothing else has started it, and the banner is requested
            // once initialization completes.
            consentManager.gatherConsent(new GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener() {
                @Override
                public void onConsentFormDismissed(FormError error) {
                    if (error != null) {
                        Log.w("MyActivity", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
                    }

                    // A form error is only logged; ads still start whenever canRequestAds is true.
                    if (consentManager.consentInformation.canRequestAds()) {
                        if (!adsInitialized.getAndSet(true)) {
                            MobileAds.initialize(Downloader.this, new OnInitializationCompleteListener() {
                                @Override
                                public void onInitializationComplete(InitializationStatus initializationStatus) {

                                    if (!getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("bookboard", false)) {
                                        loadBannerAd();
                                    }
                                }


                            });
                        }
                    }
                }
            });

            // Consent kept from an earlier session allows ads at once; this path requests the
            // banner right after calling initialize rather than waiting for the callback, and
            // adsInitialized keeps the consent callback from starting the SDK a second time.
            if (consentManager.consentInformation.canRequestAds() && !adsInitialized.getAndSet(true)) {
                MobileAds.initialize(Downloader.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        // The banner is requested right after initialize() below
                    }
                });
                if (!getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("bookboard", false)) {
                    loadBannerAd();
                }
            }

            if (!getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("bookboard", false)) {
                // Fires on each layout pass until an AdView exists; then it reloads the banner
                // with the laid-out width and unregisters itself. That reload uses the second of
                // the two attempts loadBannerAd allows.
                adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (adView != null) {
                            loadBannerAd();
                            adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
            // Reacts to every download-complete broadcast by querying that id's status; an id of
            // -1 or an unknown id finds no row and nothing is shown.
            final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        Cursor cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            int index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            // getColumnIndex returns -1 when the column is missing, which getInt
                            // would reject.
                            if (index >= 0) { // Check if the column index is valid
                                int status = cursor.getInt(index);
                                // Any status other than successful, including a still pending or
                                // paused one, is reported as failed.
                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                    CustomToast customToast = new CustomToast(context.getApplicationContext());
                                    customToast.setMessage("Click to Open.");
                                    customToast.show();
                                } else {
                                    Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "Download status column index is invalid", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            ReceiverCompat.registerReceiver(Downloader.this, onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } else {
            registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }


        // Back walks the web history first and closes the activity only when there is nothing to
        // go back to, the same rule goBack() follows.
        getOnBackPressedDispatcher().addCallback(Downloader.this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                });
    }

    /** The info icon of a page opened from a link: shows the link the page came from. */
    public final void showPopup2(View v) {
        // The single menu item is disabled, so the popup only displays the address and offers no
        // action.
        android.widget.PopupMenu popup = new android.widget.PopupMenu(this, v);
        popup.getMenu().add(String.valueOf(launchUri != null ? launchUri : currentUrl)).setEnabled(false);
        popup.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each return to the activity, for example from the connectivity panel or another app,
        // hides the progress overlay.
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Enqueues a system download of fileUrl into the public Downloads directory, sending the
     * WebView's cookies for that URL so a logged-in session carries over. A result of 0 from
     * checkSelfPermission means granted; on API 33 and later the download goes ahead without the
     * check, otherwise requestPermission runs instead.
     */
    void downloadFile(String fileUrl) {
        int permissionCheck = ContextCompat.checkSelfPermission(Downloader.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        //Check if the storage permission has been granted
        if (permissionCheck == 0 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

            String cookie = CookieManager.getInstance().getCookie(fileUrl);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
            request.setTitle("Shelfly File");
            request.setDescription("Managed Downloading.....");
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            //set destination path
            String fileName = URLUtil.guessFileName(fileUrl, null, null);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            request.addRequestHeader("cookie", cookie);
            request.setMimeType(getMimeType(fileUrl));
            // The returned id replaces any earlier one in downloadId.
            downloadId = downloadManager.enqueue(request);

        } else {
            requestPermission();
        }
    }

    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1;
    /**
     * Shows the system prompt when storage read permission is missing; when it is already granted,
     * downloads pendingData once and clears it so a repeat call does not download again, or shows
     * "Error" when nothing is pending.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
        }  else {
            if (pendingData != null) {
                downloadFile(pendingData);
                pendingData = null;
            } else {
                Toast.makeText(Downloader.this, "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens uri in a Custom Tab pinned to one browser package. A missing package is detected by
     * the package lookup, a launch failure by ActivityNotFoundException, and both end in the
     * install dialog.
     */
    public static void openInChrome(Downloader context, Downloader activity, CustomTabsIntent customTabsIntent, Uri uri) {
        try {
            // Check if Chrome is installed
            PackageManager packageManager = activity.getPackageManager();
            try {
                packageManager.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                showChromeMissingDialog(activity);
                return;
            }
            // Open in Chrome
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(activity, uri);
        } catch (ActivityNotFoundException e) {
            // Chrome could not handle the link
            showChromeMissingDialog(activity);
        }
    }

    /**
     * A two-button dialog: Install opens the store listing for the browser package through a
     * market link, Cancel just closes it.
     */
    public static void showChromeMissingDialog(Downloader activity) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle("Chrome Not Installed");
        builder.setMessage("To view this content, please install Google Chrome from the Google Play Store.");
        builder.setNegativeButton("Install", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Open Play Store to install Chrome
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.android.chrome"));
                // FLAG_ACTIVITY_NEW_TASK lets the store open as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // The page's load state and found files, as the web downloader's callbacks read them
    // (ScrollRestoreRunnable 5, DownloadCallback, EditorActionDispatcher 2, ClickRouter 17).

    /** The static list the decompiled callers read when they first touch this class (AdapterInitDispatcher 7, DownloadStartListener). */
    public static final List<Object> items = new ArrayList<>();

    /** Starts the ads SDK once consent allows it, then the banner unless the "bookboard" (no ads) flag is set. */
    public final void initializeMobileAds() {
        // Shares adsInitialized with the two paths in onCreate, so it does nothing once either has
        // run; it checks no consent itself, the flag alone decides.
        if (adsInitialized.getAndSet(true)) return;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (!getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("bookboard", false)) {
                    loadBannerAd();
                }
            }
        });
    }

    /** Set when the user asked for a download from the page (ActionFunction3 23). */
    public boolean downloadRequested;
    /** Counts page loads; a callback carrying an older token is stale. */
    public int loadToken;
    /** The page scan whose answer is current (DownloadCallback drops older ones). */
    public int activeRequestId;
    /** Book files linked from the page, by URL, in the order found. */
    public final LinkedHashMap<String, WebFile> foundFiles = new LinkedHashMap<>();
    /** True when the page reads as an article (DownloadCallback 1). */
    public boolean isArticlePage;
    /** Set while the start page shows, so the next load replaces it. */
    public boolean navigateOnLoad;
    /** The address field and the start page, where the layout has them. */
    public EditText addressInput;
    public View startPage;
    private WebDownloadViewModel webDownloadViewModel;

    /**
     * Created lazily through ViewModelProvider, so every caller, and the activity after a
     * configuration change, gets the same model instance.
     */
    public WebDownloadViewModel getViewModel() {
        if (webDownloadViewModel == null) {
            webDownloadViewModel = new ViewModelProvider(this).get(WebDownloadViewModel.class);
        }
        return webDownloadViewModel;
    }

    public WebDownloadViewModel getWebDownloadViewModel() {
        return getViewModel();
    }

    /** Downloads a file the page links to. */
    public final void startDownload(String url) {
        downloadFile(url);
    }

    /** Closes the download sheet and saves the current page's file to downloadFile under its title. */
    public final void startDownload(BottomSheetDialog dialog, File downloadFile, String bookId, String title) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        String url = currentUrl;
        if (url == null || downloadFile == null) return;
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        if (manager == null) return;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(bookId);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
        request.setDestinationUri(Uri.fromFile(downloadFile));
        downloadManager = manager;
        downloadId = manager.enqueue(request);
    }

    /**
     * Saves a file the page handed to the WebView's download listener: to its target path under
     * name.extension, through the web download model (contentLength is its size as announced).
     * defaultsMask is the caller's default-argument mask and selects nothing here.
     */
    public static void startDownload(Downloader downloader, WebFile file, long contentLength, int defaultsMask) {
        if (downloader == null || file == null) return;
        WebDownloadViewModel model = downloader.getViewModel();
        model.files = Math.max(0L, contentLength);
        model.download(file, downloader.resolveTargetPath(file.getFileName() + "." + file.getFormat().extension));
        downloader.downloadHistory.add(file.getUrl());
        // The sheet opens after download() so that showDownloadSheet reads the model's job as
        // download left it.
        downloader.showDownloadSheet(file);
    }

    /** A name for a file from url that no other found file (from another URL) already uses. */
    public final String uniqueFileName(String url, String base) {
        String name = resolveName(url, base);
        String candidate = name;
        int n = 2;
        boolean taken = true;
        // Each rename restarts the scan over all files, since the new candidate may clash with an
        // entry already passed.
        while (taken) {
            taken = false;
            for (WebFile other : foundFiles.values()) {
                // A file's own URL is skipped, so an entry never clashes with itself.
                if (!other.getUrl().equals(url) && other.getFileName().equalsIgnoreCase(candidate)) {
                    taken = true;
                    candidate = name + " (" + n++ + ")";
                    break;
                }
            }
        }
        return candidate;
    }

    /** Shows the banner (the "bookboard" ad-free flag is checked by the caller). */
    public final void showBookboard() {
        loadBannerAd();
    }

    /** Leaves the address field and hides the keyboard. */
    public final void clearFocus() {
        // Prefers the address field even when it is not the focused view; otherwise uses whatever
        // holds focus, and does nothing when nothing does.
        View focused = addressInput != null ? addressInput : getCurrentFocus();
        if (focused == null) return;
        focused.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /** Starts loading url as a new page: older page callbacks become stale. */
    public final void loadUrl(String url) {
        loadToken++;
        activeRequestId = loadToken;
        foundFiles.clear();
        isArticlePage = false;
        currentUrl = url;
        pendingUrl = url;
        if (navigateOnLoad && startPage != null) {
            startPage.setVisibility(View.GONE);
            navigateOnLoad = false;
        }
        // The web view is made visible again, since the offline error path in myWebClient hides
        // it.
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /** The page settings of the downloader's web view (as set up in onCreate). */
    public final void prepareWebView(WebView view) {
        // A null view is ignored, and when no agent has been picked yet the view keeps its default
        // user agent.
        if (view == null) return;
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setAllowContentAccess(true);
        view.getSettings().setAllowFileAccess(false);
        if (userAgent != null) view.getSettings().setUserAgentString(userAgent);
    }

    /** The file name of a found link: its link text when it has one, else the name in the URL. */
    public final String resolveName(String url, String title) {
        String name = title != null ? title.trim() : "";
        if (name.isEmpty()) name = URLUtil.guessFileName(url, null, getMimeType(url));
        return name.replaceAll("[\\/:*?\"<>|]+", "_");
    }

    /** Where a downloaded file of this name is saved. */
    public final String resolveTargetPath(String fileName) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(getFilesDir(), "downloads");
        return new File(dir, fileName).getAbsolutePath();
    }

    /** Shows the download button once the page links to book files or reads as an article (the layout shows it already: a tap also downloads the page itself). */
    public final void onFilesUpdated() {
        if (downloadButton != null && (!foundFiles.isEmpty() || isArticlePage)) {
            downloadButton.setVisibility(View.VISIBLE);
        }
        if (filesPill != null && !foundFiles.isEmpty()) {
            filesPill.setText(String.valueOf(foundFiles.size()));
            if (etAddress.getVisibility() != View.VISIBLE) filesPill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A change in the page's flags, such as the article state, refreshes the same controls.
     */
    public final void onPageFlagChanged() {
        onFilesUpdated();
    }

    /** The page's title, author, declared language, Next link and HTML, as one JSON string. */
    static final String ARTICLE_CAPTURE_SCRIPT = "(function(){try{"
            + "var m=function(s){var e=document.querySelector(s);return e?(e.getAttribute('content')||e.textContent||'').trim():'';};"
            + "var n=document.querySelector('link[rel=next],a[rel=next]');"
            + "return JSON.stringify({t:document.title||'',a:m('meta[name=author]')||m('[rel=author]'),"
            + "l:document.documentElement.lang||'',n:n?n.href:'',h:document.body?document.body.innerHTML:''});"
            + "}catch(e){return '';}})()";

    /** Saves the page that reads as an article as an EPUB where the downloads go. */
    public final void captureArticle() {
        String url = currentUrl;
        // evaluateJavascript hands back the script's result JSON-encoded, so the JSON text arrives
        // wrapped in a string literal; nextValue unwraps it to the inner text, which is then
        // parsed as an object.
        webView.evaluateJavascript(ARTICLE_CAPTURE_SCRIPT, value -> {
            JSONObject page;
            try {
                page = new JSONObject((String) new JSONTokener(value).nextValue());
            } catch (Exception e) {
                return;
            }
            if (url == null || isFinishing()) return;
            getViewModel().saveArticle(new ArticleCapture(url, page.optString("h"), page.optString("t"),
                    page.optString("a"), page.optString("l"), page.optString("n")),
                    name -> resolveTargetPath(resolveName(url, name) + "." + WebFormat.EPUB.extension));
        });
    }

    // The browser toolbar (DownloaderClickHandler, FocusChangeHandler 1) and its sheets (DownloaderDismissListener).
    public TextView filesPill;
    public TextView tvAddress;
    public EditText etAddress;
    public View btnClearAddress;
    public ImageView btnReload;
    public View btnMenu;
    public View pageProgress;
    public View webContainer;
    /** True from a page's start until it finishes or is stopped. */
    public boolean isLoading;
    /** The address asked for whose page has not finished loading. */
    public String pendingUrl;
    /** The links of the files downloaded from this browser. */
    public final List<String> downloadHistory = new ArrayList<>();
    public BottomSheetDialog downloadSheet;
    public BottomSheetDialog optionsSheet;
    public BottomSheetDialog webDownloadSheet;
    /** When set, closing the download sheet leaves its download running. */
    public boolean keepJobOnDismiss;
    /** The download the download sheet shows. */
    public Job downloadJob;

    public final void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public final void goForward() {
        if (webView.canGoForward()) webView.goForward();
    }

    /**
     * Visibility is restored first because the offline error path in myWebClient hides the web
     * view.
     */
    public final void reload() {
        webView.setVisibility(View.VISIBLE);
        webView.reload();
    }

    /** While editing the address, the reload and menu buttons give way to the field. */
    public final void showAddressEditor() {
        // Only hides the two buttons; bringing up the field itself happens elsewhere.
        btnReload.setVisibility(View.GONE);
        btnMenu.setVisibility(View.GONE);
    }

    /** The address field lost focus: the toolbar shows the page's address again. */
    public final void onInputFocusLost() {
        etAddress.setVisibility(View.GONE);
        btnClearAddress.setVisibility(View.GONE);
        tvAddress.setVisibility(View.VISIBLE);
        btnReload.setVisibility(View.VISIBLE);
        btnMenu.setVisibility(View.VISIBLE);
        // The pill comes back only when the page has found files.
        if (!foundFiles.isEmpty()) filesPill.setVisibility(View.VISIBLE);
    }

    /** The reload button stops the page while it loads. */
    public final void updateLoadingState() {
        // The icon swaps to a close symbol while a page loads and back to the reload symbol
        // otherwise; onPageStarted and onPageFinished call this after changing isLoading.
        btnReload.setImageResource(isLoading ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.ic_menu_rotate);
    }

    public final void showToast(int resId) {
        showToast(getString(resId));
    }

    /** Opens uri in another app (the device's browser for a web page). */
    public final void openUrl(Uri uri) {
        try {
            // With no app able to handle the URI, a failure toast replaces the crash.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            showToast(R.string.failed_unsupported);
        }
    }

    public final void openInBrowser() {
        // Uses the web view's own address, which can differ from currentUrl while a new page is
        // still loading.
        String url = webView.getUrl();
        if (url != null) openUrl(Uri.parse(url));
    }

    /** Shares the page's address. */
    public final void share() {
        String url = webView.getUrl();
        if (url == null) return;
        // Sends the page address as plain text through the system chooser.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        try {
            startActivity(Intent.createChooser(send, getString(R.string.action_share)));
        } catch (ActivityNotFoundException e) {
            showToast(R.string.failed_unsupported);
        }
    }

    /** The page options sheet: forward, reload, open in browser, share. */
    public final void openSettings() {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(R.layout.sheet_web_options);
        sheet.findViewById(R.id.option_forward).setOnClickListener(new DownloaderClickHandler(this, (byte) 7));
        sheet.findViewById(R.id.option_reload).setOnClickListener(new DownloaderClickHandler(this, (byte) 6));
        sheet.findViewById(R.id.option_open_browser).setOnClickListener(new DownloaderClickHandler(this, (byte) 8));
        sheet.findViewById(R.id.option_share).setOnClickListener(new DownloaderClickHandler(this, (byte) 9));
        sheet.setOnDismissListener(new DownloaderDismissListener(this, sheet, (byte) 1));
        optionsSheet = sheet;
        sheet.show();
    }

    /** The sheet of the book files the page links to: a tap downloads that file. */
    public final void chooseFormat() {
        // With no found files the sheet is not built and a toast explains instead.
        if (foundFiles.isEmpty()) {
            showToast(R.string.web_no_files);
            return;
        }
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(R.layout.sheet_web_files);
        android.widget.LinearLayout list = sheet.findViewById(R.id.web_files);
        for (WebFile file : foundFiles.values()) {
            TextView row = new TextView(this);
            // Padding is given in raw pixels, not density units.
            row.setPadding(24, 24, 24, 24);
            row.setText(file.getFileName() + "." + file.getFormat().extension);
            row.setOnClickListener(v -> {
                // The sheet hands its model on to the download sheet: closing it must not reset it.
                webDownloadSheet = null;
                sheet.dismiss();
                // Files from the sheet start with a content length of 0, which the model treats as
                // unknown.
                startDownload(this, file, 0L, 0);
            });
            list.addView(row);
        }
        // Dismiss code 2 marks this as the files sheet; webDownloadSheet is null when a row was
        // tapped, set when the user just closed it.
        sheet.setOnDismissListener(new DownloaderDismissListener(this, sheet, (byte) 2));
        webDownloadSheet = sheet;
        sheet.show();
    }

    /** The sheet of a running file download: its state, and cancel. */
    public final void showDownloadSheet(WebFile file) {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(R.layout.sheet_web_download);
        ((TextView) sheet.findViewById(R.id.download_name)).setText(file.getFileName() + "." + file.getFormat().extension);
        TextView status = sheet.findViewById(R.id.download_status);
        // The sheet is the lifecycle owner here, so the observer is tied to the sheet rather than
        // to the activity.
        getViewModel().state.observe(sheet, state -> {
            if (state instanceof WebDlState.Running) {
                status.setText(getString(R.string.web_download_running, (int) (((WebDlState.Running) state).getRead() / 1024)));
            } else if (state instanceof WebDlState.Done) {
                status.setText(R.string.downloaded);
            } else if (state instanceof WebDlState.Failed) {
                status.setText(((WebDlState.Failed) state).getMessage());
            }
        });
        sheet.findViewById(R.id.download_cancel).setOnClickListener(v -> cancelDownload());
        sheet.setOnDismissListener(new DownloaderDismissListener(this, sheet, (byte) 0));
        // Each new sheet starts as a plain close: unless cancelDownload runs, dismissing leaves
        // keepJobOnDismiss false.
        keepJobOnDismiss = false;
        downloadJob = getViewModel().job;
        downloadSheet = sheet;
        sheet.show();
    }

    /** Cancels the running download and closes its sheet. */
    public final void cancelDownload() {
        WebDownloadViewModel model = getViewModel();
        if (model.job != null) model.job.cancel(null);
        model.job = null;
        model.state.setValue(WebDlState.Idle.INSTANCE);
        // Set before dismiss() because the dismiss listener runs during that call and must already
        // see it.
        keepJobOnDismiss = true;
        if (downloadSheet != null) downloadSheet.dismiss();
    }

    public class myWebClient extends WebViewClient {
        /**
         * Passed unchanged to UiThreadRunnable when an SSL error arrives.
         */
        public static final int defaultFlag = 0;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            isLoading = false;
            pendingUrl = null;
            pageProgress.setVisibility(View.INVISIBLE);
            ((SwipeRefreshLayout) webContainer).setRefreshing(false);
            updateLoadingState();
            tvAddress.setText(url);
            // The tag keeps the exact URL next to the shown text.
            tvAddress.setTag(url);
            try {
                InputStream is = getAssets().open("adblock.js");
                int size = is.available();

                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                // Base64 lets the asset's contents sit inside a single-quoted JavaScript string
                // without escaping; atob turns it back into script text in the page.
                String adBlockJs = Base64.encodeToString(buffer, Base64.NO_WRAP);

                // The script is passed base64-encoded and decoded in the page
                String jsCode = "javascript:(function() {"
                        + "var parent = document.getElementsByTagName('head').item(0);"
                        + "var script = document.createElement('script');"
                        + "script.type = 'text/javascript';"
                        + "script.innerHTML = window.atob('"
                        + adBlockJs
                        + "');"
                        + "parent.appendChild(script)"
                        + "})()";
                // A javascript: URL runs the code in the current page instead of navigating.
                webView.loadUrl(jsCode);
            } catch (IOException e) {
                // A missing or unreadable asset is only logged; the rest of the page handling
                // still runs.
                e.printStackTrace();
            }

            currentUrl = url;
            pageTitle = view.getTitle();
            // Whether the page reads as an article (DownloadCallback 1 shows the download button).
            webView.post(new ScrollRestoreRunnable(Downloader.this, loadToken, (byte) 5));
            // Highlight the file type to look for on known book sites
            if (!url.contains("shelfly.example")) {
                    String fileType = null;
                    if (url.contains("gutenberg.org/ebooks")) {
                        fileType = "epub";
                    } else if (url.contains("google")) {
                        fileType = "pdf";
                    }

                    // Only the two matched hosts get a highlight, of the text "epub" or "pdf",
                    // through the web view's find-in-page.
                    if (fileType != null && !fileType.equals("")) {
                        webView.findAllAsync(fileType);
                    }

            }

            // On the book pages of that host, other than search results, a toast tells the user to
            // tap the EPUB link.
            if (url.contains("gutenberg.org/ebooks")  && !url.contains("search") ) {
                CustomToast customToast = new CustomToast(getApplicationContext());
                customToast.setMessage("TAP and Download EPUB file .");
                customToast.show();
            }


            // Each hiding script indexes the first match without checking it, so on a page without
            // that element only that one script fails; running each in its own javascript: call
            // keeps the others going.
            webView.loadUrl("javascript:(function() { " +
                    "document.getElementsByClassName('social-button twitter-share-button')[0].style.display='none'; " +
                    "})()");

            webView.loadUrl("javascript:(function() { " +
                    "document.getElementsByClassName('social-button fb-share-button')[0].style.display='none'; " +
                    "})()");

            webView.loadUrl("javascript:(function() { " +
                    "document.getElementsByClassName('icon icon_print')[0].style.display='none'; " +
                    "})()");

            webView.loadUrl("javascript:(function() { " +
                    "document.getElementsByClassName('icon icon_print')[0].style.display='none'; " +
                    "})()");

            webView.loadUrl("javascript:(function() { " +
                    "document.getElementById('main_logo').style.display='none';" +
                    "})()");

            webView.loadUrl("javascript:(function() { " +
                    "document.getElementById('qr').style.display='none';" +
                    "})()");

            // Runs at once when the page is already complete, otherwise on the window load event,
            // so late-rendered content is still covered.
            webView.loadUrl("javascript:(function() { " +
                    "function hideElements() {" +
                    "    var fastDownloadSection = document.querySelector('div.mt-8.mb-4');" +
                    "   if (fastDownloadSection) fastDownloadSection.style.display = 'none';" +
                    "} " +
                    "if (document.readyState === 'complete') { hideElements(); } else { window.addEventListener('load', hideElements); }" +
                    "})()");

            // Repeats the earlier hides with a null check on each element and also hides the
            // header, running at once or on load like the previous script.
            webView.loadUrl("javascript:(function() { " +
                    "function hideElements() { " +
                    "var twitterBtn = document.getElementsByClassName('social-button twitter-share-button')[0];" +
                    "if (twitterBtn) twitterBtn.style.display='none';" +
                    "var fbBtn = document.getElementsByClassName('social-button fb-share-button')[0];" +
                    "if (fbBtn) fbBtn.style.display='none';" +
                    "var printIcon = document.getElementsByClassName('icon icon_print')[0];" +
                    "if (printIcon) printIcon.style.display='none';" +
                    "var logo = document.getElementById('main_logo');" +
                    "if (logo) logo.style.display='none';" +
                    "var qr = document.getElementById('qr');" +
                    "if (qr) qr.style.display='none';" +
                    "var fastDownloadSection = document.querySelector('div.mt-8.mb-4');" +
                    "if (fastDownloadSection) fastDownloadSection.style.display = 'none';" +
                    "var header = document.querySelector('div.header-inner');" +
                    "if (header) header.style.display = 'none';" +
                    "} " +
                    "if (document.readyState === 'complete') { hideElements(); } else { window.addEventListener('load', hideElements); }" +
                    "})()");
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingLayout.setVisibility(View.VISIBLE);
            isLoading = true;
            pageProgress.setVisibility(View.VISIBLE);
            updateLoadingState();
        }


        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            ConnectivityManager cm = (ConnectivityManager) Downloader.this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
            if (!(activeNetwork != null && activeNetwork.isConnected())) {

                try {
                    webView.stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (webView.canGoBack()) {
                    webView.goBack();
                }
                webView.setVisibility(View.GONE);
                Context context = webView.getContext();
                // The web view's context is the activity itself, so the cast gives the activity
                // whose state is checked before showing the dialog.
                Activity activity = (Activity) context;

                // Showing a dialog on a finishing or destroyed activity throws, so the dialog is
                // skipped and the case is only logged.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // safe to show the dialog
                    final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();
                    alertDialog.setTitle("SHELFLY - ERROR");
                    alertDialog.setCancelable(false);
                    alertDialog.getDelegate();

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "Try Again" opens the bottom error dialog, whose okay button does
                            // the reload.
                            showerror(webView, 6, "Not Respoding!", request.getUrl().toString(), activity);
                        }
                    });

                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Enable Data", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                            activity.startActivity(panelIntent);
                            alertDialog.dismiss();
                        }
                    });

                    // The purple background replaces the default dialog background.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.rgb(128, 0, 128)));
                    try {
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Log an error message if the activity is not valid
                    Log.e("showAlertDialog", "Activity is not valid. Cannot show dialog.");
                }
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public final void onReceivedHttpError(WebView webView1, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Status codes below 200 open the bottom error dialog; any other error status only
            // checks connectivity and, when offline, shows a snackbar that stays until dismissed.
            if(errorResponse.getStatusCode() < 200 )
            {
                webView1.stopLoading();
                String data = "This section is under maintenance.\\nWe are working to solve the issue. Kindly visit after some time.\\nIn the meantime, you can try these books.";
                InputStream is = new ByteArrayInputStream(data.getBytes());
                WebResourceResponse r = new WebResourceResponse("text/plain", "UTF-8", is);
                showerror(webView1, 6, "Not Respoding!", request.getUrl().toString(), (Activity) webView1.getContext());
            }
            else{
                ConnectivityManager cm = (ConnectivityManager) Downloader.this.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
                if (!(activeNetwork != null && activeNetwork.isConnected())) {
                    // The snackbar is anchored to the progress layout view.
                    Snackbar mySnackbar = Snackbar.make(Downloader.this.findViewById(R.id.progress_layout), "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
                    mySnackbar.setAction("Enable Data", new SnackbarActionListener(this, mySnackbar));
                    mySnackbar.show();
                }
            }
            super.onReceivedHttpError(webView1, request, errorResponse);

        }
        /**
         * A full-screen, transparent, bottom-aligned dialog with four actions: okay reloads the
         * page, the close icon cancels, the network entry opens the connectivity panel and leaves
         * the dialog open, deny goes back in the web history. Only the activity argument is used.
         */
        private void showerror(WebView view, int errorCode, String description, String failingUrl, Activity activity) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                Log.e("showerror", "Activity is not valid. Cannot show dialog.");
                return;
            }
            final Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.webview_error_layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            ImageView cancel = dialog.findViewById(R.id.cancel);
            TextView okay = dialog.findViewById(R.id.okay_button);
            TextView deny = dialog.findViewById(R.id.deny_button);
            TextView wifi = dialog.findViewById(R.id.wifi_list);
            okay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reload() also makes the web view visible again after the offline path hid
                    // it.
                    reload();
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            wifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                    activity.startActivity(panelIntent);
                }
            });

            deny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.goBack();
                    dialog.dismiss();
                }
            });
            Window window = dialog.getWindow();
            Objects.requireNonNull(window).setGravity(Gravity.BOTTOM);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            dialog.show();
        }


        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Everything here is skipped once the activity is finishing. It returns true, keeping
            // the web view from loading the URL, only for market links, book.php?id links, tel:
            // and whatsapp: links and a successful mailto: hand-off; every other URL, including
            // those that just opened a dialog or another app, still loads in the web view.
            if (!isFinishing()) {
                // The suffix test is case-sensitive, so only the three spellings listed match.
                if (url.endsWith(".pdf") || url.endsWith("PDF") || url.endsWith("Pdf")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Downloader.this);

                    // Inflate the layout
                    LayoutInflater inflater = LayoutInflater.from(Downloader.this);
                    @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.custom_dialog_design, null);

                    // Get references to the views
                    AppCompatButton noButton = dialogView.findViewById(R.id.btnNo);
                    AppCompatButton yesButton = dialogView.findViewById(R.id.btnYes);
                    RelativeLayout intertialAdButton = dialogView.findViewById(R.id.add_view);


                    // Build the dialog
                    builder.setView(dialogView);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCancelable(false);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView filesize =dialogView.findViewById(R.id.fileSize);

                    // The size lookup needs network access, so it runs on its own thread and posts
                    // the label back to the UI thread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //Network call
                            try {
                                URL urSize = new URL(url);
                                HttpURLConnection connection = (HttpURLConnection) urSize.openConnection();
                                // Asking for the identity encoding keeps the reported length from
                                // being that of a compressed body.
                                connection.setRequestProperty("Accept-Encoding", "identity");
                                int content_size = connection.getContentLength();
                                // Bytes become megabytes by dividing by 1024 × 1024, so 5,242,880
                                // bytes shows as "Open(5.00MB)".
                                float megabytes = content_size / (1024.0f * 1024.0f);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A length of exactly 0 shows a plain "Open the File"
                                        // label instead of a size.
                                        if (megabytes == 0)
                                        {
                                            filesize.setText(String.format(Locale.getDefault(), "Open the File"));
                                        }
                                        else{
                                            filesize.setText(String.format(Locale.getDefault(), "Open(" + "%.2f" + "MB)", megabytes));
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                // A failed lookup leaves the label as the layout sets it.
                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();

                    AlertDialog finalAlertDialog = alertDialog;
                    noButton.setOnClickListener(openNO -> {
                        finalAlertDialog.dismiss();
                    });
                    AlertDialog finalAlertDialog1 = alertDialog;

                    yesButton.setOnClickListener(openYES -> {
                        finalAlertDialog1.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setType("application/pdf");
                        intent.setData(Uri.parse(url));
                        try {
                            view.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // When no app accepts the PDF request, a plain view intent for the URL
                            // is tried.
                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    });
                    alertDialog.show();
                }
            // The lower-cased URL must end in ".epub" or "epub3", and links from one excluded host
            // are left alone.
            if ((url.toLowerCase().endsWith(".epub") || url.toLowerCase().endsWith("epub3")) && !(url.contains("welib-public.org"))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Downloader.this);

                // Inflate the layout
                LayoutInflater inflater = LayoutInflater.from(Downloader.this);
                @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.custom_dialog_design, null);

                // Get references to the views
                AppCompatButton noButton = dialogView.findViewById(R.id.btnNo);
                AppCompatButton yesButton = dialogView.findViewById(R.id.btnYes);
                RelativeLayout intertialAdButton = dialogView.findViewById(R.id.add_view);


                // Build the dialog
                builder.setView(dialogView);
                AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView filesize =dialogView.findViewById(R.id.fileSize);

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //Network call
                        try {
                            URL urSize = new URL(url);
                            HttpURLConnection connection = (HttpURLConnection) urSize.openConnection();
                            connection.setRequestProperty("Accept-Encoding", "identity");
                            int content_size = connection.getContentLength();
                            float megabytes = content_size / (1024.0f * 1024.0f);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (megabytes == 0)
                                    {
                                        // The EPUB dialog works like the PDF one, but a zero
                                        // length shows "Open in Reader".
                                        filesize.setText(String.format(Locale.getDefault(), "Open in Reader"));
                                    }
                                    else{
                                        filesize.setText(String.format(Locale.getDefault(), "Open(" + "%.2f" + "MB)", megabytes));
                                    }
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();


                AlertDialog finalAlertDialog = alertDialog;
                noButton.setOnClickListener(openNO -> {
                    finalAlertDialog.dismiss();
                });
                AlertDialog finalAlertDialog1 = alertDialog;

                yesButton.setOnClickListener(openYES -> {
                    finalAlertDialog1.dismiss();

                    // Two reader apps are looked up by package; when one is found the link is sent
                    // with an explicit EPUB type in a new task, otherwise the same fallback chain
                    // as for PDFs is used.
                    ApplicationInfo app1 = null;
                    ApplicationInfo app2 = null;
                    try {
                        app1 = getPackageManager().getApplicationInfo("com.galatilvy.zlibraryecho", 0);
                        app2 = getPackageManager().getApplicationInfo("org.geometerplus.zlibrary.ui.android", 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // Package does not exist
                    }
                    if (app1 != null || app2 !=null) {
                        Uri uringLink = Uri.parse(url);
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.setDataAndType(uringLink,"application/epub");
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException ex) {
                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }
                    else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setType("application/epub+zip");
                        intent.setData(Uri.parse(url));
                        try {
                            view.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }

                });
                alertDialog.show();
            }
            // Plain text links only get a notice toast.
            if (url.endsWith(".txt") || url.endsWith(".Txt") || url.endsWith("TXT")) {
                CustomToast customToast = new CustomToast(getApplicationContext());
                customToast.setMessage("We don't allow txt file for security.");
                customToast.show();
            }

            // Market links go straight to the store app, and the web view does not load them.
            if (url.startsWith("market://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url));
                Context context = view.getContext();
                context.startActivity(intent);
                return true;
            }

                // Document links on those hosts open in a Custom Tab through openInChrome, with a
                // hint toast.
                if (url.contains("https://drive.google.com") || url.contains("https://docs.google.com")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    // To set the toolbar color of Custom Tabs to the color you want
                    builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    CustomTabsIntent customTabsIntent = builder.build();
                    Downloader activity = Downloader.this;
                    openInChrome(Downloader.this, activity, customTabsIntent, Uri.parse(url));
                    Toast.makeText(getApplicationContext(), "Download file & open with Shelfly !", Toast.LENGTH_LONG).show();
                }
                if (url.contains("standardebooks.org/ebooks") && url.endsWith("epub")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    // To set the toolbar color of Custom Tabs to the color you want
                    builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    CustomTabsIntent customTabsIntent = builder.build();
                    Downloader activity = Downloader.this;
                    openInChrome(Downloader.this, activity, customTabsIntent, Uri.parse(url));
                    Toast.makeText(getApplicationContext(), "Download file & open with Shelfly !", Toast.LENGTH_LONG).show();
                }
                // Other ebook, office and archive suffixes only get a notice that PDF and EPUB are
                // the supported formats.
                if (url.endsWith(".mobi") || url.endsWith(".azw") || url.endsWith(".lit") || url.endsWith(".fb2") || url.endsWith(".tpz")
                        || url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".mart") || url.endsWith(".azw3") || url.endsWith(".cbr")
                        || url.endsWith(".ibooks") || url.endsWith(".azw6") || url.endsWith(".cbz") || url.endsWith(".ppt") || url.endsWith(".pptx")
                        || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".zip") || url.endsWith(".rar")) {

                    CustomToast customToast = new CustomToast(getApplicationContext());
                    customToast.setMessage("Currently We support pdf and epub files ");
                    customToast.show();
                }

                // These book pages open in a Custom Tab instead of the web view.
                if(url.contains("book.php?id")){
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    // To set the toolbar color of Custom Tabs to the color you want
                    builder.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    CustomTabsIntent customTabsIntent = builder.build();
                    Downloader activity = Downloader.this;
                    openInChrome(Downloader.this, activity, customTabsIntent, Uri.parse(url));

                    return true;
                }
                // Phone and WhatsApp links go to whatever app handles them, with no fallback when
                // none does.
                if (url.startsWith("tel:") || url.startsWith("whatsapp:")) {
                    // Handle phone number or WhatsApp link
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    try {
                        ArrayList<String> emailAddresses = new ArrayList<>();
                        ArrayList<String> ccAddresses = new ArrayList<>();
                        ArrayList<String> bccAddresses = new ArrayList<>();
                        String subject = null;
                        String body = null;
                        // Parts are split on "&": the first holds comma-separated recipients, each
                        // later part must be exactly key=value with the value URL-decoded. For
                        // "mailto:a@x,b@x&subject=Hi%20there&cc=c@x" this gives recipients a@x and
                        // b@x, subject "Hi there" and cc c@x. A pair whose value holds another "="
                        // splits into more than two pieces and is skipped.
                        String[] emails = url.replaceFirst("mailto:", "").split("&");
                        if (emails.length >= 2) {
                            String[] recipientEmails = emails[0].split(",");
                            emailAddresses.addAll(Arrays.asList(recipientEmails));
                            for (int i = 1; i < emails.length; i++) {
                                String[] emailParts = emails[i].split("=");
                                if (emailParts.length == 2) {
                                    String key = emailParts[0];
                                    String value = URLDecoder.decode(emailParts[1], "UTF-8");
                                    if (key.equals("cc")) {
                                        ccAddresses.addAll(Arrays.asList(value.split(",")));
                                    } else if (key.equals("bcc")) {
                                        bccAddresses.addAll(Arrays.asList(value.split(",")));
                                    } else if (key.equals("subject")) {
                                        subject = value;
                                    } else if (key.equals("body")) {
                                        body = value;
                                    }
                                }
                            }
                        } else {
                            // With no "&" the whole address part is the comma-separated recipient
                            // list.
                            emailAddresses.addAll(Arrays.asList(url.replaceFirst("mailto:", "").split(",")));
                        }
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddresses.toArray(new String[0]));
                        if (ccAddresses.size() > 0) {
                            emailIntent.putExtra(Intent.EXTRA_CC, ccAddresses.toArray(new String[0]));
                        }
                        if (bccAddresses.size() > 0) {
                            emailIntent.putExtra(Intent.EXTRA_BCC, bccAddresses.toArray(new String[0]));
                        }
                        if (subject != null) {
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        }
                        if (body != null) {
                            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                        }
                        view.getContext().startActivity(emailIntent);
                        return true;
                    } catch (UnsupportedEncodingException e) {
                        // If decoding fails, the support page opens in another app and the link
                        // also continues to load.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shelfly.example/support/")));
                    }
                }
            }
            return false;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            try {
                // Check if the URL is from the known ad host or other suspicious domains
                if (url.contains("adserver.com") || url.contains("cloudvideosa") ||
                        url.contains("adservice") || url.contains("adservice") || url.contains("advertisements")) {

                    InputStream is = new ByteArrayInputStream("Advertisement Blocked in external website. Please go back.".getBytes());
                    WebResourceResponse r = new WebResourceResponse("text/plain", "UTF-8", is);
                    return r;
            }
            } catch (Exception e) {
                // Do nothing on exception
            }
            return super.shouldInterceptRequest(view, request);
        }


        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            String LOGTAG = "LOGTAG";
            Log.e(LOGTAG, "SSL error for url=" + view.getUrl() + " primaryError=" + error.getPrimaryError() + " : " + error.toString());
            Context context = view.getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.runOnUiThread((Runnable) (new UiThreadRunnable(activity, error, view, handler, defaultFlag)));
            } else {
                Log.w(LOGTAG, "Context is not Activity — cancelling load and opening in browser");
                // cancel() ends the blocked load before the address is handed to an external app.
                handler.cancel();
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(view.getUrl())));
                } catch (Exception e) {
                    Log.w(LOGTAG, "Unable to open browser: " + e.getMessage());
                }
            }
        }
    }

}
