package com.selnotra.notestore.books.bookDetail;

import com.google.android.ump.FormError;
import com.selnotra.notestore.utils.CustomToast;
import android.view.Window;
import android.graphics.Color;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;
import com.selnotra.notestore.reader.ReaderPanelStyle;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.MyWidget;
import com.selnotra.notestore.R;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.Common;
import com.selnotra.notestore.utils.Constants;
import com.selnotra.notestore.utils.CustomProgressDialog;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnLongPressListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdResultCallback;
import unnamed.BookChapterClickListener;
import unnamed.BookChapterMenuClickListener;
import unnamed.ChapterDialogClickListener;
import unnamed.ChapterDialogLayoutListener;
import unnamed.EditorActionDispatcher;
import unnamed.ChapterDialogShowListener;
import unnamed.ChapterKeyListener;
import unnamed.PdfViewListener;

/**
 * Full-screen reader shown as a dialog fragment. It renders a local PDF, remembers the last page
 * per book, and shows cover, outline, reader-option and upgrade popups. Ad-related paths run only
 * while isBookboardEnabled() is false.
 */
public class BookChapterDialog extends DialogFragment implements OnLoadCompleteListener {

    public static final String[] keys = {"YOUR_KEY_HERE"};

    public GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    private String bookId;

    private File pdf;
    Toolbar toolbar;
    TextView headerText;
    TextView subHeaderText;
    public PDFView pdfView;
    TextView percentView;

    TextView pageCounterView;
    private CustomProgressDialog pDialog;

    RelativeLayout contentLayout, adLayout, premiumLayout;
    public SeekBar seekBar;
    ImageView imCover;

    public Dialog dialog;
    Dialog popup;

    private InterstitialAd interstitialAd;

    public ImageView widgetView;
    public SharedPreferences prefs;
    public int currentPage = 0;
    /** The host window's flags before the reader added its own; the host keeps them when the reader closes. */
    private int hostWindowFlags;

    Boolean firstTimeFlag;
    Boolean horiFlag;

    private Context mContext;
    public Activity activity;

    Boolean adPending;

    private boolean adLoading;   //when multiple load request comes, ad load is prevented by this

    private int requestCount = 0;
    boolean useNewAd = true;

    Handler handler;
    Handler popupHandler;

    /** Told the 0-based page the reader was on when the dialog closes. */
    public interface OnReaderDismissListener {
        void onReaderDismissed(int page);
    }

    public OnReaderDismissListener callback;

    public BookChapterDialog() {
    }

    OnLoadCompleteListener listener = page -> showPageCounter(page);

    /**
     * Pages are reported 0-based. Adding 1 gives the human-readable counter, e.g. index 0 of 12
     * shows "1 / 12".
     */
    OnPageChangeListener pageChangeListener = (page, numberOfPage) -> {
        pageCounterView.setText((page + 1) + " / " + numberOfPage);
        currentPage = page + 1;
    };

    private void showPageCounter(int numberOfPage) {
        pageCounterView.setVisibility(View.VISIBLE);
    }

