/*
 * The application object sets up process-wide state when it starts and hands it out through
 * statics. onCreate publishes the instance and contexts, loads the saved login, prepares the
 * WebView data suffix and the download manager, and applies the saved theme mode. The session is
 * kept as JSON in the user_detail preferences. Every user getter reads and parses it again, and
 * gives empty text or null when nobody is signed in. The API client and Volley queue are created
 * on first use under the instance lock. readingTimer adds the time each observed reader spends in
 * front to a counter for the day.
 */
package com.selnotra.notestore;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.networks.RestApiImpl;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.WebViewSafe;
import com.selnotra.notestore.utils.file_download.FileDownloader;

/**
 * The application object: the backend client, the Volley queue, the signed-in session (kept in the
 * "user_detail" preferences), the theme and the reading time of the day.
 */
public class BookBoard extends Application {

    /** Called when an app-open ad has been shown and closed, or could not be shown. */
    public interface OnShowAdCompleteListener {
        default void onShowAdComplete() {
        }
    }

    /**
     * Set in onCreate. While it is null, the static getters answer as if nobody is signed in, no
     * plan is bought and the theme follows the system.
     */
    public static BookBoard instance;
    public static Context appContext;
    public static Context context;
    /**
     * Loaded in onCreate and replaced by saveLogin. The getters below read the preferences again
     * instead of using this field.
     */
    public static LoginData currentUser;
    /** Ads stay away until this time (ms). */
    public static long adCooldownUntil;
    /** The dashboard scrolls to the continue-reading card until this time (ms). */
    public static long pendingScrollDeadline;

