package com.selnotra.notestore.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.R;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdPreloader;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdPreloader;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdPreloader;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AudioReleaseRunnable;
import unnamed.AdPreloadRunnable;
import unnamed.AdHubRunnable;
import unnamed.AdRetryRunnable;
import unnamed.RewardDoneRunnable;
import unnamed.AdRewardRunnable;
import unnamed.DispatchRunnable3;
import unnamed.EmptyTask;
import unnamed.MarkShownRunnable;
import unnamed.MultiTaskRunnable;
import unnamed.RewardDoneRunner;
import unnamed.RewardFlagSetter;
import unnamed.StartupTask;

/**
 * Static hub that gates, preloads and shows full-screen ads; every entry point first checks
 * consent, SDK initialization, the "bookboard" preference and the ban flag, and completion
 * callbacks run even when no ad is shown.
 */
public final class AdPreloadHub {

    /**
     * Set only at the end of startPreloaders, so a start that throws before that point may be
     * retried on a later call.
     */
    public static final AtomicBoolean preloadStarted = new AtomicBoolean(false);

    /**
     * Unit ids whose preloader has been registered; used by isPreloadFresh to tell a just-started
     * preload from one never started.
     */
    public static final ConcurrentHashMap.KeySetView<String, Boolean> preloadedIds = ConcurrentHashMap.newKeySet();
    /**
     * Elapsed-realtime stamp of the first registration of each unit id; later registrations keep
     * the original stamp.
     */
    public static final ConcurrentHashMap<String, Long> preloadTimes = new ConcurrentHashMap<>();
    /**
     * Last preloader event per unit; any event newer than or equal to the start stamp ends the
     * freshness window.
     */
    public static final ConcurrentHashMap<String, Long> failTimes = new ConcurrentHashMap<>();
    /**
     * How long a load-and-show call waits before retrying when a preload started recently.
     */
    private static final long FRESH_WAIT_BUDGET_MS = 1500;
    /**
     * A preload counts as fresh only within this many milliseconds of registration, for example
     * started at 10000 ms and checked at 13999 ms is fresh, at 14000 ms it is not.
     */
    private static final long FRESH_MAX_AGE_MS = 4000;

    /**
     * Number of shows in flight; while above zero canShowInterstitial and showInterstitialThen
     * refuse to show another interstitial.
     */
    public static final java.util.concurrent.atomic.AtomicInteger pendingShows = new java.util.concurrent.atomic.AtomicInteger(0);

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every outcome, including a successful preload, records into failTimes, so any callback ends
     * the fresh-wait window for that unit.
     */
    public static final PreloadCallback preloadCallback = new PreloadCallback() {
        @Override
        public void onAdPreloaded(@NonNull String id, @NonNull ResponseInfo info) {
            failTimes.put(id, SystemClock.elapsedRealtime());
        }
        @Override
        public void onAdFailedToPreload(@NonNull String id, @NonNull LoadAdError err) {
            failTimes.put(id, SystemClock.elapsedRealtime());
            err.getMessage();
        }
        @Override
        public void onAdsExhausted(@NonNull String id) {
            failTimes.put(id, SystemClock.elapsedRealtime());
        }
    };

    /** Starts the ads SDK once, through the application; later calls do nothing. */
    public static void ensureInitialized(Context context) {
        if (context != null && context.getApplicationContext() instanceof BookBoard) {
            ((BookBoard) context.getApplicationContext()).initializeAds();
        }
    }

    /**
     * Returns without effect for a null context, missing consent, uninitialized SDK, bookboard
     * mode, a ban, or preloaders already started; the work runs on the main thread with the
     * application context.
     */
    public static void ensurePreloaderStarted(Context context) {
        if (context == null || !GoogleMobileAdsConsentManager.canRequestAds(context)) return;
        if (preloadStarted.get() || !MobileAds.isInitialized() || isBookboardEnabled(context) || isAdBanned(context)) return;

        Context app = context.getApplicationContext();
        runOnMainThread(new StartupTask(app, (byte) 0));
    }

