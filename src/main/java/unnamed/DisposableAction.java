package unnamed;

import androidx.datastore.core.MulticastFileObserver;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

/**
 * A dispose handle whose two operands are read according to kind.
 */
public final class DisposableAction implements DisposableHandle {
    public final byte kind;
    public final Object first;
    public final Object second;

    public DisposableAction(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0: // 0 - Removes a callback from the dispatcher's handler.
                HandlerContext dispatcher = (HandlerContext) first;
                Runnable runnable = (Runnable) second;
                dispatcher.c.removeCallbacks(runnable);
                break;
            default: // 1 - Removes a listener for a path and stops the observer once none remain.
                String path = (String) first;
                Function1 listener = (Function1) second;
                // Holding the shared lock keeps the map and each listener set consistent with
                // registrations running on other threads.
                synchronized (MulticastFileObserver.b) {
                    LinkedHashMap map = MulticastFileObserver.c;
                    MulticastFileObserver observer = (MulticastFileObserver) map.get(path);
                    if (observer != null) {
                        observer.a.remove(listener);
                        // Removing the last listener also drops the map entry and stops watching,
                        // so a later registration builds a new observer.
                        if (observer.a.isEmpty()) {
                            map.remove(path);
                            observer.stopWatching();
                        }
                    }
                }
        }
    }
}
