/*
 * Routes the launch to exactly one next screen after a short delay. onCreate reads the launch link
 * and the network state, then posts a SplashRunnable on the main looper with startNext as its
 * follow-up. checkProblemDetails asks MaintenanceGate (live when online, the cached status when
 * offline) and either takes the lock route or runs the follow-up. Every path ends in navigate,
 * which runs a route task, sets handled and finishes the activity. Each entry point returns early
 * once handled is set or the activity is closing, so late callbacks cannot open a second screen.
 */
package com.selnotra.notestore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selnotra.notestore.dashboard.MaintenanceGate;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import unnamed.CaptureCallbackTask;
import unnamed.SplashNavigationTask;
import unnamed.SplashRunnable;

/**
 * The launcher. After a short splash it checks the server's maintenance switch and routes: the
 * maintenance screen while the server is locked, onboarding on the first run (or a book a link
 * names), the library when offline or when Settings asks for it on start, else the dashboard.
 */
public class SplashScreenActivity extends BaseActivity {

    public static final int initMarker = 0;
    private static final long SPLASH_MS = 900L;

    /** The link the app was opened with (a push or a shared book), or null. */
    public Uri launchUri;
    /** Set once a route has been taken, so a second one never starts. */
    public boolean handled;
    public boolean animateExit = true;
    public boolean useTransitionAnimation = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // The download store (task table and WorkManager requests) that the library and readers use.
        FileDownloader.getInstance(BookBoard.instance);
        launchUri = getIntent() != null ? getIntent().getData() : null;
        boolean online = NetworkUtils.isNetworkAvailable(this);
        // Online state is read once here and passed as 0 when online or 1 when offline; startNext
        // checks the network again when it runs, so the two readings can differ.
        handler.postDelayed(new SplashRunnable(this, this::startNext, online ? (byte) 0 : (byte) 1), SPLASH_MS);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending splash runnable so it never runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs next unless the server is locked for maintenance; then the maintenance screen opens.
     * Online the server is asked, offline its last answer counts.
     */
    public void checkProblemDetails(boolean online, Runnable next) {
        if (!online) {
            routeByStatus(MaintenanceGate.cachedStatus(this), next);
            return;
        }
        MaintenanceGate.check(this, status -> routeByStatus(status, next));
    }

    private void routeByStatus(MaintenanceGate.Status status, Runnable next) {
        // A gate answer can arrive after the user left or after another route was taken, and it is
        // ignored then.
        if (isFinishing() || isDestroyed() || handled) {
            return;
        }
        // Only the exact type "lock" blocks; any other type, including a null one, lets next run.
        if ("lock".equals(status.type)) {
            navigate(new SplashNavigationTask(this, (byte) 0));
        } else {
            next.run();
        }
    }

    /** Picks the next screen: onboarding first, the library offline or by the settings switch, else the dashboard. */
    public void startNext() {
        if (isFinishing() || isDestroyed() || handled) {
            return;
        }
        boolean onboarded = SharedPrefUtils.getBool(this, "swipe", "showswipe", false);
        // A launch link always goes down this route, even for a user who has already finished
        // onboarding.
        if (!onboarded || launchUri != null) {
            navigate(new SplashNavigationTask(this, (byte) 2));
        } else if (!NetworkUtils.isNetworkAvailable(this) || android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isLibraryOnOpen", false)) {
            navigate(new SplashNavigationTask(this, (byte) 1));
        } else {
            navigate(new CaptureCallbackTask(this, new Intent(this, DashboardActivity.class), (byte) 11));
        }
    }

    /** Takes one route and closes the splash behind it. */
    public void navigate(Runnable route) {
        if (isFinishing() || isDestroyed() || handled) {
            return;
        }
        route.run();
        // Setting handled before finish makes any callback still queued see it and return.
        handled = true;
        if (!isFinishing()) {
            finish();
        }
    }
}
