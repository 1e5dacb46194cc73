/*
 * Forwards player callbacks to the fragment's main handler so icon changes run on the main thread;
 * an error posts the same default-image task that is used when no player exists.
 */
package com.selnotra.notestore.audio;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

/**
 * The mini player's listener on the shared player: keeps the play/pause icon in step.
 */
public final class MiniPlayerFragment$1 implements Player.Listener {
    public final MiniPlayerFragment fragment;

    public MiniPlayerFragment$1(MiniPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        fragment.mainHandler.post(new ImageResourceRunnable(this, isPlaying));
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        fragment.mainHandler.post(new DefaultImageRunnable(this));
    }
}