    /**
     * Reads the "bookboard" flag from "MyPref"; any exception while reading counts as not enabled,
     * so ads stay allowed.
     */
    public static boolean isBookboardEnabled(Context context) {
        try {
            return context.getApplicationContext()
                    .getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                    .getBoolean("bookboard", false);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Any exception while reading the ban flag counts as not banned.
     */
    public static boolean isAdBanned(Context context) {
        try {
            return context.getSharedPreferences("AdSecurity_v2", Context.MODE_PRIVATE)
                    .getBoolean("banned", false);
        } catch (Exception ignored) { return false; }
    }

    /**
     * Null context, empty unit id, no consent, uninitialized SDK, bookboard mode or a ban all make
     * this a no-op.
     */
    public static void preloadInterstitial(Context context, String unitId) {
        if (context == null || TextUtils.isEmpty(unitId)) return;
        if (!GoogleMobileAdsConsentManager.canRequestAds(context)) return;
        if (!MobileAds.isInitialized()) return;
        if (isBookboardEnabled(context) || isAdBanned(context)) return;

        Context app = context.getApplicationContext();
        runOnMainThread(new AdHubRunnable(app, unitId, (byte) 1));
    }

    /**
     * False while any show is pending, even when an ad is preloaded.
     */
    public static boolean canShowInterstitial(Context context) {
        if (context == null) return false;
        if (isBookboardEnabled(context) || isAdBanned(context)) return false;
        if (!GoogleMobileAdsConsentManager.canRequestAds(context)) return false;
        if (pendingShows.get() > 0) return false;
        return isInterstitialReady(context);
    }

    /** Clears the shown flag once and decrements the pending-show counter, never below zero. */
    public static void releaseShowSlot(boolean[] shown) {
        // Clearing the flag first makes a second call with the same array a no-op, so one show
        // releases at most one slot.
        if (shown[0]) {
            shown[0] = false;
            int current;
            do {
                current = pendingShows.get();
                // Clamps the counter to zero instead of going negative when releases outnumber
                // reservations.
                if (current <= 0) {
                    pendingShows.set(0);
                    return;
                }
            } while (!pendingShows.compareAndSet(current, current - 1));
        }
    }

    /**
     * Shows a preloaded interstitial only; it never starts a network load, and done runs whether
     * or not an ad appears.
     */
    public static void showInterstitialThen(Activity activity, Runnable done) {
        if (done == null) done = new EmptyTask((byte) 0);
        if (!isActivityAlive(activity)
                || !GoogleMobileAdsConsentManager.canRequestAds(activity)
                || isBookboardEnabled(activity) || isAdBanned(activity)) {
            done.run();
            return;
        }
        ensurePreloaderStarted(activity);

        if (pendingShows.get() > 0) {
            done.run();
            return;
        }

        final String unitId = AdMobIds.getConfigOrDefault(activity,
                "ADMOB_INTERSTITIAL_ID",
                R.string.id_interstitialkey,
                false);

        if (TextUtils.isEmpty(unitId) || !MobileAds.isInitialized()) {
            done.run();
            return;
        }

        InterstitialAd preloaded = null;
        try {
            preloaded = InterstitialAdPreloader.pollAd(unitId);
        } catch (Exception ignored) { preloaded = null; }
        if (preloaded != null) {
            // done serves as both the close and the error callback, so the caller continues the
            // same way either way.
            showInterstitial(activity, preloaded, done, done);
        } else {
            done.run();
        }
    }

    /**
     * onClosed and onLoadError are dereferenced without null checks, so callers must pass both.
     */
    public static void loadAndShowInterstitial(Activity activity,
                                               Runnable onClosed,
                                               Runnable onLoadError,
                                               boolean skipWhenImmediatelyFailing) {
        if (!isActivityAlive(activity) || !GoogleMobileAdsConsentManager.canRequestAds(activity)) {
            onLoadError.run(); return;
        }
        ensurePreloaderStarted(activity);

        final String unitId = AdMobIds.getConfigOrDefault(activity,
                "ADMOB_INTERSTITIAL_ID",
                R.string.id_interstitialkey,
                false);

        if (TextUtils.isEmpty(unitId) || !MobileAds.isInitialized()) {
            onLoadError.run();
            return;
        }

        InterstitialAd ready = null;
        try { ready = InterstitialAdPreloader.pollAd(unitId); } catch (Exception ignored) { ready = null; }
        if (ready != null) {
            showInterstitial(activity, ready, onClosed, onLoadError);
            return;
        }

        // When a preload started under FRESH_MAX_AGE_MS ago and has reported nothing yet, the
        // retry waits FRESH_WAIT_BUDGET_MS rather than issuing a second load for the same unit.
        final boolean freshRecent = !skipWhenImmediatelyFailing && isPreloadFresh(unitId);
        if (freshRecent) {
            AdRetryRunnable delayed = new AdRetryRunnable(activity, onLoadError, onClosed, (byte) 1);
            mainHandler.postDelayed(delayed, FRESH_WAIT_BUDGET_MS);
            return;
        }

        try {
            AdRequest req = new AdRequest.Builder(unitId).build();
            // Load callbacks may arrive off the main thread; results are dropped if the activity
            // has finished by then.
            InterstitialAd.load(req, new AdLoadCallback<InterstitialAd>() {
                @Override public void onAdLoaded(@NonNull InterstitialAd ad) {
                    runOnUiThreadIfActive(activity, new MultiTaskRunnable(activity, ad, onLoadError, onClosed));
                }
                @Override public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    runOnUiThreadIfActive(activity, onLoadError);
                }
            });
        } catch (Exception e) {
            onLoadError.run();
        }
    }

    public static void showInterstitial(Activity activity,
                                        InterstitialAd ad,
                                        final Runnable onClosed,
                                        final Runnable onError) {
        // Shared between the event callbacks so the runnables can tell whether the ad was actually
        // shown.
        final boolean[] reported = new boolean[]{false};
        ad.setAdEventCallback(new InterstitialAdEventCallback() {
            @Override public void onAdShowedFullScreenContent() {
                runOnUiThreadIfActive(activity, new MarkShownRunnable(reported, (byte) 0));
            }
            @Override public void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError error) {
                runOnUiThreadIfActive(activity, new AudioReleaseRunnable(reported, onError, (byte) 0));
            }
            @Override public void onAdDismissedFullScreenContent() {
                runOnUiThreadIfActive(activity, new AudioReleaseRunnable(reported, onClosed, (byte) 1));
            }
        });
        try {
            ad.show(activity);
        } catch (Exception e) {
            // If show throws, onError runs here and no dismissal callback follows.
            onError.run();
        }
    }

