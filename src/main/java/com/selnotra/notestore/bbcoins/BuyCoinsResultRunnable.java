/*
 * Handles the end of a rewarded ad on the coins screen. An earned reward makes a GET to add-coins
 * for one coin, and any success reply reloads the balance through refreshViews instead of reading
 * a new figure from the reply. An ad that gave no reward only shows a toast.
 */
package com.selnotra.notestore.bbcoins;

import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import unnamed.BuyBBCoinsCallbacks;

/**
 * Result of a rewarded ad on the coins screen: an earned reward credits one coin through
 * add-coins and reloads the balance; an ad that did not reward only says so.
 */
public final class BuyCoinsResultRunnable implements Runnable {
    public final BuyBBCoinsActivity activity;
    public final boolean rewarded;
    public final boolean completed;

    public BuyCoinsResultRunnable(BuyBBCoinsActivity activity, boolean rewarded, boolean completed) {
        this.activity = activity;
        this.rewarded = rewarded;
        this.completed = completed;
    }

    @Override
    public void run() {
        // If the screen has closed, nothing is credited and nothing is shown.
        if (!activity.isActivityActive()) return;
        if (!rewarded) {
            Toast.makeText(activity.getApplicationContext(), LocaleHelper.getString(R.string.ad_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each rewarded ad adds a fixed amount of one coin, whatever ad was shown.
        String url = "https://api.example/api/add-coins?user_id=" + BookBoard.currentUserId() + "&amount=1";
        // The reply body is ignored. The header is refreshed by a new get-coins request.
        JsonObjectRequest request = new JsonObjectRequest(0, url, null, response -> activity.refreshViews(),
                new BuyBBCoinsCallbacks(activity));
        BookBoard.getRequestQueue(activity).add(request);
    }
}
