package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Both kinds set the flag to true, so kind has no effect on the outcome.
 */
public final class AtomicFlagSetter implements Runnable {
    public final byte kind;
    public final AtomicBoolean flag;

    public AtomicFlagSetter(AtomicBoolean ref, byte kind) {
        this.kind = kind;
        this.flag = ref;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 /* 0 */:
                flag.set(true);
                break;
            default:
                flag.set(true);
                break;
        }
    }
}