    public static boolean isInterstitialReady(Context context) {
        boolean mob;
        // Throwable is caught so that an SDK failure while checking initialization reports not
        // ready instead of crashing.
        try { mob = MobileAds.isInitialized(); } catch (Throwable ignored) { mob = false; }
        if (!mob) return false;
        String unitId = AdMobIds.getConfigOrDefault(context,
                "ADMOB_INTERSTITIAL_ID",
                R.string.id_interstitialkey,
                false);
        if (TextUtils.isEmpty(unitId)) return false;
        try {
            // The preloader may throw IllegalStateException for an unknown unit; that is treated
            // as no ad available.
            return InterstitialAdPreloader.isAdAvailable(unitId);
        } catch (IllegalStateException ignored) {
            return false;
        }
    }

    /**
     * True only when the unit is registered, has a start stamp, has no callback at or after that
     * start, and is younger than FRESH_MAX_AGE_MS.
     */
    public static boolean isPreloadFresh(String unitId) {
        if (unitId == null || !preloadedIds.contains(unitId)) return false;
        Long started = preloadTimes.get(unitId);
        if (started == null) return false;
        Long failed = failTimes.get(unitId);
        if (failed != null && failed >= started) return false;
        return (SystemClock.elapsedRealtime() - started) < FRESH_MAX_AGE_MS;
    }

