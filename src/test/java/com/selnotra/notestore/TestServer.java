/*
 * Shared helpers for the Robolectric tests. They make blocking HTTP calls to the test server and
 * reset preferences and static fields that one test's Application leaves behind for the next in
 * the same JVM. They also find, read and tap views only as a user could. Every tap goes through
 * reach, which scrolls the view into view and idles the main looper. reach throws unless the view
 * is shown, has a size, has its centre inside the 1080x2200 screen and is labelled. await pumps
 * the main looper so callbacks from network threads can land.
 */
package com.selnotra.notestore;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.selnotra.notestore.models.response.LoginData;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * The tests' own calls to the server replacement (stubs/server), which the build starts beside the
 * tests, and a wait for answers that arrive on network threads.
 */
public final class TestServer {
    /**
     * Base URL of the routes signIn posts to.
     */
    public static final String API = "https://backend.example/public/api/";

    private TestServer() {
    }

    /** A form POST; the answer's JSON (an error status's body too). */
    public static JSONObject post(String url, String... fields) throws Exception {
        // Fields come as name, value pairs, and only the values are URL-encoded, so names are sent
        // as given. An odd count throws ArrayIndexOutOfBoundsException on the last name. For
        // example, ("email", "a b", "name", "x") becomes email=a+b&name=x.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Status 400 and above reads the error stream, so a rejected call still returns its JSON
        // body. A body that is not a JSON object makes the JSONObject constructor throw.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers a new account under a fresh email and signs it in the way the login screen does. */
    public static LoginData signIn() throws Exception {
        // nanoTime makes each call register a different address.
        String email = "reader" + System.nanoTime() + "@example.com";
        post(API + "register", "email", email, "password", "secret1", "name", "Test Reader");
        // The register answer is not checked; only the login answer's data object is parsed, and a
        // missing "data" key throws JSONException.
        JSONObject data = post(API + "login", "email", email, "password", "secret1").getJSONObject("data");
        LoginData login = new Gson().fromJson(data.toString(), LoginData.class);
        // The parsed LoginData is stored through BookBoard.saveLogin and also returned to the
        // caller.
        BookBoard.saveLogin(login);
        return login;
    }

    /**
     * A reader who has seen the first-start guides (a guide's pulsing bubble outlives its test and ran in the next
     * one's set-up) and put off the notification question that the dashboard asks after its tour.
     */
    public static void guidesSeen() {
        Context app = RuntimeEnvironment.getApplication();
        // Long.MAX_VALUE as the next notification time puts the notification question off for the
        // whole test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isFirstTimeLaunch", false)
                .putLong("notif_next_time", Long.MAX_VALUE).commit();
        app.getSharedPreferences("AppPrefs2", Context.MODE_PRIVATE).edit().putBoolean("isFirstTimeLaunch2", false).commit();
        com.selnotra.notestore.utils.SharedPrefUtils.setBool(app, "user_guide_pref", "shown_filter_guide", true);
    }

    /** One process has one Application on a device; AndroidViewModelFactory keeps an earlier test's in a static. */
    public static void freshViewModelFactory() throws Exception {
        // Nulls the private static _instance by reflection so the next factory lookup does not
        // reuse the old one. A missing field throws NoSuchFieldException.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /** Drops a player an earlier test left (releasing it waits on Robolectric's paused clock). */
    public static void dropStalePlayer() {
        // Only the static references are cleared; the earlier player is not released here.
        com.selnotra.notestore.audio.ExoPlayerManager.player = null;
        com.selnotra.notestore.audio.ExoPlayerManager.audioFocusManager = null;
        com.selnotra.notestore.audio.ExoPlayerManager.currentAudioUrl = null;
    }

    /** The texts of the shown text views under [v], in layout order. */
    public static java.util.List<String> shownTexts(android.view.View v) {
        java.util.List<String> l = new java.util.ArrayList<>();
        // isShown requires the view and every ancestor to be visible, so text under a hidden
        // parent is skipped. The depth-first recursion gives layout order.
        if (v instanceof android.widget.TextView && v.isShown()) l.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) l.addAll(shownTexts(((android.view.ViewGroup) v).getChildAt(i)));
        return l;
    }

    /** The first view under [v] (itself included) whose text is [text], or null. */
    public static android.view.View withText(android.view.View v, String text) {
        // contentEquals needs the whole text to match exactly. Unlike shownTexts this search also
        // returns hidden views, which tap's checks then refuse.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Taps [v] as a user does on the 1080x2200 screen (robolectric.properties): scrolls it into view as a swipe
     * would, then refuses a view that is not shown, 0 px, outside the window or that shows no text, icon or
     * description; else clicks it (a list row through its list) and runs the main looper.
     */
    public static void tap(android.view.View v) {
        // reach throws before any click if a user could not tap v, and it returns the visible
        // rectangle the touch path below uses.
        android.graphics.Rect r = reach(v);
        // A list's row is clicked through its list (a touch on the row ends in AbsListView's performItemClick).
        if (v.getParent() instanceof android.widget.AdapterView && !v.isClickable()) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else if (!v.isClickable()) {
            // A view that takes no clicks (a page that reads its touches) gets a finger down and up at its shown centre.
            long now = android.os.SystemClock.uptimeMillis();
            // Down and up carry the same time and the centre of the visible rectangle. They are
            // dispatched from the root view so the parents see the touch too.
            for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, r.exactCenterX(), r.exactCenterY(), 0));
            }
        } else {
            v.performClick();
        }
        // Idling runs whatever the click posted to the main thread before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A long press on [v], through the same checks as [tap]. */
    public static void longTap(android.view.View v) {
        // Only reach's checks are shared with tap. The long click always goes straight to the
        // view, even for a list row.
        reach(v);
        v.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row that reads [text] in the popup window shown last (a popup or overflow menu's list), through [tap]. */
    public static void tapPopupRow(CharSequence text) {
        // getLatestPopupWindow is null when no popup has been shown, and withText is null when no
        // row has the text; either case ends in a NullPointerException.
        android.view.View row = withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text.toString());
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (android.view.View) row.getParent();
        tap(row);
    }

    private static android.graphics.Rect reach(android.view.View v) {
        // The first idle lets pending layout settle so sizes and positions are current.
        // requestRectangleOnScreen, called with immediate set to true, asks scrolling parents to
        // bring the whole view into view. The second idle lets that scroll take effect.
        shadowOf(Looper.getMainLooper()).idle();
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect r = new android.graphics.Rect();
        // Only the centre of the visible part must fall inside 0..1080 by 0..2200. The error
        // message reports each check's value for the refused view.
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !v.getGlobalVisibleRect(r)
                || !new android.graphics.Rect(0, 0, 1080, 2200).contains(r.centerX(), r.centerY()) || !labelled(v)) {
            throw new AssertionError("a user can't tap " + v + " (shown " + v.isShown() + ", on screen " + r.toShortString() + ", labelled " + labelled(v) + ")");
        }
        return r;
    }

