/*
 * Runs one of two start-up steps for DashboardActivity, chosen by kind, and only while the
 * activity is still alive, because a posted step can run after the screen has closed. Kind 0
 * queues a TrackActivityRequest on BookBoard's request queue and returns. Any other kind creates
 * the listeners and keeps them in the activity's listenListener and playerListener fields, then
 * updatePlayerUi draws the current state.
 */
package com.selnotra.notestore;

import android.content.Context;

import androidx.media3.common.Player;

import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.audio.ListenHub;

import unnamed.DashboardPlaybackListener;
import unnamed.MultiCallbackHandler;

/**
 * The dashboard's posted set-up steps: 0 (signed in) reports the reader as active, with the
 * subscription flag and purchase key, to update_last_active; 1 (end of onCreate) lets the mini
 * player follow the audio player and the read-aloud service and shows its state.
 */
final class DashboardSetupTask implements Runnable {
    public final DashboardActivity activity;
    public final byte kind;

    DashboardSetupTask(DashboardActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DashboardActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (kind == 0) {
            String purchaseKey = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("purchase_key", "");
            // The subscription flag travels as the string "1" or "0", and a missing purchase key
            // is sent as an empty string rather than null.
            BookBoard.getRequestQueue(activity).add(new TrackActivityRequest(new MultiCallbackHandler((byte) 9),
                    new MultiCallbackHandler((byte) 9), BookBoard.currentUserId(),
                    activity.isBookboardSubscribed() ? "1" : "0", purchaseKey == null ? "" : purchaseKey));
            return;
        }
        activity.listenListener = new DashboardPlaybackListener(activity);
        ListenHub.listeners.add(activity.listenListener);
        // The ListenHub listener is already registered at this point. If the player is absent or
        // throws, only the player listener is skipped, and updatePlayerUi still runs.
        try {
            Player player = ExoPlayerManager.getPlayer(activity);
            if (player != null) {
                activity.playerListener = new PlayerStateListener(activity);
                player.addListener(activity.playerListener);
            }
        } catch (Exception ignored) {
        }
        activity.updatePlayerUi();
    }
}
