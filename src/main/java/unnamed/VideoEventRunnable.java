package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * Posts one video renderer event; the constructor's argument order decides the kind, so the two
 * overloads must not be swapped.
 */
public final class VideoEventRunnable implements Runnable {

    public final byte kind;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final int count;
    public final long timeUs;

    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, int i, long j) {
        this.kind = 0;
        this.dispatcher = eventDispatcher;
        this.count = i;
        this.timeUs = j;
    }

    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, long j, int i) {
        this.kind = 1;
        this.dispatcher = eventDispatcher;
        this.timeUs = j;
        this.count = i;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        int count = this.count;
        long j2 = this.timeUs;
        VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        switch (kind) {
            case 0:
                VideoRendererEventListener videoRendererEventListener = eventDispatcher.b;
                String str = Util.a;
                // Both kinds pass count before the time value, but call u and s respectively.
                videoRendererEventListener.u(count, j2);
                return;
            default:
                VideoRendererEventListener videoRendererEventListener2 = eventDispatcher.b;
                String str2 = Util.a;
                videoRendererEventListener2.s(count, j2);
                return;
        }
    }
}