    public Object paytmConfiguration;
    /** Keeps the maintenance status fresh for the next start. */
    public final com.selnotra.notestore.dashboard.MaintenanceGate maintenanceLoader = new com.selnotra.notestore.dashboard.MaintenanceGate();
    public final Handler handler = new Handler(Looper.getMainLooper());
    private RequestQueue requestQueue;
    private RestApiImpl restApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the calls below, getLoginData and getThemeMode, return defaults while
        // instance is null.
        instance = this;
        appContext = getApplicationContext();
        context = appContext;
        currentUser = getLoginData();
        WebViewSafe.sAppContext = appContext;
        WebViewSafe.applyWebViewDataSuffix(this);
        // The app owns the download manager, so the library's lists can read its tasks from the start.
        FileDownloader.getInstance(this);
        // A theme mode of 2 forces night, 1 forces day, and any other value follows the system.
        AppCompatDelegate.setDefaultNightMode(getThemeMode() == 2 ? AppCompatDelegate.MODE_NIGHT_YES
                : getThemeMode() == 1 ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Never reset, so the ads SDK starts at most once in a process.
     */
    private boolean adsInitialized;

    /** Starts the ads SDK once consent allows ads; later calls do nothing. */
    public void initializeAds() {
        if (adsInitialized) {
            return;
        }
        adsInitialized = true;
        // The app id comes from AdMobIds. No completion listener is passed.
        com.google.android.libraries.ads.mobile.sdk.MobileAds.initialize(this,
                new com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig.Builder(
                        com.selnotra.notestore.utils.AdMobIds.getAppId(this)).build(), null);
    }

    public static BookBoard getInstance() {
        return instance;
    }

    public static BookBoard getInstance(Context ignored) {
        return instance;
    }

    // ---- backend ----

    public synchronized RestApiImpl getApiService() {
        // synchronized, so two threads cannot each create a client. Every getter below returns
        // this same object.
        if (restApi == null) {
            restApi = new RestApiImpl();
        }
        return restApi;
    }

    public RestApiImpl getApi() {
        return getApiService();
    }

    public RestApiImpl getRestApi() {
        return getApiService();
    }

    public RestApiImpl getApiClient() {
        return getApiService();
    }

    public RestApiImpl api() {
        return getApiService();
    }

    public RestApiImpl getRepository() {
        return getApiService();
    }

    public synchronized RequestQueue getQueue() {
        if (requestQueue == null) {
            // Built on the application context, so the queue does not hold on to any screen.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public static RequestQueue getRequestQueue(Context ignored) {
        // Requires onCreate to have set instance, and uses it without a null check. The context
        // argument is ignored.
        return instance.getQueue();
    }

    public static RequestQueue requestQueue(Context ignored) {
        return instance.getQueue();
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getQueue().add(request);
    }

    public void cancelPendingRequests(Object tag) {
        // Before the queue exists there is nothing to cancel, and none is created just for this
        // call.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences("MyPref", MODE_PRIVATE);
    }

    // ---- session ----

    private static SharedPreferences userPrefs() {
        return SharedPrefUtils.getPrefs(instance, "user_detail");
    }

    public static boolean isLoggedIn() {
        // All three have to hold: the app has started, the isloggedin flag is set, and user_data
        // parses into LoginData. A corrupt record counts as signed out.
        return instance != null && userPrefs().getBoolean("isloggedin", false) && getLoginData() != null;
    }

    public static boolean isSignedIn() {
        return isLoggedIn();
    }

    /** The signed-in user as the login answer gave it, or null. */
    public static LoginData getLoginData() {
        if (instance == null) {
            return null;
        }
        String json = userPrefs().getString("user_data", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A parse failure gives null instead of throwing, and isLoggedIn reads that as signed
            // out.
            return new Gson().fromJson(json, LoginData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Starts the session of the user the server answered with. */
    public static void saveLogin(LoginData data) {
        // data must not be null, because its fields are read here. The email, name and phone are
        // also stored as separate keys beside the JSON.
        userPrefs().edit()
                .putBoolean("isloggedin", true)
                .putString("user_data", new Gson().toJson(data))
                .putString("email", data.getEmail())
                .putString("full_name", data.getName())
                .putString("phone", data.getContactNumber())
                .apply();
        currentUser = data;
    }

    public static LoginData getCurrentUser() {
        return getLoginData();
    }

    /**
     * The user id as text, "0" when nobody is signed in. (Callers use this name: getUserId() and
     * getUser() would hide Context methods of the platform.)
     */
    public static String currentUserId() {
        LoginData data = isLoggedIn() ? getLoginData() : null;
        // An id of 42 gives "42". Signed out, or a login record without an id, gives "0".
        return data == null || data.getId() == null ? "0" : String.valueOf(data.getId());
    }

    public static String getUnlockCode() {
        return currentUserId();
    }

    public static String getUserName() {
        LoginData data = isLoggedIn() ? getLoginData() : null;
        return data == null ? "" : data.getName();
    }

    public static String userName() {
        return getUserName();
    }

    public static String currentUserName() {
        return getUserName();
    }

    public static String getDisplayName() {
        return getUserName();
    }

    public static String getUsername() {
        LoginData data = isLoggedIn() ? getLoginData() : null;
        return data == null ? "" : data.getUsername();
    }

    public static String getUserEmail() {
        LoginData data = isLoggedIn() ? getLoginData() : null;
        return data == null ? "" : data.getEmail();
    }

    public static String getUserPhone() {
        LoginData data = isLoggedIn() ? getLoginData() : null;
        return data == null ? "" : data.getContactNumber();
    }

    public static String userContact() {
        String email = getUserEmail();
        return TextUtils.isEmpty(email) ? getUserPhone() : email;
    }

    /** Email of the user, else the user id: what support needs to find the account. */
    public static String getUserIdentifier() {
        String email = getUserEmail();
        return TextUtils.isEmpty(email) ? currentUserId() : email;
    }

    public static String userIdentifier() {
        return getUserIdentifier();
    }

    public static String getAuthToken() {
        LoginData data = isLoggedIn() ? getLoginData() : null;
        return data == null ? "" : data.getToken();
    }

    public static String authToken() {
        return getAuthToken();
    }

    public static String fallbackPhotoUrl() {
        LoginData data = isLoggedIn() ? getLoginData() : null;
        return data == null ? null : data.getImage();
    }

    /** Fetches the user's photo into the image cache so the drawer header shows it at once. */
    public static void loadProfilePhoto() {
        String url = fallbackPhotoUrl();
        // preload fills Glide's cache without needing a target view.
        if (instance != null && !TextUtils.isEmpty(url)) {
            com.bumptech.glide.Glide.with(instance).load(url).preload();
        }
    }

    /** What the user wrote about himself, used as the first description of a new book. */
    public static String descriptionOfBook() {
        // Empty text before onCreate or when nothing was saved under keyuseruserprofile.
        return instance == null ? "" : userPrefs().getString("keyuseruserprofile", "");
    }

    // ---- premium (BookBoard plan) ----

    /** The BookBoard plan is bought: its flag is set only by the purchase flow. */
    public static boolean isProUser() {
        // The same bookboard flag in MyPref that BaseActivity.isPremium reads.
        return instance != null && instance.getPreferences().getBoolean("bookboard", false);
    }

    public static boolean isActive() {
        return isProUser();
    }

    public static String getLastReadBookId() {
        // Read from LAST_READ_BOOK_ID in user_detail, and empty before onCreate.
        return instance == null ? "" : SharedPrefUtils.getString(instance, "user_detail", "LAST_READ_BOOK_ID", "");
    }

    public static String getLastBookId() {
        return getLastReadBookId();
    }

    /** Counts a visit of a category, so the home screen can prefer the categories read most. */
    public static void trackCategory(String language, int categoryId, int weight, String categoryType) {
        // Ids of zero or below are ignored, and so is a call before onCreate.
        if (instance == null || categoryId <= 0) {
            return;
        }
        SharedPreferences prefs = instance.getSharedPreferences("category_interest", MODE_PRIVATE);
        // A category type of "book" with id 7 is stored under "book_7", and a null type gives
        // "_7". The weight adds to the stored score, so 5 and then 5 leaves 10. last_language is
        // overwritten each time.
        String key = (categoryType == null ? "" : categoryType) + "_" + categoryId;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + weight)
                .putString("last_language", language == null ? "" : language).apply();
    }

    public static void recordCategory(String language, int categoryId, int weight, String categoryType) {
        trackCategory(language, categoryId, weight, categoryType);
    }

    // ---- theme ----

    /** 0 follows the system, 1 is light, 2 is dark. */
    public static int getThemeMode() {
        return instance == null ? 0 : SharedPrefUtils.getPrefs(instance, "theme").getInt("theme_mode", 0);
    }

    public static int getNightModeSetting() {
        return getThemeMode();
    }

    public static boolean isNightMode() {
        int mode = getThemeMode();
        if (mode == 2) {
            return true;
        }
        // Light mode, or a call before onCreate, counts as day. Mode 0 goes by the night bit of
        // the current configuration.
        if (mode == 1 || instance == null) {
            return false;
        }
        return (instance.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode() {
        return isNightMode();
    }

    public static boolean isDarkTheme() {
        return isNightMode();
    }

    // ---- reading time ----

    /** Observes each reader screen: the time one is in front adds to today's reading time, then the streak is recounted. */
    public final androidx.lifecycle.DefaultLifecycleObserver readingTimer = new androidx.lifecycle.DefaultLifecycleObserver() {
        // The elapsedRealtime reading taken at the last resume. That clock keeps running during
        // deep sleep and is not moved by wall-clock changes.
        private long since;

        @Override
        public void onResume(androidx.lifecycle.LifecycleOwner owner) {
            since = android.os.SystemClock.elapsedRealtime();
        }

        @Override
        public void onPause(androidx.lifecycle.LifecycleOwner owner) {
            SharedPreferences prefs = getSharedPreferences("reading_time", MODE_PRIVATE);
            // Pause time minus resume time is added to today's total: a resume at 10000 ms and a
            // pause at 70000 ms adds 60000 ms. A session that crosses midnight counts entirely on
            // the day of the pause. ReadingStreakStore then recounts the streak.
            prefs.edit().putLong(todayKey(), prefs.getLong(todayKey(), 0L) + android.os.SystemClock.elapsedRealtime() - since).apply();
            ReadingStreakStore.refresh(BookBoard.this);
        }
    };

    /** Reading time of today in ms, as the readers add it up under "reading_time_<day>". */
    public long getTodayReadingTime() {
        return getSharedPreferences("reading_time", MODE_PRIVATE).getLong(todayKey(), 0L);
    }

    private static String todayKey() {
        // The key is "reading_time_" followed by the local date as yyyyMMdd. The US locale keeps
        // the digits ASCII whatever the device's language.
        return "reading_time_" + new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
    }
}
