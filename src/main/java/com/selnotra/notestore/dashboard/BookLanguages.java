/*
 * Keeps the book-language options shared by the dashboard screens. setOptions turns the dashboard
 * answer's LanguageModel list into BookLanguages, posts it to the LiveData and keeps it as the
 * cache. fetch either serves that cache or asks the server for a dashboard answer and fills the
 * cache from it. The user's choice lives in default preferences, and each change bumps a counter
 * LiveData that observers watch.
 */
package com.selnotra.notestore.dashboard;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.MutableLiveData;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.dashboard.model.LanguageModel;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.books.model.DashboardResponse;
import com.selnotra.notestore.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One book language the store offers (from the dashboard's language options), and the shared
 * list of them: the cached options, the LiveData the dashboard observes, and the language the
 * user chose for books (default preferences, key "book_language").
 */
public class BookLanguages {
    public static final String KEY_SELECTED = "book_language";

    /** The options of the last dashboard answer. */
    public static final MutableLiveData<List<BookLanguages>> languages = new MutableLiveData<>();
    /** Grows by one each time the chosen language changes, so the home tab reloads. */
    public static final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>(0);

    public final int id;
    public final String name;
    public final String code;

    public BookLanguages(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Takes the dashboard's language options as the cached list. */
    public static void setOptions(List<LanguageModel> options) {
        // A null list leaves the cache and the LiveData untouched. An empty list replaces both
        // with an empty list.
        if (options == null) {
            return;
        }
        ArrayList<BookLanguages> list = new ArrayList<>();
        for (LanguageModel model : options) {
            // Entries without a name are dropped. A missing code becomes "", so comparisons such
            // as code.equals in BookLanguagesSheet need no null check.
            if (model != null && model.getName() != null) {
                list.add(new BookLanguages(model.getId(), model.getName(), model.getCode() == null ? "" : model.getCode()));
            }
        }
        // postValue delivers on the main thread later, so it works from a network thread. cached
        // is set at once, so fetch and getCached see the new list without waiting for delivery.
        languages.postValue(list);
        cached = list;
    }

    /**
     * The field is volatile so that a list set on a network thread is visible to readers on other
     * threads. It starts empty, which fetch treats as nothing cached yet.
     */
    private static volatile List<BookLanguages> cached = new ArrayList<>();

    public static List<BookLanguages> getCached() {
        return cached;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BookBoard.instance);
    }

    /** The chosen book language, or "" for the automatic choice. */
    public static String getSelectedLanguage() {
        // Without the application instance there are no preferences to read, so the automatic
        // choice "" is returned.
        if (BookBoard.instance == null) {
            return "";
        }
        String value = prefs().getString(KEY_SELECTED, "");
        return value == null ? "" : value;
    }

    public static void setSelectedLanguage(String value) {
        prefs().edit().putString(KEY_SELECTED, value == null ? "" : value).apply();
        // The value only matters because it changes. From 0 the first change posts 1, and a null
        // value also restarts the count at 1.
        Integer current = selectedIndex.getValue();
        selectedIndex.postValue(current == null ? 1 : current + 1);
    }

    /**
     * Hands the options to the callback: the cached ones at once, else those of a fresh dashboard
     * answer; on failure the list is null and the second argument holds the error.
     */
    public static void fetch(final Function2<? super List<BookLanguages>, ? super String, Unit> callback) {
        // Once any options are cached, they answer at once and the server is not asked again. A
        // cached empty list therefore keeps triggering fetches.
        if (!cached.isEmpty()) {
            callback.invoke(cached, null);
            return;
        }
        LoginData loginData = BookBoard.isLoggedIn() ? BookBoard.getLoginData() : null;
        // A signed-out user, or one without an id, gives -1, which is sent to the server as null.
        int userId = loginData != null && loginData.getId() != null ? loginData.getId() : -1;
        try {
            BookBoard.instance.getApi().getDashboardDataFast("", userId > 0 ? userId : null,
                    NetworkUtils.isNetworkAvailable(BookBoard.instance), new RestApiCallback<Object, ApiError<Object>>() {
                        @Override
                        public void onSuccess(int apiCode, Object response) {
                            if (response instanceof DashboardResponse) {
                                setOptions(((DashboardResponse) response).getLanguageOptions());
                            }
                            // Even when the answer is not a DashboardResponse, the callback
                            // receives the cached list, possibly empty, with no error.
                            callback.invoke(cached, null);
                        }

                        @Override
                        public void onApiError(int apiCode, ApiError<Object> error) {
                            callback.invoke(null, error != null ? String.valueOf(error.getError()) : "");
                        }
                    });
        } catch (Exception e) {
            // A throw while building or queuing the request reaches the callback the same way a
            // server error does: a null list and the message, or "".
            callback.invoke(null, e.getMessage() == null ? "" : e.getMessage());
        }
    }

    /** Loads the options for Settings early, so the language sheet finds them cached. */
    public static void fetchLanguages(final Function2<? super List<BookLanguages>, ? super String, Unit> callback) {
        fetch(callback);
    }
}
