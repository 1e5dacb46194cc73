package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

/**
 * Delivers an audio track config event to the dispatcher's listener; kind 0 calls h, and any other
 * kind calls d.
 */
public final class AudioEventRunnable2 implements Runnable {
    // selects which listener callback is delivered
    public final byte kind;
    public final AudioRendererEventListener.EventDispatcher eventDispatcher;
    public final AudioSink.AudioTrackConfig config;

    public AudioEventRunnable2(AudioRendererEventListener.EventDispatcher eventDispatcher, AudioSink.AudioTrackConfig audioTrackConfig, byte b) {
        this.kind = b;
        this.eventDispatcher = eventDispatcher;
        this.config = audioTrackConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = this.eventDispatcher;
                // The listener is read when the runnable runs, not when it is created.
                AudioRendererEventListener audioRendererEventListener = eventDispatcher.b;
                // Util.a is read but its value is not used.
                String s = Util.a;
                audioRendererEventListener.h(this.config);
                break;
            default:
                AudioRendererEventListener.EventDispatcher eventDispatcher2 = this.eventDispatcher;
                AudioRendererEventListener audioRendererEventListener2 = eventDispatcher2.b;
                String s2 = Util.a;
                audioRendererEventListener2.d(this.config);
                break;
        }
    }
}