    /**
     * done is invoked with (false, false) on every early exit and on a synchronous load exception.
     */
    public static void loadAndShowRewarded(Activity activity,
                                           String unitId,
                                           RewardDone done,
                                           boolean skipWhenImmediatelyFailing) {
        if (!isActivityAlive(activity) || TextUtils.isEmpty(unitId) || !MobileAds.isInitialized()
                || !GoogleMobileAdsConsentManager.canRequestAds(activity)) {
            done.onReward(false, false);
            return;
        }
        ensurePreloaderStarted(activity);

        RewardedAd ready = null;
        try { ready = RewardedAdPreloader.pollAd(unitId); } catch (Exception ignored) { ready = null; }
        if (ready != null) {
            showRewarded(activity, ready, done);
            return;
        }

        final boolean freshRecent = !skipWhenImmediatelyFailing && isPreloadFresh(unitId);
        if (freshRecent) {
            AdRetryRunnable delayed = new AdRetryRunnable(activity, done, unitId, (byte) 0);
            mainHandler.postDelayed(delayed, FRESH_WAIT_BUDGET_MS);
            return;
        }

        try {
            AdRequest req = new AdRequest.Builder(unitId).build();
            RewardedAd.load(req, new AdLoadCallback<RewardedAd>() {
                @Override public void onAdLoaded(@NonNull RewardedAd ad) {
                    runOnUiThreadIfActive(activity, new AdRetryRunnable(activity, done, ad, (byte) 2));
                }
                @Override public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    runOnUiThreadIfActive(activity, new RewardDoneRunner(done, (byte) 0));
                }
            });
        } catch (Exception e) {
            done.onReward(false, false);
        }
    }

    public static void loadAndShowRewardedInterstitial(Activity activity,
                                                       RewardDone done,
                                                       boolean skipWhenImmediatelyFailing) {
        if (!isActivityAlive(activity) || !MobileAds.isInitialized()
                || !GoogleMobileAdsConsentManager.canRequestAds(activity)) {
            done.onReward(false, false);
            return;
        }
        ensurePreloaderStarted(activity);
        // Fixed unit id for rewarded interstitials; no remote config lookup is made for it.
        final String unitId = "ca-app-pub-0000000000000000/1111111111";

        RewardedInterstitialAd ready = null;
        try { ready = RewardedInterstitialAdPreloader.pollAd(unitId); } catch (Exception ignored) { ready = null; }
        if (ready != null) {
            showRewardedInterstitial(activity, ready, done);
            return;
        }

        final boolean freshRecent = !skipWhenImmediatelyFailing && isPreloadFresh(unitId);
        if (freshRecent) {
            AdHubRunnable delayed = new AdHubRunnable(activity, done, (byte) 2);
            mainHandler.postDelayed(delayed, FRESH_WAIT_BUDGET_MS);
            return;
        }

        try {
            AdRequest req = new AdRequest.Builder(unitId).build();
            RewardedInterstitialAd.load(req, new AdLoadCallback<RewardedInterstitialAd>() {
                @Override public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                    runOnUiThreadIfActive(activity, new AdRetryRunnable(activity, done, ad, (byte) 3));
                }
                @Override public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    runOnUiThreadIfActive(activity, new RewardDoneRunner(done, (byte) 1));
                }
            });
        } catch (Exception e) {
            done.onReward(false, false);
        }
    }

    public static void showRewarded(Activity activity,
                                    RewardedAd ad,
                                    RewardDone done) {
        // shown and rewarded are single-element arrays so the anonymous callback and the reward
        // listener can set them.
        final boolean[] shown = new boolean[]{false};
        final boolean[] rewarded = new boolean[]{false};

        ad.setAdEventCallback(new RewardedAdEventCallback() {
            @Override public void onAdShowedFullScreenContent() {
                runOnUiThreadIfActive(activity, new MarkShownRunnable(shown, (byte) 2));
            }
            @Override public void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError error) {
                runOnUiThreadIfActive(activity, new RewardDoneRunnable(shown, done, (byte) 0));
            }
            @Override public void onAdDismissedFullScreenContent() {
                runOnUiThreadIfActive(activity, new AdRewardRunnable(shown, done, rewarded, (byte) 0));
            }
        });

        try {
            ad.show(activity, new RewardFlagSetter(rewarded, (byte) 1));
        } catch (Exception e) {
            done.onReward(false, false);
        }
    }

    public static void showRewardedInterstitial(Activity activity, RewardedInterstitialAd ad, RewardDone done) {
        final boolean[] shown = new boolean[]{false};
        final boolean[] rewarded = new boolean[]{false};

        ad.setAdEventCallback(new RewardedInterstitialAdEventCallback() {
            @Override public void onAdShowedFullScreenContent() {
                runOnUiThreadIfActive(activity, new MarkShownRunnable(shown, (byte) 3));
            }
            @Override public void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError error) {
                runOnUiThreadIfActive(activity, new RewardDoneRunnable(shown, done, (byte) 1));
            }
            @Override public void onAdDismissedFullScreenContent() {
                runOnUiThreadIfActive(activity, new AdRewardRunnable(shown, done, rewarded, (byte) 1));
            }
        });

        try {
            ad.show(activity, new RewardFlagSetter(rewarded, (byte) 0));
        } catch (Exception e) {
            done.onReward(false, false);
        }
    }
    /**
     * adShown reports whether the full-screen content actually appeared.
     */
    public interface FullScreenDone {
        void onDone(boolean adShown);
    }
    /**
     * adShown reports whether the ad was shown and closed (false when it failed to load or show),
     * and rewarded whether the user earned the reward.
     */
    public interface RewardDone {
        void onReward(boolean adShown, boolean rewarded);
    }

    /**
     * Hook that lets startPreloader register any ad format's preloader through one path.
     */
    public interface Starter {
        boolean start(String adUnitId, PreloadConfiguration config, PreloadCallback callback);
    }

    /**
     * Runs inline when already on the main looper, otherwise posts to the main thread.
     */
    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mainHandler.post(r);
    }

    public static boolean isActivityAlive(Activity a) {
        if (a == null) return false;
        if (a.isFinishing()) return false;
        return !a.isDestroyed();
    }

    public static void runOnUiThreadIfActive(Activity a, Runnable r) {
        if (!isActivityAlive(a)) return;
        // Off the main thread the runnable is wrapped and handed to runOnUiThread; on it, it runs
        // immediately.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else a.runOnUiThread(new AdHubRunnable(a, r, (byte) 0));
    }

    public static void startPreloaders(Context ctx) {
        if (preloadStarted.get() || !MobileAds.isInitialized()) return;
        if (!GoogleMobileAdsConsentManager.canRequestAds(ctx)) return;

        // Each format is guarded separately so a failure in App Open still lets the interstitial
        // preloader start.
        try {
            // ---- App Open ----
            try {
                AdRequest req = new AdRequest.Builder("ca-app-pub-0000000000000000/0000000000").build();
                AppOpenAdPreloader.start("ca-app-pub-0000000000000000/0000000000",
                        new PreloadConfiguration(req, Integer.valueOf(1)), preloadCallback);
                // Stamp the freshness clock only the first time this unit is registered.
                if (preloadedIds.add("ca-app-pub-0000000000000000/0000000000")) {
                    preloadTimes.put("ca-app-pub-0000000000000000/0000000000", SystemClock.elapsedRealtime());
                }
            } catch (Exception e) {
            }

            // ---- Interstitial ----
            String interstitialUnit =
                    AdMobIds.getConfigOrDefault(ctx, "ADMOB_INTERSTITIAL_ID",
                            R.string.id_interstitialkey,
                            false);
            // An empty configured id skips only the interstitial preloader; preloadStarted is
            // still set.
            if (!TextUtils.isEmpty(interstitialUnit)) {
                try {
                    AdRequest req = new AdRequest.Builder(interstitialUnit).build();
                    InterstitialAdPreloader.start(interstitialUnit,
                            new PreloadConfiguration(req, Integer.valueOf(1)), preloadCallback);
                    if (preloadedIds.add(interstitialUnit)) {
                        preloadTimes.put(interstitialUnit, SystemClock.elapsedRealtime());
                    }
                } catch (Exception e) {
                }
            }

            // Reached even if individual starts threw, so a failed format is not retried by later
            // calls.
            preloadStarted.set(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Exceptions from the starter are swallowed; the unit is then left unregistered, with no
     * freshness stamp.
     */
    public static void startPreloader(Starter starter, String unitId) {
        if (TextUtils.isEmpty(unitId)) return;
        try {
            AdRequest req = new AdRequest.Builder(unitId).build();
            starter.start(unitId, new PreloadConfiguration(req, Integer.valueOf(1)), preloadCallback);
            if (preloadedIds.add(unitId)) {
                preloadTimes.put(unitId, SystemClock.elapsedRealtime());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when show() was called without throwing; callback.onDone(false) runs on
     * every failed path.
     */
    public static boolean showAppOpen(Activity activity, FullScreenDone callback) {
        if (!isActivityAlive(activity) || !MobileAds.isInitialized()
                || !GoogleMobileAdsConsentManager.canRequestAds(activity)) {
            callback.onDone(false);
            return false;
        }
        ensurePreloaderStarted(activity);

        AppOpenAd ready;
        try {
            ready = AppOpenAdPreloader.pollAd("ca-app-pub-0000000000000000/0000000000");
        } catch (Exception ignored) {
            callback.onDone(false);
            return false;
        }
        if (ready == null) {
            callback.onDone(false);
            return false;
        }

        final boolean[] shown = new boolean[]{false};
        ready.setAdEventCallback(new AppOpenAdEventCallback() {
            @Override public void onAdShowedFullScreenContent() {
                runOnUiThreadIfActive(activity, new MarkShownRunnable(shown, (byte) 1));
            }
            @Override public void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError error) {
                runOnUiThreadIfActive(activity, new AdPreloadRunnable(shown, callback, (byte) 1));
            }
            @Override public void onAdDismissedFullScreenContent() {
                runOnUiThreadIfActive(activity, new AdPreloadRunnable(shown, callback, (byte) 0));
            }
        });

        try {
            ready.show(activity);
            // On success the callback comes later, through the dismissed or failed-to-show events.
            return true;
        } catch (Exception e) {
            callback.onDone(false);
            return false;
        }
    }
}
