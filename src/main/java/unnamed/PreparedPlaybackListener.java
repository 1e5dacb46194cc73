package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selnotra.notestore.reader.ReaderListenService;

import kotlin.ranges.RangesKt;

/**
 * Starts a prepared player only if it still belongs to the service's current playback request;
 * otherwise playback is stopped.
 */
public final class PreparedPlaybackListener implements MediaPlayer.OnPreparedListener {
    public final int token;

    public final MediaPlayer player;

    public final ReaderListenService service;

    public PreparedPlaybackListener(int token, ReaderListenService readerListenService, MediaPlayer mediaPlayer) {
        this.token = token;
        this.service = readerListenService;
        this.player = mediaPlayer;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MediaPlayer preparedPlayer = this.player;
        ReaderListenService readerListenService = this.service;
        int currentToken = readerListenService.playbackToken;
        // Only start if this player still belongs to the current playback request
        if (this.token == currentToken && readerListenService.playRequested) {
            try {
                // Speed is clamped to 0.5–2.0 before it is applied; at exactly 1.0 the call is
                // skipped.
                if (readerListenService.playbackSpeed != 1.0f) {
                    preparedPlayer.setPlaybackParams(
                        preparedPlayer.getPlaybackParams().setSpeed(RangesKt.coerceIn(readerListenService.playbackSpeed, 0.5f, 2.0f)));
                }
            } catch (Throwable ignored) {
            }
            preparedPlayer.start();
            Handler handler = readerListenService.handler;
            Runnable runnable = readerListenService.progressRunnable;
            // Removing before posting keeps a single progress loop, so repeated prepares never
            // stack ticks.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
            readerListenService.setLoading(false);
            return;
        }
        // The stale player is torn down through the service rather than being left prepared.
        readerListenService.stopPlayback(true);
    }
}