    public void initializeMobileAdsSdk() {
        if (!isBookboardEnabled()) {
            // getAndSet makes the SDK initialisation run once per instance, even though both
            // onCreate and the consent callback may reach this point.
            if (isMobileAdsInitializeCalled.getAndSet(true)) {
                return;
            }
            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Log.i("Admob", "Admob Initialized.");
                    try {
                        loadInterstitial();
                    } catch (Exception e) {}
                }
            });
        }
    }

    /**
     * Both branches return true, so the result does not depend on the stored "bookboard" flag.
     * Every caller guarded by !isBookboardEnabled() skips its ad or popup work.
     */
    private boolean isBookboardEnabled() {
        SharedPreferences settings = getPrefs();
        if(settings.getBoolean("bookboard", false)){
            return true;
        }else{
            return true;
        }
    }

    public void loadInterstitial() {
        // Skips the request while one is in flight or an ad is already held, so repeated callers
        // do not start parallel loads.
        if (adLoading || interstitialAd != null) {
            return;
        }
        adLoading = true;
        String adUnitId = SharedPrefUtils.getString(BookBoard.getInstance(),
                "payment_details",
                "ADMOB_INTERSTITIAL_ID",
                getString(R.string.admob_interstitial_id));
        if (!useNewAd) {
            adUnitId = "YOUR_FALLBACK_INTERSTITIAL_AD_UNIT_ID";
        }
        // The counter is incremented before the comparison. The first two calls issue a request
        // and any later call returns without loading. This also limits the retry chain started
        // from onAdFailedToLoad.
        if(++requestCount>2)return;
        Log.e("id-->>","inter= "+adUnitId+"<<>>"+useNewAd+"<<>>" + requestCount);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load( mContext, adUnitId, adRequest, new InterstitialAdLoadCallback(){

            @Override
            public void onAdLoaded(InterstitialAd ad) {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i("success_dialog", loadAdError.getMessage());
                interstitialAd = null;

                adLoading = false;

                adPending = false;
                // Toggle useNewAd for next attempt
                useNewAd = !useNewAd;
                // Retry loading the ad
                loadInterstitial();

            }
        });
    }

    /**
     * Loads the PDF from disk.
     */
    private void loadPdf() {

        // The progress dialog is built once and reused. Any failure while creating it leaves
        // pDialog null, and the dismiss calls below check for that.
        if(pDialog==null){
            try {
                pDialog = new CustomProgressDialog(requireContext());
                pDialog.setCancelable(true);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage("Loading..");

            }catch(Exception ignored){}
        }

        pdfView.fromFile(pdf)
                .onRender(new PdfViewListener(this, (byte) 3))
                .onError(new PdfViewListener(this, (byte) 4))
                .enableSwipe(true)
                .swipeHorizontal(prefs.getBoolean("pdfhori_pref",true))
                .nightMode(prefs.getBoolean("pdftheme_pref",false))
                .pageFling(true)
                .fitEachPage(true)
                .pageFitPolicy(FitPolicy.BOTH)
                .pageSnap(true)

                .onLongPress(new PdfViewListener(this, (byte) 0))


                .autoSpacing(true)
                .enableDoubletap(true)
                .defaultPage(currentPage)
                .onPageChange(new PdfViewListener(this, (byte) 5))
                .onLoad(new PdfViewListener(this, (byte) 2))
                .onTap(new PdfViewListener(this, (byte) 1))
                .onDraw(new PdfViewListener(this, (byte) 6))

                .enableAnnotationRendering(true)
                .enableAntialiasing(true).load();

    }

    /**
     * Called on page changed.
     */
    public void onPageChanged(int page, int pageCount) {
        Log.e(" Utterance","onPageChanged");
        savePageProgress(pageCount,page,seekBar);
    }

    private void onNavigationClick(View view) {
        showBookInfo();
    }

    private void onMenuClick(View view) {
        showReaderOptions();
    }

    private boolean onLongTap(MotionEvent p0) {
        showReaderOptions();
        return false;
    }

    private void onActivityRenderComplete(int nofPage) {
        ((BaseActivity)getActivity()).hideLoading();
        Log.e("renders", "true" + nofPage);
    }

    /**
     * Called on load error.
     */
    private void onActivityLoadError(Throwable t) {
        Log.e("error", "cause" + t.getMessage());

        ((BaseActivity)getActivity()).hideLoading();
        ((BaseActivity)getActivity()).showMessage("Failed to load pdf :" + t.getMessage());
    }

    /**
     * Called on page changed.
     */
    private void onConsentInfoUpdated(FormError consentError) {
        if (consentError != null) {
            String errorMessage = String.format(
                    "%s: %s", consentError.getErrorCode(), consentError.getMessage());
            Log.w("success_dialog", errorMessage);
        }

        if (googleMobileAdsConsentManager.canRequestAds()) {

            initializeMobileAdsSdk();
        }

        if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
            try {
                // activity is cleared in onDetach, so a consent result arriving after detach lands
                // in this catch and shows a toast instead.
                activity.invalidateOptionsMenu();
            } catch (NullPointerException e) {
                new CustomToast(mContext).makeText("Consent needed! kindly Restart app for Consent menu").show();
            }
        }
    }

    /**
     * Called when rendering is complete.
     */
    private void onRenderComplete(int nofPage) {
        // Loading and render callbacks may run without the progress dialog having been shown,
        // hence the isShowing check before dismiss.
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
        Log.e("renders", "true" + nofPage);
    }

    /**
     * Called on load error.
     */
    private void onLoadError(Throwable t) {
        Log.e("error","cause"+t.getMessage());
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
        ((BaseActivity) requireActivity()).showMessage("Failed to load pdf :"+t.getMessage());
    }

    private void setMaxPage(int maxSeekBar) {
        seekBar.setMax(maxSeekBar);
    }

    private void onPageChangedInPdf(int page, int pageCount) {
        Log.e(" Utterance","onPageChanged");
        savePageProgress(pageCount,page,seekBar);
    }

    private void setMaxPageInPdf(int maxSeekBar) {
        seekBar.setMax(maxSeekBar);
    }

    /** Shows a chapter's view over the page (DispatchRunnable4 kind 16, posted only while the dialog is attached). */
    public void bindChapterView(View chapterView) {
        if (chapterView.getParent() instanceof ViewGroup) ((ViewGroup) chapterView.getParent()).removeView(chapterView);
        contentLayout.addView(chapterView);
    }

    /**
     * Rebuilds the viewer after a reader option changes. It reopens at currentPage and re-reads
     * the scroll and theme preferences just saved. Progress is routed to the InPdf handlers, and
     * loading state is cleared through BaseActivity.hideLoading.
     */
    public void applyPdfSettings(){
        horiFlag = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("pdfhori_pref", true);
        pdfView.fromFile(pdf)
                .onRender(page -> onActivityRenderComplete(page))
                .onError(throwable -> onActivityLoadError(throwable))
                .enableSwipe(true)
                .swipeHorizontal(prefs.getBoolean("pdfhori_pref",true))
                .nightMode(prefs.getBoolean("pdftheme_pref",false))
                .pageFling(true)
                .pageSnap(true)
                .onLongPress(new OnLongPressListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {

                        hideChrome();
                    }
                })
                .autoSpacing(true)
                .enableDoubletap(true)
                .defaultPage(Math.max(0, currentPage - 1))
                .pageFitPolicy(FitPolicy.BOTH)
                .fitEachPage(true)
                .onPageChange((page, pageCount) -> onPageChangedInPdf(page, pageCount))
                .onLoad(numberOfPages -> setMaxPageInPdf(numberOfPages))
                .onTap(motionEvent -> onLongTap(motionEvent))
                .enableAnnotationRendering(true)
                .load();
    }

    /**
     * Walks the bookmark tree depth-first and logs each entry. level grows by one "-" per nesting
     * depth, e.g. "-", "--", "---". The popup window setup and show at the end run on every call,
     * including the nested ones.
     */
    public void showOutline(List<PdfDocument.Bookmark> toc, String level) {
        String space = level;
        for (PdfDocument.Bookmark b : toc) {
            Log.e("success_dialog", String.format("%s %s, p %d", space, b.getTitle(), b.getPageIdx()));
            if (b.hasChildren()) {
                String tab = level+"-";
                showOutline(b.getChildren(), tab);
            }
        }
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popup.getWindow().setGravity(Gravity.START);
        popup.getWindow().getAttributes().windowAnimations = R.style.OutlineAnimation;
        popup.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        popup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        popup.show();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
        if(context==null){
            mContext=context.getApplicationContext();
        }
        activity=getActivity();
        hostContext = context;
        appContext = context.getApplicationContext();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ReaderDialogTheme);
        getLifecycle().addObserver(BookBoard.instance.readingTimer);
        dialog = new Dialog(requireContext());

        popup = new Dialog(requireContext());

        // Keeps the screen awake while reading. FLAG_SECURE keeps the host window out of
        // screenshots, screen recording and the recent-apps thumbnail. onStart repeats both flags
        // on the dialog's own window.
        hostWindowFlags = requireActivity().getWindow().getAttributes().flags;
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);


        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // adPending starts false, so the delayed popup in onCreateView and the mid-book checks
        // stay off until something sets it true.
        adPending = false;
        if(!isBookboardEnabled()) {
            Log.d("success_dialog", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

            googleMobileAdsConsentManager = new GoogleMobileAdsConsentManager(requireActivity());
            googleMobileAdsConsentManager.gatherConsent(new PdfViewListener(this, (byte) 0));


            // Consent may already be known from an earlier session. Initialising here avoids
            // waiting for the gatherConsent callback.
            if (googleMobileAdsConsentManager.canRequestAds()) {
                initializeMobileAdsSdk();
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.dialog_book_chapter, container, false);
        pageCounterView = view.findViewById(R.id.tv_page_counter);
        headerText = view.findViewById(R.id.tv_header);
        subHeaderText = view.findViewById(R.id.tv_sub_header);
        toolbar = view.findViewById(R.id.toolbar);
        pdfView = view.findViewById(R.id.pdf_view);
        percentView = view.findViewById(R.id.tv_percent);
        contentLayout = view.findViewById(R.id.content_layout);
        adLayout = view.findViewById(R.id.ad_layout);
        premiumLayout = view.findViewById(R.id.premium_layout);
        seekBar = view.findViewById(R.id.seek_bar);
        imCover = view.findViewById(R.id.img_menu);
        widgetView = view.findViewById(R.id.img_cover);

        // Arguments must be supplied through newInstance. Creating the fragment without them makes
        // getArguments() null and this line throws.
        toolbar.setTitle(getArguments().getString("FILE_TITLE"));

        widgetView = view.findViewById(R.id.img_cover);
        loadCover();
        handler = new Handler(Looper.getMainLooper());

        scheduleOverlayHide();

        // Create a handler to schedule the popup after 5 seconds
        popupHandler = new Handler(Looper.getMainLooper());
        // The upgrade popup is considered 5 seconds after opening. It shows only while an ad is
        // pending, the "isBookD" preference does not contain "yes", and the ad gate is open.
        popupHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(adPending && !prefs.getString("isBookD","no").contains("yes") && !isBookboardEnabled()) {
                    // Show popup
                    // Check if the fragment is still attached to an activity
                    if (isAdded()) {
                        try {
                            popup.setContentView(R.layout.popup_upgrade);
                            TextView text_close = popup.findViewById(R.id.tv_close);
                            text_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popup.dismiss();
                                    // Closing the popup shows a loaded interstitial if the
                                    // fragment is still attached. Otherwise the pending flag is
                                    // cleared so it is not shown again.
                                    if (interstitialAd != null && isAdded()) {
                                        interstitialAd.show(requireActivity());
                                    } else {
                                        adPending = false;
                                    }
                                }
                            });
                            popup.getWindow().setGravity(Gravity.BOTTOM);
                            popup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            popup.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            popup.show();
                        } catch (NullPointerException ignored) {
                        }
                    }else {
                        adPending = false;
                    }
                }


            }
        }, 5000);

        premiumLayout = view.findViewById(R.id.premium_layout);
        imCover = view.findViewById(R.id.img_menu);

        Drawable rawMenuDrawable = getResources().getDrawable(R.drawable.ic_reader_menu);
        // Scale the menu drawable
        Bitmap bitmapMenu = ((BitmapDrawable) rawMenuDrawable).getBitmap();
        // The cast needs ic_reader_menu to be a bitmap drawable. A vector or other drawable type
        // would throw ClassCastException. The icon is scaled to 60 × 60 pixels, which is not
        // density-adjusted.
        Drawable scaledMenuDrawable = new BitmapDrawable(
                getResources(),
                Bitmap.createScaledBitmap(bitmapMenu, 60, 60, true)
        );
        // Set the scaled drawable as the navigation icon
        toolbar.setNavigationIcon(scaledMenuDrawable);

        // Change the color of the navigation icon
        scaledMenuDrawable.setColorFilter(getResources().getColor(R.color.toolbar_icon), PorterDuff.Mode.SRC_ATOP);

        // Change the color of the toolbar title
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_icon));
        toolbar.setNavigationOnClickListener((View v) -> onNavigationClick(v));
        imCover.setOnClickListener(new BookChapterClickListener(this, (byte) 14));
        topBar = toolbar;
        bottomBar = view.findViewById(R.id.reader_bottom_bar);
        searchPanel = view.findViewById(R.id.search_panel);
        searchInput = view.findViewById(R.id.pdf_search_input);
        searchStatusText = view.findViewById(R.id.pdf_search_status);
        bookmarkButton = view.findViewById(R.id.btn_reader_bookmark);
        searchInput.setOnEditorActionListener(new EditorActionDispatcher(this, (byte) 0));
        view.findViewById(R.id.btn_reader_fullscreen).setOnClickListener(new BookChapterClickListener(this, (byte) 0));
        view.findViewById(R.id.btn_reader_close).setOnClickListener(new BookChapterClickListener(this, (byte) 1));
        view.findViewById(R.id.btn_reader_first_page).setOnClickListener(new BookChapterClickListener(this, (byte) 2));
        bookmarkButton.setOnClickListener(new BookChapterClickListener(this, (byte) 3));
        view.findViewById(R.id.btn_reader_contents).setOnClickListener(new BookChapterClickListener(this, (byte) 4));
        view.findViewById(R.id.btn_reader_search).setOnClickListener(new BookChapterClickListener(this, (byte) 5));
        view.findViewById(R.id.btn_search_go).setOnClickListener(new BookChapterClickListener(this, (byte) 6));
        view.findViewById(R.id.btn_search_close).setOnClickListener(new BookChapterClickListener(this, (byte) 7));
        view.findViewById(R.id.btn_search_previous).setOnClickListener(new BookChapterClickListener(this, (byte) 10));
        view.findViewById(R.id.btn_search_next).setOnClickListener(new BookChapterClickListener(this, (byte) 11));
        view.findViewById(R.id.btn_reader_share_bookmarks).setOnClickListener(new BookChapterClickListener(this, (byte) 12));
        view.findViewById(R.id.btn_reader_share).setOnClickListener(new BookChapterClickListener(this, (byte) 13));

        String FILE_PATH = getArguments().getString("data");
        bookId = getArguments().getString("book_id");
        pdf = new File(FILE_PATH);
        bookFile = pdf;
        bookUri = getArguments().getString("book_uri");

        // Resumes at the saved page. An absent or empty value starts at page 0. A non-numeric
        // value would make parseInt throw.
        String mStrLastPage = SharedPrefUtils.getString(getActivity(), "user_detail", "book_pk_" + bookId, null);
        if (mStrLastPage != null && !mStrLastPage.isEmpty()) {
            int lastPage = Integer.parseInt(mStrLastPage);
            currentPage = lastPage;
        } else {
            currentPage = 0; // Default value if book_pk is not found
        }

        // Loading is deferred by 500 ms so the view is laid out first. It uses currentPage as set
        // just above.
        new Handler().postDelayed(this::loadPdf, 500);

        pdfView.addOnLayoutChangeListener(new ChapterDialogLayoutListener(this, view));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic changes too, including setProgress from savePageProgress
                // itself. Progress is treated as a 0-based page.
                savePageProgress(pdfView.getPageCount(), progress, seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Navigate the PDF to the selected page
                pdfView.jumpTo(seekBar.getProgress());
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private void loadCover() {
        List<DownloadTask> dts = FileDownloader.getInstance(BookBoard.instance).getTasksByBook(String.valueOf(BookBoard.getLastReadBookId()));
        if(dts==null || dts.isEmpty()) return;
        // Every task overwrites the static currentBook, so the last task in the list is the one
        // used afterwards.
        for (DownloadTask next : dts) {
            MyPurchasedBookNewActivity.downloadTask = next;
            // Subscribers see the real cover. Everyone else gets the placeholder, or a remote
            // image if the placeholder resource cannot be loaded.
            if (prefs.getBoolean("is_subs", false)) {
                BaseActivity.loadImage(getContext(), MyPurchasedBookNewActivity.downloadTask.getCoverUrl()+"", widgetView);
            } else {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.cover_placeholder);
                if(drawable!=null){
                    widgetView.setImageDrawable(drawable);
                }else{
                    BaseActivity.loadImage(mContext, Constants.IMAGE_BASE_URL + "hide.jpg", widgetView);
                }
            }
        }
    }

    /**
     * Bundle keys here must match those read in onCreateView: "data" is the file path,
     * "FILE_TITLE" is the toolbar title and "book_id" is the resume key. The fragment is added
     * under the tag "success_dialog".
     */
    public static BookChapterDialog newInstance(FragmentManager fm, String path, String FILE_TITLE,String bookId) {
        BookChapterDialog dialog = new BookChapterDialog();
        Bundle bundle = new Bundle();
        bundle.putString("data", path);
        bundle.putString("FILE_TITLE", FILE_TITLE);
        bundle.putString("book_id", bookId);
        dialog.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog, "success_dialog");
        ft.commitAllowingStateLoss();
        return dialog;
    }

    /** Opens the PDF at a 0-based page (a negative page resumes where the book was left). */
    public static BookChapterDialog open(FragmentManager fm, String path, String title, String bookId, int page) {
        if (page >= 0) {
            SharedPrefUtils.putString(BookBoard.appContext, "user_detail", "book_pk_" + bookId, String.valueOf(page));
        }
        return newInstance(fm, path, title, bookId);
    }

    public static BookChapterDialog showChapterDialog(FragmentManager fm, String path, String title, String bookId, boolean isPreview) {
        return newInstance(fm, path, title, bookId);
    }

    private void showBookInfo() {
        popup.setContentView(R.layout.dialog_book_info);
        ImageView imgBookCover = popup.findViewById(R.id.img_book_cover);
        TextView tvBookTitle = popup.findViewById(R.id.tv_book_title);
        TextView tvBookMeta = popup.findViewById(R.id.tv_book_meta);
        TextView tvClose = popup.findViewById(R.id.tv_close);
        ImageView imgShare = popup.findViewById(R.id.img_share);
        ListView listContents = popup.findViewById(R.id.list_contents);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        // Repeats the loadCover selection, so the title and cover shown match the last download
        // task for the last-read book.
        List<DownloadTask> dts = FileDownloader.getInstance(BookBoard.instance).getTasksByBook(String.valueOf(BookBoard.getLastReadBookId()));
        if (dts != null && !dts.isEmpty()) {
            for (DownloadTask next : dts) {
                MyPurchasedBookNewActivity.downloadTask = next;
                tvBookTitle.setText(MyPurchasedBookNewActivity.downloadTask.getTitle());
                if (prefs.getBoolean("is_subs", false)) {
                    BaseActivity.loadImage(getContext(), MyPurchasedBookNewActivity.downloadTask.getCoverUrl() + "", imgBookCover);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.cover_placeholder);
                    if (drawable != null) {
                        imgBookCover.setImageDrawable(drawable);
                    } else {
                        BaseActivity.loadImage(mContext, Constants.IMAGE_BASE_URL + "hide.jpg", imgBookCover);
                    }
                }
            }
        }

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces become underscores for the title query parameter, e.g. "My Book" becomes
                // "My_Book".
                String titleParam = MyPurchasedBookNewActivity.downloadTask.getTitle().replace(" ", "_");
                String shareText = "*" + MyPurchasedBookNewActivity.downloadTask.getTitle()
                        + "*\n \n *Read Now -* \n https://books.example/share-book?id="
                        + MyPurchasedBookNewActivity.downloadTask.getBookId() + "&title=" + titleParam;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", shareText);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        // A null metadata object falls into the catch and shows a placeholder line instead of the
        // title and author.
        try {
            PdfDocument.Meta meta = pdfView.getDocumentMeta();
            Log.e("success_dialog", "title = " + meta.getTitle());
            Log.e("success_dialog", "author = " + meta.getAuthor());
            Log.e("success_dialog", "subject = " + meta.getSubject());
            Log.e("success_dialog", "keywords = " + meta.getKeywords());
            Log.e("success_dialog", "creator = " + meta.getCreator());
            Log.e("success_dialog", "producer = " + meta.getProducer());
            Log.e("success_dialog", "creationDate = " + meta.getCreationDate());
            Log.e("success_dialog", "modDate = " + meta.getModDate());
            tvBookMeta.setText("TITLE  = " + meta.getTitle() + "\nAUTHOR = " + meta.getAuthor());
        } catch (NullPointerException e) {
            tvBookMeta.setText("......");
        }
        showOutline(pdfView.getTableOfContents(), "-");
    }

    private void hideChrome() {
        BaseActivity.hideView(toolbar);
        contentLayout.setBackgroundResource(R.color.reader_background_full);
    }

    private void showChrome() {
        BaseActivity.showView(toolbar);
        contentLayout.setBackgroundResource(R.color.reader_background);
    }

    private void showReaderOptions() {

        BottomSheetDialog dialog_pop = new BottomSheetDialog(requireContext());
        dialog_pop.setContentView(R.layout.bottom_sheet_reader_options);

        LinearLayout cancelLayout = dialog_pop.findViewById(R.id.layout_hide_toolbar);
        LinearLayout fullLayout = dialog_pop.findViewById(R.id.layout_show_toolbar);
        LinearLayout off_nightmode = dialog_pop.findViewById(R.id.layout_night_on);
        LinearLayout on_nightmode = dialog_pop.findViewById(R.id.layout_night_off);
        LinearLayout verticalLayout = dialog_pop.findViewById(R.id.layout_horizontal);
        LinearLayout horiLayout = dialog_pop.findViewById(R.id.layout_vertical);
        LinearLayout goto_page_Layout = dialog_pop.findViewById(R.id.layout_go_to_page);
        LinearLayout marker_save = dialog_pop.findViewById(R.id.layout_save_bookmark);
        LinearLayout marker_see = dialog_pop.findViewById(R.id.layout_open_bookmark);


        dialog_pop.show();


        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideChrome();
                dialog_pop.dismiss();
            }
        });

        goto_page_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoToPageDialog();

                dialog_pop.dismiss();
            }
        });


        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                showChrome();
                dialog_pop.dismiss();

            }
        });


        //night mode on
        off_nightmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("pdftheme_pref", true);
                edit.putBoolean("nightfolio", true);
                edit.apply();
                applyPdfSettings();
                dialog_pop.dismiss();
            }
        });

        //night mode off
        on_nightmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("pdftheme_pref", false);
                edit.putBoolean("nightfolio", false);
                edit.apply();
                applyPdfSettings();
                dialog_pop.dismiss();

            }
        });

        // horizontal flip
        verticalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("pdfhori_pref", true);
                edit.putBoolean("horifolio", true);
                horiFlag=true;
                edit.apply();
                applyPdfSettings();
                dialog_pop.dismiss();
            }
        });

        horiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("pdfhori_pref", false);
                edit.putBoolean("horifolio", false);
                horiFlag=false;
                edit.apply();
                applyPdfSettings();
                dialog_pop.dismiss();
            }
        });

        // marker
        marker_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
                SharedPreferences.Editor editor = sharedPref.edit();

                // The bookmark is keyed by the PDF file path and stores the 1-based currentPage.
                // This is why opening it subtracts 1. commit() runs a synchronous write and its
                // boolean result picks the toast.
                editor.putInt(pdf.getPath(), currentPage);
                editor.apply();
                if (editor.commit()) {
                    Toast.makeText(mContext, "Bookmark Saved successfully", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(mContext, "Failed to save", Toast.LENGTH_SHORT).show();
                }

                dialog_pop.dismiss();

            }
        });
        marker_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
                // -1 is the "no bookmark" sentinel. A stored bookmark is never below 1, because
                // currentPage is always page + 1 once set.
                int ch = sharedPref.getInt(pdf.getPath(), -1);
                if (ch == -1) {
                    Toast.makeText(mContext
                            , "Bookmark not saved or is null"
                            , Toast.LENGTH_SHORT).show();

                } else {
                    pdfView.jumpTo(ch-1, true);
                    Toast.makeText(mContext,
                            "You are on the location .", Toast.LENGTH_SHORT).show();

                }

                dialog_pop.dismiss();

            }
        });


    }

    public void showGoToPageDialog() {

        float dpi = requireContext().getResources().getDisplayMetrics().density;
        final EditText textInput = new EditText(getContext());
        textInput.setHint(R.string.page_number_hint);
        textInput.setInputType(InputType.TYPE_CLASS_PHONE);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(R.string.go_to_page)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog_pagefinder = alertDialogBuilder.create();
        // Padding is given in dp and converted to pixels. At density 2.0 this is 48, 16, 48 and 10
        // px.
        dialog_pagefinder.setView(textInput, (int) (24 * dpi), (int) (8 * dpi), (int) (24 * dpi), (int) (5 * dpi));
        // The positive button's listener is attached once the dialog shows, so an invalid entry
        // keeps the dialog open.
        int accent = ContextCompat.getColor(requireContext(), R.color.colorAccent);
        dialog_pagefinder.setOnShowListener(new ChapterDialogShowListener(this, dialog_pagefinder, accent, Color.WHITE, accent, textInput));
        dialog_pagefinder.show();
    }

    /** Colours a dialog button: [background] behind it when [filled], [text] for its label. */
    public void styleButton(int background, int text, android.widget.Button button, boolean filled) {
        if (button == null) return;
        button.setTextColor(text);
        if (filled) {
            android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
            shape.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            shape.setColor(background);
            button.setBackground(shape);
        } else {
            button.setBackgroundColor(background);
        }
    }

    /**
     * Accepts only whole numbers from 1 to the page count. isDigitsOnly rejects signs and spaces.
     * A digit string too large for int, e.g. "99999999999", makes valueOf throw and yields false.
     */
    public boolean isValidPage(String s) {
        if (TextUtils.isEmpty(s) || !TextUtils.isDigitsOnly(s)) {
            return false;
        }
        int i = pdfView.getPageCount();
        try{
            Integer val = Integer.valueOf(s);
            if (val > 0 && val <= i) {
                return true;
            }}
        catch(Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }


    @Override
    public void loadComplete(int nbPages) {
    }


    /**
     * Central per-page hook, called from the PDF page listener and from every seek bar change.
     * page is 0-based. currentPage is set to page + 1, so it is 1-based from here on.
     */
    public void savePageProgress(int pageCount, int page, SeekBar seekBar) {
        // Page events can arrive after the fragment is detached. Returning early avoids using a
        // missing activity for preferences.
        if (!isAdded()) {
            return; // Fragment is not added to an Activity, do not proceed
        }

        Context context = getActivity();
        if (context == null) {
            return; // If the context is null, do not proceed
        }

        // Keeps the seek bar in step with swipes. Its max comes from setMaxPage, so progress is a
        // 0-based page index.
        seekBar.setProgress(page);
        // The resume point is stored as a string under "book_pk_" + bookId. onCreateView reads it
        // back with Integer.parseInt, so only numeric strings may be written here.
        SharedPrefUtils.putString(context,
                "user_detail",
                "book_pk_" + bookId,
                String.valueOf(page));
        percentView.setText(String.format("%s%%", Common.percentOf(page, pageCount)));
        pageCounterView.setText((page + 1) + " / " + pageCount);

        String progressValue = Common.percentOf(page, pageCount);
        int progress;

        // A non-integer percentage string falls back to 0 instead of throwing.
        try {
            progress= Integer.parseInt(progressValue);
        }
        catch (NumberFormatException ignored) {
            progress=0;
        }
        // Book id and title come from the static currentBook, which loadCover or showBookInfo set.
        // If neither found a download task, it is whatever was last assigned elsewhere.
        String book_ID =  MyPurchasedBookNewActivity.downloadTask.getBookId();

        String book_Name = MyPurchasedBookNewActivity.downloadTask.getTitle();
        context.getSharedPreferences("pref_ReaderProgress", Context.MODE_PRIVATE)
                .edit()
                .putInt("reading_progress", progress)
                .putString("book_id", book_ID)
                .putString("book_title", book_Name)
                .apply();
        currentPage = page + 1;
        // Only books longer than 6 pages trigger the mid-book hook. With 10 pages midPage is 5, so
        // it fires on page index 4. With 11 pages midPage is 6, so it fires on index 5.
        if(pageCount>6) {
            // Calculate the mid-page
            int midPage;
            if (pageCount % 2 == 0) {
                midPage = pageCount / 2;
                if (page + 1 == midPage) {
                    if (!adPending) {
                        maybeShowInterstitial();
                    }
                }
            } else {
                midPage = pageCount / 2 + 1;
                if (page + 1 == midPage) {
                    if (!adPending) {
                        maybeShowInterstitial();
                    }
                }
            }
        }

        // This check compares the 1-based currentPage, so it fires one page earlier than the block
        // above. With 10 pages midPage is 5 and the popup shows at currentPage 4 (index 3). With
        // 11 pages midPage is 5 and it shows at currentPage 5 (index 4).
        if(pageCount>6) {
            // Calculate the mid-page
            int midPage;
            if (pageCount % 2 == 0) {
                midPage = pageCount / 2 ;
                if (currentPage == midPage-1) {
                    if (!adPending) {
                        showUpgradePopup();
                    }
                }
            } else {
                midPage = pageCount / 2 ;
                if (currentPage == midPage) {
                    if (!adPending) {
                        showUpgradePopup();
                    }
                }
            }
        }


    }

    /**
     * Depends on mContext, which is set in onAttach. Calling it before attach would throw
     * NullPointerException.
     */
    private SharedPreferences getPrefs() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    private void maybeShowInterstitial() {
        prefs.getBoolean("is_subs",false);
    }

    private void showUpgradePopup() {
        // Subscribers never get the upgrade popup. The shared popup dialog is re-filled with this
        // layout each time.
        if (!prefs.getBoolean("is_subs", false)) {

            popup.setContentView(R.layout.popup_upgrade);
            TextView text_close = popup.findViewById(R.id.tv_close);
            text_close.setOnClickListener(((View v) -> dismissUpgradePopup(v)
            ));
            popup.getWindow().setGravity(Gravity.BOTTOM);
            popup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            popup.getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
            popup.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            popup.show();
        }
    }

    /**
     * Reuses the shared popup dialog, so whichever popup is shown last replaces the earlier
     * content.
     */
    private void showWelcomeTip() {
        popup.setContentView(R.layout.popup_reader_tip);
        TextView text_closetip = popup.findViewById(R.id.tv_close);
        text_closetip.setOnClickListener(((View v) -> dismissTipPopup(v)
        ));
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        popup.getWindow().setGravity(Gravity.CENTER);
        popup.getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        popup.show();

    }

    private void dismissUpgradePopup(View v) {

        popup.dismiss();
    }


    private void dismissTipPopup(View v) {

        popup.dismiss();

    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Cancels the pending cover fade and upgrade popup. Otherwise they could run against a
        // dismissed dialog.
        handler.removeCallbacksAndMessages(null);
        popupHandler.removeCallbacksAndMessages(null);
        sleepTimerHandler.removeCallbacks(sleepTimerRunnable);
        searchGeneration++;
        if (callback != null) callback.onReaderDismissed(Math.max(0, currentPage - 1));
        if (closeListener != null) closeListener.onReaderDismissed(Math.max(0, currentPage - 1));
        if (prefs.getBoolean("is_subs", false)) {
            super.onDismiss(dialog);
        } else {
            if (!prefs.getString("isBookD", "no").contains("yes")) {
                adPending.booleanValue();
            }
            super.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroy() {
        Activity host = getActivity();
        if (host != null) {
            host.getWindow().clearFlags((WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SECURE) & ~hostWindowFlags);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MyWidget.updateWidget(mContext);

    }

    @Override
    public void onStart() {
        super.onStart();
        MyWidget.updateWidget(mContext);

        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor edit = defaultPrefs.edit();
        // The welcome tip shows once per install. The flag is cleared immediately after it is
        // shown.
        firstTimeFlag = defaultPrefs.getBoolean("isFirstTime", true);
        horiFlag = defaultPrefs.getBoolean("pdfhori_pref", true);

        if (firstTimeFlag) {
            showWelcomeTip();
            edit.putBoolean("isFirstTime", false);
            edit.apply();
        }
        horiFlag.booleanValue();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog window only exists from onStart onward, so full-screen, keep-screen-on
            // and secure flags are applied here rather than in onCreate.
            Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            dialog.setOnKeyListener(new ChapterKeyListener(this));
        }

        // The ad area and headers are hidden in both branches. Only subscribers also lose the
        // premium prompt.
        if (prefs.getBoolean("is_subs", false)) {
            BaseActivity.hideView(adLayout);
            BaseActivity.hideView(subHeaderText);
            BaseActivity.hideView(headerText);
            BaseActivity.hideView(premiumLayout);

        } else {
            BaseActivity.hideView(adLayout);
            BaseActivity.hideView(subHeaderText);
            BaseActivity.hideView(headerText);
        }

    }



    // ---- Members the reader's helper classes use: text search (PdfSearchTask, SearchResultsUpdater),
    // crop to notes / homework help (CropSaveClickListener, AiPromptClickListener, HomeworkUploadTask),
    // the coin unlock (BookDetailClickListener kind 0, BookChapterDialog$6/$7), page lists ($10, $11). ----

    /** Application context for toasts that may come after the dialog closed (set in onAttach). */
    public Context appContext;
    /** The context the dialog is attached to. */
    public Context hostContext;
    /** The blocking progress of a coin check, a coin deduction or a notes render. */
    public ProgressDialog progressDialog;
    /** The book's content URI when it was opened from one (argument "book_uri"), else null. */
    public String bookUri;
    /** The PDF on screen. */
    public File bookFile;
    /** Answer language chosen in the homework sheet (language name). */
    public String language;
    /** Answer language of the prompt being built (BookChapterDialog$3 keeps it with language). */
    public String selectedLanguage;
    /** Language the homework answer is asked in when the task runs (CoverSaveRunnable). */
    public String destination;
    /** Text-search state: hits so far, the search run they belong to, the hit shown. */
    public final ArrayList<PdfSearchHit> searchHits = new ArrayList<>();
    public volatile int searchGeneration;
    public int currentHitIndex = -1;
    public TextView searchStatusText;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Loading cover over the page while a document opens. */
    public View loadingView;
    /** The saved-pages list on screen, if any. */
    public Dialog chapterListDialog;
    /** The crop screen on screen, if any. */
    public Dialog cropDialog;
    /** Views of the older reader layout that BookChapterDialog_ViewBinding fills. */
    public TextView tvPdfPageNumbers, adtextn, adtextnd, txtCompletedPercentage;
    public RelativeLayout rl_bottm_pdf, inmobibannerbook, adblocker;
    public SeekBar sbPageSlider;
    public ImageView setting_pdf, cover_main;

    /** The search field of the text search, once shown, and whether it takes queries. */
    public EditText searchInput;
    public boolean inputReady;
    /** Runs the page-by-page text search off the main thread (PdfSearchTask). */
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    /** The sleep timer: closes the reader when it runs out. */
    public final Handler sleepTimerHandler = new Handler(Looper.getMainLooper());
    public final Runnable sleepTimerRunnable = () -> {
        if (isAdded()) dismissAllowingStateLoss();
    };

    /** The document's password, once the reader typed one (DialogClickDispatcher kind 2). */
    public String inputText;
    /** Told when the reader closes (the downloads screen keeps its shelf in step). */
    public OnReaderDismissListener closeListener;
    /** Opens the document again with the password in inputText. */
    public void refresh() {
        if (!isAdded() || pdfView == null || pdf == null) return;
        pdfView.fromFile(pdf)
                .password(inputText)
                .enableSwipe(true)
                .swipeHorizontal(getPrefs().getBoolean("pdfhori_pref", true))
                .nightMode(getPrefs().getBoolean("pdftheme_pref", false))
                .pageFitPolicy(FitPolicy.BOTH)
                .defaultPage(currentPage)
                .onPageChange(new PdfViewListener(this, (byte) 5))
                .onLoad(new PdfViewListener(this, (byte) 2))
                .onError(new PdfViewListener(this, (byte) 4))
                .load();
    }

    /** Closes the blocking progress (coin check, deduction, render). */
    public void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception ignored) {
        }
        progressDialog = null;
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    /** The title the reader shows: the FILE_TITLE argument, else the file name. */
    public String getChapterTitle() {
        Bundle args = getArguments();
        String title = args != null ? args.getString("FILE_TITLE") : null;
        if (!TextUtils.isEmpty(title)) return title;
        File file = bookFile != null ? bookFile : pdf;
        return file != null ? file.getName() : "";
    }

    /** The first line of every homework prompt: the language the answer must be written in. */
    public String buildPromptPrefix(String answerLanguage) {
        String lang = !TextUtils.isEmpty(answerLanguage) ? answerLanguage : language;
        if (TextUtils.isEmpty(lang)) lang = "English";
        return "Answer language: " + lang + ". Write the whole answer in " + lang + ".\n\n";
    }

    /**
     * Runs a paid reader action (a homework answer): at once for subscribers, otherwise behind the
     * unlock sheet (one BB coin, or premium).
     */
    public void runTask(Runnable task) {
        if (!isAdded() || getContext() == null) return;
        destination = !TextUtils.isEmpty(selectedLanguage) ? selectedLanguage : language;
        if (getPrefs().getBoolean("is_subs", false)) {
            task.run();
            return;
        }
        BottomSheetDialog sheet = new BottomSheetDialog(requireContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_unlock_reader, null);
        sheet.setContentView(view);
        View coin = view.findViewById(R.id.btn_coin_unlock);
        if (coin != null) coin.setOnClickListener(new BookDetailClickListener(this, sheet, task, (byte) 0));
        View subscribe = view.findViewById(R.id.btn_subscribe);
        if (subscribe != null) subscribe.setOnClickListener(v -> {
            sheet.dismiss();
            startActivity(new Intent(requireContext(), com.selnotra.notestore.BuyPremiumActivity.class));
        });
        View ad = view.findViewById(R.id.btn_ad_unlock);
        if (ad != null) ad.setVisibility(View.GONE);
        View close = view.findViewById(R.id.btn_close);
        if (close != null) close.setOnClickListener(v -> sheet.dismiss());
        sheet.show();
    }

    /** Takes one BB coin (add-coins with -1); BookChapterDialog$7 runs the task when the server agrees. */
    public void deductCoinAndRun(Runnable task) {
        Request request = new Request.Builder()
                .url("https://api.notes.example/api/add-coins?user_id=" + BookBoard.currentUserId() + "&amount=-1")
                .addHeader("Authorization", "Bearer " + BookBoard.getAuthToken())
                .build();
        httpClient.newCall(request).enqueue(new BookChapterDialog$7(this, task));
    }

    /** Not enough coins: opens the coin shop (the task is not run; the reader tries again after a purchase). */
    public void openCoinOptions(Runnable task) {
        hideProgress();
        if (!isAdded() || getContext() == null) return;
        startActivity(new Intent(requireContext(), com.selnotra.notestore.bbcoins.BuyBBCoinsActivity.class));
    }

    /**
     * Sends a cropped page with its prompt to the homework helper and shows the answer sheet
     * (preview, progress, answer, share); the answer is asked in [answerLanguage].
     */
    public void saveBitmap(Bitmap bitmap, String prompt, String answerLanguage) {
        if (!isAdded() || getContext() == null || bitmap == null) return;
        BottomSheetDialog sheet = new BottomSheetDialog(requireContext());
        View view = getLayoutInflater().inflate(R.layout.sheet_ask_ai, null);
        sheet.setContentView(view);
        ImageView preview = view.findViewById(R.id.askAiPreview);
        android.widget.ProgressBar progress = view.findViewById(R.id.askAiProgress);
        android.webkit.WebView answer = view.findViewById(R.id.askAiAnswer);
        if (preview != null) preview.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        if (progress != null) progress.setVisibility(View.VISIBLE);
        sheet.show();
        String lang = !TextUtils.isEmpty(answerLanguage) ? answerLanguage : "English";
        new Thread(new HomeworkUploadTask(this, bitmap, prompt, lang, sheet, answer, progress,
                view.findViewById(R.id.askAiShare))).start();
    }

    /** Goes to 0-based [page] and closes the list [from] that chose it. */
    public void openPage(int page, Dialog from) {
        if (from != null && from.isShowing()) from.dismiss();
        if (pdfView != null && page >= 0 && page < Math.max(1, pdfView.getPageCount())) pdfView.jumpTo(page, true);
    }

    public void selectPage(int page, Dialog from) {
        openPage(page, from);
    }

    /** Shows search hit currentHitIndex: its page and "n of total". */
    public void showCurrentSearchHit() {
        if (currentHitIndex < 0 || currentHitIndex >= searchHits.size()) return;
        PdfSearchHit hit = searchHits.get(currentHitIndex);
        if (pdfView != null) {
            pdfView.jumpTo(hit.page, true);
            pdfView.invalidate();
        }
        if (searchStatusText != null) {
            searchStatusText.setText(getString(R.string.dialog_search_current, currentHitIndex + 1, searchHits.size()));
        }
    }

    /** Page counter, percentage and slider after the document or the page changed. */
    public void updateReaderUi() {
        if (pdfView == null) return;
        int count = pdfView.getPageCount();
        int page = pdfView.getCurrentPage();
        if (pageCounterView != null && count > 0) pageCounterView.setText((page + 1) + " / " + count);
        if (percentView != null && count > 0) percentView.setText(((page + 1) * 100 / count) + "%");
        if (seekBar != null && count > 0) {
            seekBar.setMax(Math.max(0, count - 1));
            seekBar.setProgress(page);
        }
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    /** Keeps the reader's window filling the screen around [content] after its size changed. */
    public void adjustToContent(View content) {
        Dialog shown = getDialog();
        Window window = shown != null ? shown.getWindow() : null;
        if (window == null || content == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        if (params.width != WindowManager.LayoutParams.MATCH_PARENT || params.height != WindowManager.LayoutParams.MATCH_PARENT) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /** The reader's size changed (rotation, split screen): the page is laid out again. */
    public void refreshLayout() {
        if (pdfView == null || pdfView.getPageCount() == 0) return;
        int page = pdfView.getCurrentPage();
        pdfView.post(() -> {
            if (pdfView != null) pdfView.jumpTo(page);
        });
    }

    private String savedPagesKey() {
        File file = bookFile != null ? bookFile : pdf;
        return "pdf_saved_pages_" + (file != null ? file.getPath() : String.valueOf(bookId));
    }

    /** The pages saved for this book (0-based, in order). */
    public ArrayList<Integer> getSavedPages() {
        ArrayList<Integer> pages = new ArrayList<>();
        for (String part : getPrefs().getString(savedPagesKey(), "").split(",")) {
            try {
                if (!part.isEmpty()) pages.add(Integer.parseInt(part));
            } catch (NumberFormatException ignored) {
            }
        }
        return pages;
    }

    /** Saves 0-based [pageIndex] in this book's page list (once). */
    public void applyChapterAction(int pageIndex) {
        ArrayList<Integer> pages = getSavedPages();
        if (!pages.contains(pageIndex)) pages.add(pageIndex);
        java.util.Collections.sort(pages);
        getPrefs().edit().putString(savedPagesKey(), TextUtils.join(",", pages)).apply();
    }

    /** The saved pages changed: the home-screen widget shows the reading state again. */
    public void notifyChaptersChanged() {
        if (mContext != null) MyWidget.updateWidget(mContext);
    }

    /** Fills the page list of [dialog]: [items] (outline entries) in [list], the count in [label]. */
    public void populateChapterList(Dialog dialog, androidx.recyclerview.widget.RecyclerView list, TextView label,
                                    ArrayList items, ReaderPanelStyle.Palette palette) {
        chapterListDialog = dialog;
        if (label != null) label.setText(String.valueOf(items.size()));
        if (list.getLayoutManager() == null) list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(list.getContext()));
        list.setAdapter(new BookChapterDialog$11(this, dialog, list, label, items, palette));
    }

    /** The crop screen closed. */
    public void onCropClosed() {
        cropDialog = null;
    }


    /** The PDF is loaded (set by the viewer's load callbacks, cleared on a load error). */
    public boolean pdfLoaded;
    /** Pages of the loaded document. */
    public int pageCount;
    /** Whether the toolbar is showing (a tap on the page toggles it). */
    public boolean toolbarVisible = true;
    /** When set, the cover is not shown over a freshly loaded document. */
    public boolean overlayDisabled;
    /** The right-edge shadow drawn on each page, cached for the page size it was built for. */
    public android.graphics.Paint edgePaint;
    public int edgeWidth, edgeHeight;

    /** Fades the cover out of the page after 2 seconds. */
    public void scheduleOverlayHide() {
        // Define a Runnable to be executed after 2 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load the animation
                Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out);
                // Check if the view is currently visible
                if (widgetView.getVisibility() == View.VISIBLE) {
                    // Hide the view
                    widgetView.setVisibility(View.INVISIBLE);
                    widgetView.startAnimation(animation);
                }
            }
        }, 2000); // 2000 milliseconds = 2 seconds
    }

    /** Page counter and percentage for 0-based [page] of [total]. */
    public void updatePageLabel(int page, int total) {
        if (pageCounterView != null && total > 0) {
            pageCounterView.setVisibility(View.VISIBLE);
            pageCounterView.setText((page + 1) + " / " + total);
        }
        if (percentView != null && total > 0) percentView.setText(String.format("%s%%", Common.percentOf(page, total)));
    }

    public void showToolbar() {
        showChrome();
        toolbarVisible = true;
    }

    public void hideToolbar() {
        hideChrome();
        toolbarVisible = false;
    }

    /** Marks the search hits of [page] on the drawn page (hit boxes in the page's unscaled units). */
    public void drawPage(android.graphics.Canvas canvas, float pageWidth, float pageHeight, int page) {
        if (searchHits.isEmpty() || pdfView == null || pdfView.getPageCount() == 0) return;
        com.shockwave.pdfium.util.SizeF size = pdfView.getPageSize(page);
        if (size == null || size.getWidth() <= 0 || size.getHeight() <= 0) return;
        float sx = pageWidth / size.getWidth(), sy = pageHeight / size.getHeight();
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(0x66FFEB3B);
        for (PdfSearchHit hit : searchHits) {
            if (hit.page != page) continue;
            for (int i = 0; i + 3 < hit.rects.length; i += 4) {
                canvas.drawRect(hit.rects[i] * sx, hit.rects[i + 1] * sy, hit.rects[i + 2] * sx, hit.rects[i + 3] * sy, paint);
            }
        }
    }

    // ---- The reader's bars, search panel, menu sheets and page list (BookChapterClickListener,
    // BookChapterMenuClickListener, ChapterDialogClickListener, BookChapterDelayedTask). ----

    /** The reader's top and bottom bars, its search panel and its bookmark button. */
    public View topBar, bottomBar, searchPanel, bookmarkButton;
    /** The search panel is open; the bars are showing; an interstitial was shown during this reading. */
    public boolean searchOpen, controlsShown = true, adShown;
    /** The tab the page list shows: 0 contents, 1 every page, 2 bookmarks. */
    public int selectedTab;

    /** Closes the search panel and the page list (before the page goes full screen). */
    public void hidePanels() {
        if (searchOpen || (searchPanel != null && searchPanel.getVisibility() == View.VISIBLE)) closeSearch();
        if (chapterListDialog != null && chapterListDialog.isShowing()) chapterListDialog.dismiss();
    }

    public void hideControls() {
        if (topBar != null) topBar.setVisibility(View.GONE);
        if (bottomBar != null) bottomBar.setVisibility(View.GONE);
        controlsShown = false;
    }

    /** A new search: no hits, an empty status, the field takes queries. */
    public void prepareSearch() {
        searchGeneration++;
        searchHits.clear();
        currentHitIndex = -1;
        if (searchStatusText != null) searchStatusText.setText("");
        inputReady = true;
    }

    /** Searches the document for the text in the search field (as the keyboard's search key does). */
    public void runSearch() {
        if (searchInput != null) new EditorActionDispatcher(this, (byte) 0).onEditorAction(searchInput, android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH, null);
    }

    /** Steps [delta] hits on from the hit shown, round the ends. */
    public void moveSearchResult(int delta) {
        if (searchHits.isEmpty()) return;
        currentHitIndex = ((currentHitIndex + delta) % searchHits.size() + searchHits.size()) % searchHits.size();
        showCurrentSearchHit();
    }

    /** Closes the search panel: a running search stops, its marks go, the keyboard hides. */
    public void closeSearch() {
        searchOpen = false;
        inputReady = false;
        searchGeneration++;
        searchHits.clear();
        currentHitIndex = -1;
        if (searchPanel != null) searchPanel.setVisibility(View.GONE);
        if (searchInput != null && getContext() != null) {
            android.view.inputmethod.InputMethodManager input = (android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (input != null) input.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        if (pdfView != null) pdfView.invalidate();
    }

    /** Stores the page on screen as the book's resume point. */
    public void saveProgress() {
        if (pdfView == null || pdfView.getPageCount() == 0 || getActivity() == null) return;
        SharedPrefUtils.putString(getActivity(), "user_detail", "book_pk_" + bookId, String.valueOf(pdfView.getCurrentPage()));
    }

    /** Subscribers, and every reader while the ad gate is shut, read without ads. */
    public boolean isAdFree() {
        return prefs.getBoolean("is_subs", false) || isBookboardEnabled();
    }

    /** Closes the reader; [progressSaved] when the caller stored the page already. */
    public void closeReader(boolean progressSaved, boolean allowStateLoss) {
        if (!progressSaved) saveProgress();
        if (!isAdded()) return;
        if (allowStateLoss) dismissAllowingStateLoss();
        else dismiss();
    }

    /** Goes to 0-based [page]. */
    public void openPage(int page) {
        openPage(page, null);
    }

    /** The bookmarked pages are the book's saved pages. */
    public ArrayList<Integer> getBookmarkedPages() {
        return getSavedPages();
    }

    public void addBookmark(int page) {
        applyChapterAction(page);
    }

    public void removeBookmark(int page) {
        ArrayList<Integer> pages = getSavedPages();
        pages.remove(Integer.valueOf(page));
        getPrefs().edit().putString(savedPagesKey(), TextUtils.join(",", pages)).apply();
    }

    /** Adds or removes the bookmark on [page]; true when it was added. */
    public boolean toggleBookmark(int page) {
        if (getBookmarkedPages().contains(page)) {
            removeBookmark(page);
            return false;
        }
        addBookmark(page);
        return true;
    }

    /** The bookmark button shows whether the page on screen is bookmarked. */
    public void refreshBookmarkState() {
        if (bookmarkButton != null) bookmarkButton.setSelected(getBookmarkedPages().contains(Math.max(0, currentPage - 1)));
    }

    /** The bookmarks changed: the button and the widget follow. */
    public void refreshBookmarks() {
        refreshBookmarkState();
        notifyChaptersChanged();
    }

    /** The document outline, flattened in reading order. */
    public ArrayList<OutlineEntry> outlineEntries() {
        ArrayList<OutlineEntry> entries = new ArrayList<>();
        if (pdfView != null && pdfView.getPageCount() > 0) addOutline(pdfView.getTableOfContents(), 0, entries);
        return entries;
    }

    private void addOutline(List<PdfDocument.Bookmark> toc, int depth, ArrayList<OutlineEntry> into) {
        for (PdfDocument.Bookmark b : toc) {
            into.add(new OutlineEntry(b.getTitle(), depth, (int) b.getPageIdx()));
            if (b.hasChildren()) addOutline(b.getChildren(), depth + 1, into);
        }
    }

    public void showChapterList() {
        openTab(0);
    }

    /** Opens the page list (contents, pages, bookmarks) at [tab]. */
    public void openTab(int tab) {
        if (!isAdded() || getContext() == null) return;
        if (chapterListDialog != null && chapterListDialog.isShowing()) chapterListDialog.dismiss();
        Dialog list = new Dialog(requireContext());
        View root = getLayoutInflater().inflate(R.layout.dialog_chapter_list, null);
        list.setContentView(root);
        View tabs = root.findViewById(R.id.chapter_tabs);
        ArrayList<OutlineEntry> chapters = outlineEntries();
        ReaderPanelStyle.Palette palette = readerPalette();
        root.findViewById(R.id.tab_contents).setOnClickListener(new ChapterDialogClickListener(this, list, tabs, chapters, palette, (byte) 0));
        root.findViewById(R.id.tab_pages).setOnClickListener(new ChapterDialogClickListener(this, list, tabs, chapters, palette, (byte) 1));
        root.findViewById(R.id.tab_bookmarks).setOnClickListener(new ChapterDialogClickListener(this, list, tabs, chapters, palette, (byte) 2));
        com.selnotra.notestore.utils.SafeWindowInsets.apply(root, false, new AdResultCallback(tabs, 0, root.findViewById(R.id.chapter_list)));
        ReaderPanelStyle.applyPalette(root, palette);
        selectTab(list, tabs, tab, chapters, palette);
        list.show();
        if (list.getWindow() != null) list.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /** Shows [tab] of the page list [list]: [chapters] (the outline), every page, or the bookmarked pages. */
    public void selectTab(Dialog list, View tabs, int tab, ArrayList chapters, ReaderPanelStyle.Palette palette) {
        selectedTab = tab;
        ArrayList<OutlineEntry> items = new ArrayList<>();
        if (tab == 0) {
            items.addAll(chapters);
        } else if (tab == 1) {
            int count = pdfView != null ? pdfView.getPageCount() : 0;
            for (int i = 0; i < count; i++) items.add(new OutlineEntry(getString(R.string.comic_page_label, i + 1), 0, i));
        } else {
            for (int page : getBookmarkedPages()) items.add(new OutlineEntry(getString(R.string.comic_page_label, page + 1), 0, page));
        }
        if (tabs instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) tabs).getChildCount(); i++) ((ViewGroup) tabs).getChildAt(i).setSelected(i == tab);
        }
        populateChapterList(list, list.findViewById(R.id.chapter_list), list.findViewById(R.id.chapter_count), items, palette);
    }

    /** Goes to the chapter before the page on screen (the page before, where no chapter starts earlier). */
    public void openPrevious() {
        if (pdfView == null || pdfView.getPageCount() == 0) return;
        int page = pdfView.getCurrentPage(), target = -1;
        for (OutlineEntry entry : outlineEntries()) if (entry.page < page && entry.page > target) target = entry.page;
        openPage(target >= 0 ? target : page - 1);
    }

    /** Goes to the next chapter (the next page, where no chapter starts later). */
    public void openNext() {
        if (pdfView == null || pdfView.getPageCount() == 0) return;
        int page = pdfView.getCurrentPage(), target = Integer.MAX_VALUE;
        for (OutlineEntry entry : outlineEntries()) if (entry.page > page && entry.page < target) target = entry.page;
        openPage(target != Integer.MAX_VALUE ? target : page + 1);
    }

    /** The colours of the theme in "reader_theme_mode" (DAY, NIGHT or SEPIA). */
    public ReaderPanelStyle.Palette readerPalette() {
        String mode = prefs.getString("reader_theme_mode", prefs.getBoolean("pdftheme_pref", false) ? "NIGHT" : "DAY");
        if ("NIGHT".equals(mode)) return new ReaderPanelStyle.Palette(Color.BLACK, Color.parseColor("#E8EAED"), true);
        if ("SEPIA".equals(mode)) return new ReaderPanelStyle.Palette(Color.parseColor("#F4ECD8"), Color.parseColor("#5B4636"), false);
        return ReaderPanelStyle.DEFAULT_PALETTE;
    }

    /** Page background and system bars in the chosen theme's colours. */
    public void applyTheme() {
        ReaderPanelStyle.Palette palette = readerPalette();
        if (contentLayout != null) contentLayout.setBackgroundColor(palette.background);
        Dialog shown = getDialog();
        if (shown != null) applyWindowPalette(shown.getWindow(), palette);
    }

    /** Opens the document again with the scrolling and theme just saved. */
    public void reloadDocument() {
        horiFlag = prefs.getBoolean("pdfhori_pref", true);
        if (pdfView != null && pdf != null) {
            currentPage = Math.max(0, currentPage - 1);
            loadPdf();
        }
    }

    public void showPagePicker() {
        showGoToPageDialog();
    }

    /** The reader menu: premium, contents, bookmarks, chapters, themes, scrolling, go to page, bookmark. */
    public void showReaderSettings() {
        if (!isAdded() || getContext() == null) return;
        BottomSheetDialog sheet = new BottomSheetDialog(requireContext());
        View view = getLayoutInflater().inflate(R.layout.sheet_reader_menu, null);
        sheet.setContentView(view);
        int[] rows = {R.id.menu_premium, R.id.menu_contents, R.id.menu_bookmarks, R.id.menu_previous, R.id.menu_next,
                R.id.menu_night, R.id.menu_day, R.id.menu_sepia, R.id.menu_horizontal, R.id.menu_vertical,
                R.id.menu_go_to_page, R.id.menu_bookmark};
        for (int i = 0; i < rows.length; i++) view.findViewById(rows[i]).setOnClickListener(new BookChapterMenuClickListener(this, sheet, (byte) i));
        sheet.show();
    }

    public void showMoreOptions() {
        showReaderOptions();
    }

    /** One HTTP client for the reader's requests (coins, unlocks, homework help). */
    public static final OkHttpClient httpClient = new OkHttpClient();

    /** Notes a homework request that could not be built or sent (the sheet shows the failure). */
    public static void onHomeworkRequestFailed() {
        Log.w("BookChapterDialog", "homework request failed");
    }

    /** One match of a text search: its page and its boxes (left, top, right, bottom in page units, four per box). */
    public static final class PdfSearchHit {
        public final float[] rects;
        public final int page;

        public PdfSearchHit(float[] rects, int page) {
            this.rects = rects;
            this.page = page;
        }
    }

    /** One row of the document outline: its title, depth and 0-based page. */
    public static final class OutlineEntry {
        public final String title;
        public final int depth;
        public final int page;

        public OutlineEntry(String title, int depth, int page) {
            this.title = title;
            this.depth = depth;
            this.page = page;
        }
    }

    public static boolean isActivityAlive(FragmentActivity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityActive(FragmentActivity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isUsable(FragmentActivity activity) {
        return isActivityAlive(activity);
    }

    /** Dark or light system bars for the reader's night or day theme. */
    public static void applyWindowTheme(Window window, boolean night) {
        if (window == null) return;
        int color = night ? Color.BLACK : Color.WHITE;
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(!night);
        controller.setAppearanceLightNavigationBars(!night);
    }

    /** System bars in the panel's page colour. */
    public static void applyWindowPalette(Window window, ReaderPanelStyle.Palette palette) {
        if (window == null || palette == null) return;
        window.setStatusBarColor(palette.background);
        window.setNavigationBarColor(palette.background);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(!palette.isDark);
        controller.setAppearanceLightNavigationBars(!palette.isDark);
    }
}
