/*
 * Base class for the app's screens, adding shared helpers to AppCompatActivity. attachBaseContext
 * wraps the context with LocaleHelper so resources follow the chosen language. onCreate turns on
 * edge-to-edge for subclasses that override usesEdgeToEdge. The other helpers are grouped by
 * section: one reused progress dialog, toasts and dialogs, Glide loads that skip destroyed
 * activities, a permission request whose listener is kept until the result arrives, ads that are
 * skipped for buyers of the BookBoard plan, and static starters that open the book screens by
 * class name. Many public methods are aliases that only forward to one implementation.
 */
package com.selnotra.notestore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.Gson;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selnotra.notestore.utils.Constants;
import com.selnotra.notestore.utils.CustomProgressDialog;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.showcaseview.listener.GuideListener;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Superclass of the app's screens: the UI language, progress and message helpers, image loading
 * and the ways into the book screens.
 */
public class BaseActivity extends AppCompatActivity {

    /** Answer of a permission request: 101 when granted. */
    public interface PermissionListener {
        /**
         * runWithPermissions and onRequestPermissionsResult pass 101 when every permission asked
         * for is granted and 102 otherwise.
         */
        void onPermissionResult(int result);
    }

    /**
     * The duration in milliseconds of the cross-fade used by every Glide load in this class.
     */
    public static final int crossFadeDuration = 300;
    public static final DrawableCrossFadeFactory crossFadeFactory =
            new DrawableCrossFadeFactory.Builder(crossFadeDuration).setCrossFadeEnabled(true).build();
    /**
     * Another name for the same factory object.
     */
    public static final DrawableCrossFadeFactory CROSS_FADE_FACTORY = crossFadeFactory;

