package unnamed;

import android.media.MediaPlayer;

import com.selnotra.notestore.reader.ReaderListenService;

/**
 * Playback error listener bound to one playback session.
 */
public final class ReaderListenErrorListener implements MediaPlayer.OnErrorListener {
    public final int sessionId;
    public final ReaderListenService service;

    public ReaderListenErrorListener(int i, ReaderListenService readerListenService) {
        this.sessionId = i;
        this.service = readerListenService;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Errors from an outdated playback session are ignored.
        if (this.sessionId != this.service.playbackToken) {
            // Returning true marks the error handled, so no completion callback follows for a
            // stale session.
            return true;
        }
        // Stops progress updates before reporting the error and resetting the player.
        this.service.handler.removeCallbacks(this.service.progressRunnable);
        this.service.handleError("player");
        this.service.resetPlayer();
        return true;
    }
}
