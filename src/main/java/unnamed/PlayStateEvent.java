package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

/**
 * Tells each Player.Listener the new playing state.
 */
public final class PlayStateEvent implements ListenerSet.Event {
    public final boolean playing;

    public PlayStateEvent(boolean z) {
        this.playing = z;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).k(this.playing);
    }
}
