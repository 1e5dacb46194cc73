package unnamed;

import android.media.MediaPlayer;

import com.selnotra.notestore.reader.ReaderListenService;

public final class ReaderListenCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ReaderListenService activity;
    public final MediaPlayer current;
    public final int generation;
    public final int x;

    public ReaderListenCompletionListener(int generation, ReaderListenService readerListenService, int offset, MediaPlayer mediaPlayer) {
        this.generation = generation;
        this.activity = readerListenService;
        this.x = offset;
        this.current = mediaPlayer;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mp) {
        ReaderListenService readerListenService = this.activity;
        // Ignore completions from players of an older playback run.
        if (this.generation == readerListenService.playbackToken) {
            readerListenService.handler.removeCallbacks(readerListenService.progressRunnable);
            int length = readerListenService.fullText.length();
            int offset = this.x;
            // The offset is clamped to the text length, so the position never runs past the text.
            readerListenService.readPosition = offset <= length ? offset : length;
            // The field is cleared before release, so the service never keeps a released player.
            // Errors from release are ignored.
            readerListenService.mediaPlayer = null;
            try {
                this.current.release();
            } catch (Throwable ignored) {
            }
            // Playback continues with the next chunk only while auto-advance is on and text
            // remains.
            if (readerListenService.autoAdvance && !readerListenService.isAtEnd()) {
                readerListenService.speakNextChunk();
                return;
            }
            // At the end, auto-advance is turned off before finishing, so a later start does not
            // run on by itself.
            if (readerListenService.isAtEnd()) {
                readerListenService.autoAdvance = false;
            }
            readerListenService.finishPlayback();
            readerListenService.publishState(true);
        }
    }
}
