/*
 * Sets the held AtomicBoolean to true on run, for every kind; running it again leaves it true.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets a stop flag; kind 1 is the cancellation listener of a future whose work checks the flag
 * before it completes the future.
 */
public final class StopFlagAction implements Runnable {
    public final byte kind;
    public final AtomicBoolean flag;

    public StopFlagAction(AtomicBoolean flag, byte kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // This only sets the flag and never clears it, so whatever checks the flag sees
                // stop from then on.
                flag.set(true);
                return;
        }
    }
}