    /**
     * A view counts as labelled if it has a non-empty content description, or is any
     * CompoundButton, a TextView with text or a compound drawable, or an ImageView with a
     * drawable. It also counts if any descendant is labelled; a hidden view never counts.
     */
    private static boolean labelled(android.view.View v) {
        if (!v.isShown()) return false;
        if (v.getContentDescription() != null && v.getContentDescription().length() > 0) return true;
        if (v instanceof android.widget.CompoundButton) return true;
        if (v instanceof android.widget.TextView) {
            if (((android.widget.TextView) v).getText().length() > 0) return true;
            for (android.graphics.drawable.Drawable d : ((android.widget.TextView) v).getCompoundDrawables()) if (d != null) return true;
        }
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null) return true;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (labelled(((android.view.ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** FileProvider keeps each authority's roots in a static map: drop those of an earlier test's Application. */
    public static void clearFileProviderRoots() throws Exception {
        // Reaches FileProvider's private static sCache by reflection; a missing field throws
        // NoSuchFieldException.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Creates the manifest's content providers as a new process does before its first screen (Robolectric creates
     * none): the androidx.startup provider runs the initializers the manifest lists (WorkManager's among them). The
     * startup and WorkManager singletons that an earlier test's Application left in this JVM are dropped first.
     */
    public static void startProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Each entry is a class name and the static field on it to set to null. All three are
        // cleared before any provider is created.
        for (String[] f : new String[][]{{"androidx.startup.AppInitializer", "sInstance"},
                {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"}, {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"}}) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            // Providers are created in the order the package manager lists them, each with its
            // manifest ProviderInfo. A class that is not a ContentProvider makes asSubclass throw
            // ClassCastException.
            org.robolectric.Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class)).create(p);
        }
    }

    /** Runs the main looper until [done] holds (answers come back on network threads); fails after 10 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        // The 10 s limit is wall-clock time, not the looper's paused clock. done is checked before
        // each pass, so a condition that already holds returns without idling.
        long until = System.currentTimeMillis() + 10_000;
        while (!done.call()) {
            if (System.currentTimeMillis() > until) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            // The 20 ms sleep gives network threads time to post their answers between idles.
            Thread.sleep(20);
        }
    }
}
