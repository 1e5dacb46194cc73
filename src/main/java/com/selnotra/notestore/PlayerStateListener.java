package com.selnotra.notestore;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

/**
 * Refreshes the dashboard mini player whenever the item, the playback state or the is-playing flag
 * changes.
 */
class PlayerStateListener implements Player.Listener {
    public final DashboardActivity activity;

    public PlayerStateListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        this.activity.updatePlayerUi();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        this.activity.updatePlayerUi();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        this.activity.updatePlayerUi();
    }
}
