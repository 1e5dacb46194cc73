package com.selnotra.notestore.books;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.selnotra.notestore.R;

/**
 * Player listener that drives the buffering spinner, the one-time resume seek and the play/pause
 * icons.
 */
class VideoWebViewActivity$1 implements Player.Listener {
    public final VideoWebViewActivity activity;

    public VideoWebViewActivity$1(VideoWebViewActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (this.activity.bufferingIndicator != null) {
            // State 2 is STATE_BUFFERING; 0 and 8 are VISIBLE and GONE.
            this.activity.bufferingIndicator.setVisibility(state == 2 ? 0 : 8);
        }
        // State 3 is STATE_READY, the first point where a seek and a valid duration are available.
        if (state == 3) {
            if (!this.activity.prepared) {
                this.activity.prepared = true;
                if (this.activity.resumePosition > 0 && this.activity.player != null && this.activity.player.getDuration() > 0) {
                    this.activity.player.seekTo(this.activity.resumePosition);
                    this.activity.saveReadingProgress(this.activity.resumePosition, this.activity.player.getDuration());
                }
            }
            if (!this.activity.statePosted && this.activity.player != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                this.activity.statePosted = true;
                this.activity.mainHandler.postDelayed(new DeferredActionRunnable(this, (byte) 2), 350);
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        if (this.activity.bufferingIndicator != null) {
            // The spinner is hidden on error so it does not spin forever.
            this.activity.bufferingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        int defaultState = VideoWebViewActivity.DEFAULT_STATE;
        int iconRes = isPlaying ? R.drawable.ic_ios_outline_pause : R.drawable.ic_baseline_play_arrow_24;
        if (this.activity.playPauseIcon != null) {
            this.activity.playPauseIcon.setImageResource(iconRes);
        }
        if (this.activity.miniPlayPauseIcon != null) {
            this.activity.miniPlayPauseIcon.setImageResource(iconRes);
        }
        if (this.activity.fullscreen && isPlaying) {
            this.activity.scheduleHideControls();
        }
    }
}
