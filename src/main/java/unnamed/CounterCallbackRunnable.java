package unnamed;

import androidx.media3.common.util.BackgroundThreadStateHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * In mode 0 the handler's b is called only when counter f is already zero. In other modes f is
 * decremented first and b is called only when that step brings it to exactly zero.
 */
public final class CounterCallbackRunnable implements Runnable {
    public final byte mode;
    public final BackgroundThreadStateHandler handler;
    public final Object expectedToken;

    public CounterCallbackRunnable(BackgroundThreadStateHandler backgroundThreadStateHandler, Object obj, byte b) {
        this.mode = b;
        this.handler = backgroundThreadStateHandler;
        this.expectedToken = obj;
    }

    public final void run() {
        byte b = this.mode;
        Object obj = this.expectedToken;
        BackgroundThreadStateHandler backgroundThreadStateHandler = this.handler;
        // pendingOperations (f) and updateStateInForeground (b) are private in media3: reached by
        // reflection.
        try {
            Field pending = BackgroundThreadStateHandler.class.getDeclaredField("pendingOperations");
            pending.setAccessible(true);
            Method update = BackgroundThreadStateHandler.class.getDeclaredMethod("updateStateInForeground", Object.class);
            update.setAccessible(true);
            int i = pending.getInt(backgroundThreadStateHandler);
            switch (b) {
                case 0:
                    if (i == 0) {
                        update.invoke(backgroundThreadStateHandler, obj);
                        return;
                    }
                    return;
                default:
                    // There is no floor here. A counter already at zero goes to -1, and b is not
                    // called.
                    pending.setInt(backgroundThreadStateHandler, i - 1);
                    if (pending.getInt(backgroundThreadStateHandler) == 0) {
                        update.invoke(backgroundThreadStateHandler, obj);
                        return;
                    }
                    return;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
