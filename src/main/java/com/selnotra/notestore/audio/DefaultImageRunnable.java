package com.selnotra.notestore.audio;

import android.widget.ImageView;

import com.selnotra.notestore.R;

/**
 * Resets the mini player's play button to the play icon.
 */
public final class DefaultImageRunnable implements Runnable {
    public final MiniPlayerFragment$1 player;

    public DefaultImageRunnable(final MiniPlayerFragment$1 player) {
        this.player = player;
    }

    @Override
    public final void run() {
        // Skipped when the fragment no longer holds a button view.
        ImageView playButton = this.player.fragment.playButton;
        if (playButton != null) {
            playButton.setImageResource(R.drawable.play_arrow);
        }
    }
}
