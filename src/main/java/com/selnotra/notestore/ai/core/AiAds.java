/*
 * Decides once, at construction, whether a screen shows ads. adFree is set for premium users or
 * when AdPreloadHub reports bookboard enabled, and enabled is false on an ad-banned device; in
 * either case load does nothing. Otherwise load gathers consent and hands the follow-up to a
 * TaggedCallback with tag 0. initializeAds starts the SDK through BookBoard and posts preloader
 * setup to the main thread, doing nothing once released is set. The static reward methods only
 * push the shared ad cooldown later.
 */
package com.selnotra.notestore.ai.core;

import android.content.Context;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.utils.AdPreloadHub;

import unnamed.TaggedCallback;
import unnamed.TaggedRunnable2;

/**
 * The ads of one AI screen: consent, starting the ads SDK and warming the preloaders. Premium
 * members ({@link #adFree}) and banned devices ({@link #enabled} false) see no ads.
 */
public final class AiAds {

    /** The outcome of an ad gate: whether the user is premium, and whether the action may go on. */
    public interface RewardCallback {
        void onPremiumResult(boolean isAlreadyPremium, boolean canProceed);
    }

    public final BaseActivity activity;
    public final Context context;
    /** Chat screen: warm the ad SDK up as soon as consent allows. */
    public final boolean warmUpAds;
    /** Solver screen: keep an interstitial ready as the rewarded ad's fallback. */
    public final boolean preloadInterstitial;
    public final boolean adFree;
    public final boolean enabled;
    /**
     * volatile, so a release set on one thread is seen by initializeAds running on another.
     */
    public volatile boolean released;

    public AiAds(BaseActivity activity, boolean warmUpAds, boolean preloadInterstitial) {
        this.activity = activity;
        // The application context outlives the activity, so it is the one kept for later ad work.
        this.context = activity.getApplicationContext();
        this.warmUpAds = warmUpAds;
        this.preloadInterstitial = preloadInterstitial;
        this.adFree = AiHttp.isPremium(activity) || AdPreloadHub.isBookboardEnabled(activity);
        this.enabled = !AdPreloadHub.isAdBanned(activity);
    }

    /** Asks for consent; ads start once the form is closed and consent allows them. */
    public void load() {
        if (adFree || !enabled) return;
        GoogleMobileAdsConsentManager consent = new GoogleMobileAdsConsentManager(activity);
        // The consent manager is passed along so the tag 0 callback can read its result.
        consent.gatherConsent(new TaggedCallback(this, consent, (byte) 0));
    }

    public void preload() {
        // Same as load; callers may use either name.
        load();
    }

    /** Starts the ads SDK, then readies this screen's preloaders on the main thread. */
    public void initializeAds() {
        if (released) return;
        BookBoard.instance.initializeAds();
        AdPreloadHub.runOnMainThread(new TaggedRunnable2(this, (byte) 1));
    }

    /** A rewarded ad was watched to the end: like any shown ad, ads stay away for 15 s more. */
    public static void onRewardEarned(android.app.Activity activity) {
        long until = System.currentTimeMillis() + 15000;
        // The cooldown only moves later: if it already ends 20 s from now, a reward's 15 s leaves
        // it there.
        if (until > BookBoard.adCooldownUntil) BookBoard.adCooldownUntil = until;
    }

    public static void grantReward(android.app.Activity activity) {
        onRewardEarned(activity);
    }
}
