package unnamed;

import androidx.media3.common.util.BackgroundThreadStateHandler;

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
        int i = backgroundThreadStateHandler.f;
        switch (b) {
            case 0:
                if (i == 0) {
                    backgroundThreadStateHandler.b(obj);
                    return;
                }
                return;
            default:
                // There is no floor here. A counter already at zero goes to -1, and b is not
                // called.
                backgroundThreadStateHandler.f = i - 1;
                if (backgroundThreadStateHandler.f == 0) {
                    backgroundThreadStateHandler.b(obj);
                    return;
                }
                return;
        }
    }
}
