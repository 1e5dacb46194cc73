package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;

/**
 * Handler callback for the media source's message 1. Clearing the scheduled flag first allows a
 * later update to be scheduled again.
 */
public final class ConcatenatingSourceHandler implements Handler.Callback {
    public final ConcatenatingMediaSource2 mediaSource;

    public ConcatenatingSourceHandler(ConcatenatingMediaSource2 concatenatingMediaSource2) {
        this.mediaSource = concatenatingMediaSource2;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            this.mediaSource.timelineUpdateScheduled = false;
            ConcatenatingMediaSource2.k0();
            // Every path through message 1 ends in a throw, so it never returns true.
            throw null;
        }
        return true;
    }
}
