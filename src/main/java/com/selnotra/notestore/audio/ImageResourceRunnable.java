package com.selnotra.notestore.audio;

import android.widget.ImageView;

import com.selnotra.notestore.R;

/**
 * Posted to update the mini player's play button so that its icon matches the playback state.
 */
public final class ImageResourceRunnable implements Runnable {
    public final MiniPlayerFragment$1 player;
    public final boolean playing;

    public ImageResourceRunnable(final MiniPlayerFragment$1 player, final boolean playing) {
        this.player = player;
        this.playing = playing;
    }

    @Override
    public final void run() {
        // The fragment's button can be null once its view is gone, so the update is skipped then.
        ImageView playButton = this.player.fragment.playButton;
        if (playButton == null) {
            return;
        }
        if (this.playing) {
            playButton.setImageResource(R.drawable.pause);
            return;
        }
        playButton.setImageResource(R.drawable.play_arrow);
    }
}
