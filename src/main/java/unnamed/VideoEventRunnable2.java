package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * Posts decoder-counter events to the video listener. Kind 0 calls j; any other kind calls y.
 */
public final class VideoEventRunnable2 implements Runnable {
    public final byte kind;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public VideoEventRunnable2(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, byte b) {
        this.kind = b;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                DecoderCounters decoderCounters = this.counters;
                VideoRendererEventListener videoRendererEventListener = eventDispatcher.b;
                String str = Util.a;
                videoRendererEventListener.j(decoderCounters);
                break;
            default:
                VideoRendererEventListener.EventDispatcher eventDispatcher2 = this.dispatcher;
                DecoderCounters decoderCounters2 = this.counters;
                // The empty synchronized block takes the counters' lock before the listener reads
                // them, which makes earlier locked writes visible.
                synchronized (decoderCounters2) {
                }
                VideoRendererEventListener videoRendererEventListener2 = eventDispatcher2.b;
                String str2 = Util.a;
                videoRendererEventListener2.y(decoderCounters2);
                break;
        }
    }
}
