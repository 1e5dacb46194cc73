package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

/**
 * Posts an audio renderer error to the dispatcher's listener; kind 0 goes to z, every other kind
 * to l, both with the same stored exception.
 */
public final class AudioErrorNotifier implements Runnable {
    public final byte kind;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception error;

    public AudioErrorNotifier(AudioRendererEventListener.EventDispatcher eventDispatcher, Exception exc, byte b) {
        this.kind = b;
        this.dispatcher = eventDispatcher;
        this.error = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioRendererEventListener audioRendererEventListener = this.dispatcher.b;
                String utilTag = Util.a;
                audioRendererEventListener.z(this.error);
                return;
            default:
                AudioRendererEventListener audioRendererEventListener2 = this.dispatcher.b;
                String utilTag2 = Util.a;
                audioRendererEventListener2.l(this.error);
                return;
        }
    }
}
