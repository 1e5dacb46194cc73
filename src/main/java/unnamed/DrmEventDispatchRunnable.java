package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public final class DrmEventDispatchRunnable
    implements Runnable {
    public final byte kind;
    public final DrmSessionEventListener listener;

    public final DrmSessionEventListener.EventDispatcher dispatcher;

    public DrmEventDispatchRunnable(
            DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, byte kind
    ) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Kind 0 sends one listener callback and every other kind sends the other, both with the
        // same dispatcher fields.
        byte kind = this.kind;
        DrmSessionEventListener listener = this.listener;
        DrmSessionEventListener.EventDispatcher dispatcher = this.dispatcher;
        if(kind == 0) {
            listener.n0(dispatcher.a, dispatcher.b);
        } else {
            listener.g0(dispatcher.a, dispatcher.b);
        }
    }

}