    /**
     * Created by the first showProgress and reused after that, so a screen has at most one
     * progress dialog.
     */
    public CustomProgressDialog progressDialog;
    public Dialog dialog;
    public CountDownTimer countdownTimer;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapping has to happen here, before the activity builds its resources, for getString
        // and inflated layouts to use the chosen language.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses opt in by overriding usesEdgeToEdge. It is read after super.onCreate, so the
        // window already exists.
        if (usesEdgeToEdge()) {
            com.selnotra.notestore.utils.SystemBarsHelper.enableEdgeToEdge(this, false, true);
        }
    }

    /** A screen that draws behind the system bars says so; the base screen does not. */
    public boolean usesEdgeToEdge() {
        return false;
    }

    /** Makes the strings read from now on follow the language the user chose. */
    public void applyLocale() {
        // Copies the stored language choice into LocaleHelper's current language and then reloads
        // its strings, so later LocaleHelper.getString calls use the new language.
        LocaleHelper.setCurrentLanguage(LocaleHelper.getLanguage(this));
        LocaleHelper.reload();
    }

    // ---- views ----

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setToolBar(String title) {
        // Screens name their toolbar either toolbar or note_editor_toolbar. When neither exists,
        // setScreenTitle still sets the title on an existing action bar or on the window.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) toolbar = findViewById(R.id.note_editor_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The toolbar's navigation arrow acts like the back key.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        setScreenTitle(title);
    }

    public void setToolbarTitle(String title) {
        setToolBar(title);
    }

    public void setupToolbar(String title) {
        setToolBar(title);
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void setScreenTitle(String title) {
        // With an action bar, the up arrow is turned on as well as the title being set. Without
        // one, only the window title is set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    // ---- progress and messages ----

    public void showProgress() {
        // A dialog cannot be shown on the window of a finishing or destroyed activity, so the call
        // is dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
            // Not cancelable, so the back key does not close it. Only hideProgress dismisses it.
            progressDialog.setCancelable(false);
        }
        // Repeated calls while it is showing leave a single dialog on screen.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Does nothing when there is no dialog, the dialog is hidden, or the activity is
        // destroyed. It can therefore be called without a matching showProgress.
        if (progressDialog != null && progressDialog.isShowing() && !isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    public void showToast(String message) {
        CustomToast toast = new CustomToast(this);
        toast.message = message;
        toast.show();
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showError(String message) {
        // A null or empty message is replaced by the network time-out text.
        showToast(TextUtils.isEmpty(message) ? LocaleHelper.getString(R.string.networkTimeOutError) : message);
    }

    public void showNoInternet() {
        Toast.makeText(this, LocaleHelper.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }

    public void showNoInternetDialog() {
        // No dialog is built on a finishing screen.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(LocaleHelper.getString(R.string.no_internet))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // ---- premium ----

    /** The BookBoard plan is bought; it removes ads. */
    public boolean isPremium() {
        // The bookboard flag in the MyPref preferences. It is false until something sets it.
        return getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("bookboard", false);
    }

    public boolean isAdFree() {
        return isPremium();
    }

    // ---- images ----

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Glide.with rejects an activity that is already destroyed, so such loads are dropped
        // instead of throwing.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // Loads without a placeholder or error image, with the shared cross-fade.
        Glide.with(context).load(url).transition(DrawableTransitionOptions.with(crossFadeFactory)).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        loadImageWithPlaceholder(context, url, imageView, placeholder, error);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder, int error) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // placeholder shows while the image loads and error shows when it fails. Both are resource
        // ids.
        Glide.with(context).load(url).placeholder(placeholder).error(error)
                .transition(DrawableTransitionOptions.with(crossFadeFactory)).into(imageView);
    }

    public static void loadImageWithPlaceholders(Context context, String url, ImageView imageView, int placeholder, int error) {
        loadImageWithPlaceholder(context, url, imageView, placeholder, error);
    }

    public static void clearImage(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // Cancels any pending load into the view and releases the image it held.
        Glide.with(context).clear(imageView);
    }

    // ---- permissions ----

    private static final int PERMISSION_REQUEST = 4101;
    private PermissionListener pendingPermissionListener;

    /** Runs the listener with 101 once every permission is granted (asking first), else with 102. */
    public void runWithPermissions(String[] permissions, PermissionListener listener) {
        boolean granted = true;
        for (String permission : permissions) {
            // A single permission that is not granted makes the whole set go out as a request.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // With every permission already granted the listener gets 101 at once, on the caller's
        // thread and without a dialog.
        if (granted || permissions.length == 0) {
            listener.onPermissionResult(101);
            return;
        }
        // Only one request is tracked at a time. A second call before the answer replaces the
        // stored listener, and the first listener is never called.
        pendingPermissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to super and to other code of the screen.
        if (requestCode != PERMISSION_REQUEST || pendingPermissionListener == null) {
            return;
        }
        PermissionListener listener = pendingPermissionListener;
        // Cleared before the listener runs, so a listener that asks again can store its new
        // listener.
        pendingPermissionListener = null;
        // An empty result array, which Android sends when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        listener.onPermissionResult(granted ? 101 : 102);
    }

    // ---- ads ----

    /** Called once the ads SDK has started: loads the screen's banner unless the plan removes ads. */
    public void setupAds() {
        loadBannerAd(R.id.adView);
    }

    public void loadBannerAd(int adViewId) {
        loadBannerAd(adViewId, true);
    }

    /** Loads the banner in the AdView with this id (0: the screen's adView); hides it when the plan removes ads. */
    public void loadBannerAd(int adViewId, boolean hideWhenAdFree) {
        // An id of 0 means the screen's own adView.
        View view = findViewById(adViewId == 0 ? R.id.adView : adViewId);
        // Also returns when the screen has no view with that id.
        if (!(view instanceof AdView)) {
            return;
        }
        // Buyers of the plan never request an ad. The banner is hidden only when hideWhenAdFree is
        // true; otherwise it stays as laid out.
        if (isAdFree()) {
            if (hideWhenAdFree) {
                view.setVisibility(View.GONE);
            }
            return;
        }
        ((AdView) view).loadAd(new AdRequest.Builder().build());
    }

    /** Starts the ads SDK for this screen's ads before they are preloaded; nothing when the plan removes ads. */
    public void prepareAds() {
        // BookBoard.initializeAds returns early after its first run, so calling prepareAds on
        // every screen starts the SDK once.
        if (!isAdFree() && BookBoard.instance != null) {
            BookBoard.instance.initializeAds();
        }
    }

    /** Warms an interstitial so the next break shows one without waiting. */
    public void loadInterstitialInBackground() {
        if (isAdFree()) {
            return;
        }
        // The ad unit id is read from the payment_details preferences under ADMOB_INTERSTITIAL_ID,
        // with the bundled string as the fallback.
        InterstitialAd.load(this, SharedPrefUtils.getString(this, "payment_details", "ADMOB_INTERSTITIAL_ID",
                getString(R.string.admob_interstitial_id)), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
        });
    }

    /** Runs work the screen planned for a later moment; the base screen has none. */
    public void runScheduled(long timeUs) {
    }

    /** Moves the screen's pager or tab strip to a position and sets whether it may be swiped. */
    public void applyState(int position, boolean enabled) {
        // Only a ViewPager is moved to the position. Any other view with the id viewPager is just
        // enabled or disabled.
        View pager = findViewById(R.id.viewPager);
        if (pager instanceof androidx.viewpager.widget.ViewPager) {
            ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(position);
        }
        if (pager != null) {
            pager.setEnabled(enabled);
        }
    }

    // ---- more progress and messages ----

    public void showLoading(String message) {
        showProgress();
        // The message is set after the dialog is shown. A null message leaves the text as it was.
        if (progressDialog != null && message != null) {
            progressDialog.setMessage(message);
        }
    }

    /** Points at a view with a title and a description; the listener hears when it goes away. */
    public void showGuide(View target, String title, String description, GuideListener listener) {
        // No guide is shown without a target or on a closing screen, and the listener is not
        // called in that case.
        if (target == null || isFinishing() || isDestroyed()) {
            return;
        }
        TapTargetView.showFor(this, TapTarget.forView(target, title, description).cancelable(true),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        super.onTargetDismissed(view, userInitiated);
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });
    }

    public void hideKeyboard() {
        // With no focused view there is no window token to close the keyboard from, so nothing
        // happens.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showProgressDialog() {
        showProgress();
    }

    public void showInternetError() {
        showNoInternet();
    }

    public void setScreenName(String name) {
        setTitle(name);
    }

    /**
     * Rounds to one decimal in US format and drops a trailing ".0". For example, 1500 gives
     * "1.5K", 2000000 gives "2M", 1234567 gives "1.2M" and 999 stays "999". A null count gives
     * "0".
     */
    public static String formatCount(Integer count) {
        if (count == null) {
            return "0";
        }
        int n = count;
        if (n >= 1000000) {
            return String.format(java.util.Locale.US, "%.1fM", n / 1000000f).replace(".0M", "M");
        }
        if (n >= 1000) {
            return String.format(java.util.Locale.US, "%.1fK", n / 1000f).replace(".0K", "K");
        }
        return String.valueOf(n);
    }

    public static String getMimeType(String url) {
        // MimeTypeMap reads the extension from the URL, and it is lower-cased before the lookup:
        // "a/b.PDF" gives application/pdf. An unknown or missing extension gives
        // application/octet-stream.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }

    // ---- sign-in and the cart ----

    /** True (and the login screen opens) when the user has not signed in. */
    public boolean isLoginRequired() {
        // When this returns true the login screen has already been started by class name, so the
        // caller only needs to stop what it was doing.
        if (BookBoard.isLoggedIn()) {
            return false;
        }
        startActivity(new Intent().setClassName(this, "com.selnotra.notestore.books.LoginActivity"));
        return true;
    }

    /** Number of books in the cart as the badge shows it ("" when empty). */
    public String getCartCount() {
        // Read from cart_count in MyPref. A count of 0 or less gives empty text, so no number
        // shows on the badge.
        int count = getSharedPreferences("MyPref", MODE_PRIVATE).getInt("cart_count", 0);
        return count > 0 ? String.valueOf(count) : "";
    }

    public String getCartCountText() {
        return getCartCount();
    }

    public void onClickCart() {
        if (isLoginRequired()) {
            return;
        }
        startActivity(new Intent().setClassName(this, "com.selnotra.notestore.books.BookCartActivity"));
    }

    public void registerCartCountChangeReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(Constants.AppBroadcasts.CART_COUNT_CHANGE);
        // The RECEIVER_NOT_EXPORTED flag exists from API 33. It keeps the receiver from getting
        // this broadcast from other apps, while older versions register without a flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /** The offer of the BookBoard plan on a screen's tip strip: a tap opens the plan. */
    public void setupBookBoard() {
        View tip = findViewById(R.id.tip_layout);
        if (tip != null) {
            // The plan screen is started by class name, the same way as the book screens below.
            tip.setOnClickListener(v -> startActivity(new Intent().setClassName(this, "com.selnotra.notestore.BuyPremiumActivity")));
        }
    }

    /** Lets the screen slide in over the last one. */
    public void startDrawer() {
        // overridePendingTransition applies to the transition just started, so this has to be
        // called right after startActivity or finish.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    // ---- ways into the book screens ----

    private static void start(Context context, Intent intent) {
        // A context that is not an activity has no task to start into, so the new screen needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the detail screen of a book. */
    public static void openBook(int bookId, Context context) {
        // A null context opens nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, "com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity");
        // The detail screen reads the book id from the book_id extra as an int.
        intent.putExtra("book_id", bookId);
        start(context, intent);
    }

    public static void openBookDetail(int bookId, Context context) {
        openBook(bookId, context);
    }

    public static void runAction(int bookId, Context context) {
        openBook(bookId, context);
    }

    /** Opens a "view all" list of the dashboard (popular, top selling ...). */
    public static void openBookList(String title, String type, String categoryType, Activity activity) {
        // activity must not be null, because it is used without a check.
        Intent intent = new Intent().setClassName(activity, "com.selnotra.notestore.viewBook.ViewBookActivity");
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("category_type", categoryType);
        activity.startActivity(intent);
    }

    public static void openBookDetails(int bookId, Activity activity) {
        openBook(bookId, activity);
    }

    public static void openSectionList(String title, String type, String categoryType, Activity activity) {
        openBookList(title, type, categoryType, activity);
    }

    /** Opens the books of one category. */
    public static void openCategory(Activity activity, String title, String categoryId, String categoryType) {
        Intent intent = new Intent().setClassName(activity, "com.selnotra.notestore.viewBook.CategoryBooksActivity");
        intent.putExtra("title", title);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_type", categoryType);
        activity.startActivity(intent);
    }

    public static void openCategoryBooks(Activity activity, String title, String categoryId, String categoryType) {
        openCategory(activity, title, categoryId, categoryType);
    }

    public static void openCategoryList(Activity activity, String title, String categoryId, String categoryType) {
        openCategory(activity, title, categoryId, categoryType);
    }

    // ---- what the user looks at ----

    /** Keeps the last book details shown, so the book opens at once next time, even offline. */
    public static void cacheBook(BookDescriptionModel book) {
        // Stored as JSON under book_<id> in the book_cache preferences, so a later save for the
        // same id replaces the old one. Nothing is stored before BookBoard.onCreate has set its
        // instance.
        if (book == null || BookBoard.instance == null) {
            return;
        }
        BookBoard.instance.getSharedPreferences("book_cache", MODE_PRIVATE).edit()
                .putString("book_" + book.getBookId(), new Gson().toJson(book)).apply();
    }

    /** Counts the book's category as one the user cares about (an order or a gift). */
    public static void recordBookInterest(BookDescriptionModel book, Context context, Activity activity) {
        if (book == null) {
            return;
        }
        // Adds a weight of 5 to the category's score through BookBoard.trackCategory. The same
        // book always adds to the same category key.
        BookBoard.trackCategory(book.getLanguage(), book.getCategoryId(), 5, book.getCategory_type());
        SharedPreferences prefs = context.getSharedPreferences("recently_viewed_books", MODE_PRIVATE);
        // The time of the latest interest is kept under interest_<id>. Showing interest in the
        // same book again overwrites it.
        prefs.edit().putLong("interest_" + book.getBookId(), System.currentTimeMillis()).apply();
    }
}
