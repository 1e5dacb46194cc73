package com.selnotra.notestore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.Gson;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.utils.CustomProgressDialog;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Superclass of the app's screens: the UI language, progress and message helpers, image loading
 * and the ways into the book screens.
 */
public class BaseActivity extends AppCompatActivity {

    /** Answer of a permission request: 101 when granted. */
    public interface PermissionListener {
        void onPermissionResult(int result);
    }

    public static final int crossFadeDuration = 300;
    public static final DrawableCrossFadeFactory crossFadeFactory =
            new DrawableCrossFadeFactory.Builder(crossFadeDuration).setCrossFadeEnabled(true).build();
    public static final DrawableCrossFadeFactory CROSS_FADE_FACTORY = crossFadeFactory;

    public CustomProgressDialog progressDialog;
    public Dialog dialog;
    public CountDownTimer countdownTimer;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    /** Makes the strings read from now on follow the language the user chose. */
    public void applyLocale() {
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
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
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
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    // ---- progress and messages ----

    public void showProgress() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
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
        showToast(TextUtils.isEmpty(message) ? LocaleHelper.getString(R.string.networkTimeOutError) : message);
    }

    public void showNoInternet() {
        Toast.makeText(this, LocaleHelper.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }

    public void showNoInternetDialog() {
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
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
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
        Glide.with(context).clear(imageView);
    }

    // ---- ways into the book screens ----

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the detail screen of a book. */
    public static void openBook(int bookId, Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, "com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity");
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
        Intent intent = new Intent().setClassName(activity, "com.selnotra.notestore.viewBook.ViewBookActivity");
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("category_type", categoryType);
        activity.startActivity(intent);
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
        BookBoard.trackCategory(book.getLanguage(), book.getCategoryId(), 5, book.getCategory_type());
        SharedPreferences prefs = context.getSharedPreferences("recently_viewed_books", MODE_PRIVATE);
        prefs.edit().putLong("interest_" + book.getBookId(), System.currentTimeMillis()).apply();
    }

    /** Opens a screen picked from the navigation drawer with the drawer's slide-in transition. */
    public void startDrawer() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }
}
