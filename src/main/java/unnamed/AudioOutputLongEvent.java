package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioOutput;

/**
 * Passes the captured long to c of each listener it is invoked on. Any object that is not an
 * AudioOutput.Listener fails the cast.
 */
public final class AudioOutputLongEvent implements ListenerSet.Event {
    public final long value;

    public AudioOutputLongEvent(long value) {
        this.value = value;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((AudioOutput.Listener) obj).c(this.value);
    }
}
