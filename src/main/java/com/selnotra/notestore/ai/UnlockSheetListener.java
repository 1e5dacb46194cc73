/*
 * Carries out the unlock sheet choices for MainActivity. Paying with coins goes through BbCoins.
 * Once paid, and only while the activity lives, it resets the free-question counter to 0 with an
 * end time 24 hours ahead, refreshes the quota label and sends the question kept in pendingQuery.
 * Watching an ad hands reward handling to AiRewardHandler, premium opens the store, and cancel
 * changes nothing.
 */
package com.selnotra.notestore.ai;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.ai.core.AiUnlockSheet;
import com.selnotra.notestore.ai.core.BbCoins;
import com.selnotra.notestore.utils.AdPreloadHub;

import unnamed.AiRewardHandler;

/**
 * The chat's unlock sheet (free questions used up): a watched ad or paid coins start a fresh
 * day of free questions and send the kept question; premium opens the store.
 */
public final class UnlockSheetListener implements AiUnlockSheet.Actions {
    public final MainActivity activity;

    public UnlockSheetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWatchAd() {
        AdPreloadHub.loadAndShowRewarded(activity, "ca-app-pub-0000000000000000/0000000002", new AiRewardHandler(activity), false);
    }

    @Override
    public void onUseCoins() {
        // Each coin result is acted on only while the activity is still alive.
        BbCoins.spend(activity, new BbCoins.SpendCallback() {
            @Override
            public void onSpent() {
                if (AiHttp.isAlive(activity)) grantQuestions();
            }

            @Override
            public void onInsufficient() {
                if (AiHttp.isAlive(activity)) activity.showToast(R.string.insufficient_coins_ai_unlock);
            }

            @Override
            public void onError(int messageRes) {
                if (AiHttp.isAlive(activity)) activity.showToast(messageRes);
            }
        });
    }

    @Override
    public void onBuyPremium() {
        activity.startActivity(new Intent(activity, BuyPremiumActivity.class));
    }

    @Override
    public void onCancel() {
        // The question stays in the input field.
    }

    /** A fresh 24-hour window of free questions, then the kept question goes out. */
    void grantQuestions() {
        // These are the keys AiQuota reads. 86,400,000 ms is 24 × 60 × 60 × 1000, so the new
        // window ends one day from now, not one day after the next answer.
        activity.getApplicationContext().getSharedPreferences("AICounter", Context.MODE_PRIVATE).edit().putInt("AIcount", 0)
                .putLong("Expired", System.currentTimeMillis() + 86400000L).apply();
        activity.updateQuotaLabel();
        String pending = activity.pendingQuery;
        // The kept question is cleared before sending, so a second grant has nothing left to send.
        activity.pendingQuery = null;
        // An empty or null kept question just leaves the fresh quota unused.
        if (!TextUtils.isEmpty(pending)) activity.sendMessage(pending);
    }
}
