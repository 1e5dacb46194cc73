package unnamed;

import androidx.camera.core.impl.LiveDataObservable;

/**
 * Kind 0 removes the dispatcher from the observed data; other values create it lazily once and
 * register it.
 */
public final class ObservableRegistration implements Runnable {
    public final LiveDataObservable observable;
    public final byte kind;

    public ObservableRegistration(LiveDataObservable liveDataObservable, byte b) {
        this.kind = b;
        this.observable = liveDataObservable;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        LiveDataObservable liveDataObservable = this.observable;
        switch (b) {
            case 0:
                ObserverDispatcher observerDispatcher = liveDataObservable.c;
                // Removal is skipped when registration never happened.
                if (observerDispatcher != null) {
                    liveDataObservable.a.j(observerDispatcher);
                    return;
                }
                return;
            default:
                // Reusing one dispatcher lets a later removal detach the same instance that was
                // registered.
                if (liveDataObservable.c == null) {
                    liveDataObservable.c = new ObserverDispatcher(liveDataObservable, (byte) 3);
                }
                liveDataObservable.a.f(liveDataObservable.c);
                return;
        }
    }
}
