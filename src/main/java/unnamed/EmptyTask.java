/*
 * Running it has no effect, whatever kind it was built with, so it can go wherever a Runnable is
 * required.
 */
package unnamed;

/** A step with nothing to do, for callers that gave no follow-up. */
public final class EmptyTask implements Runnable {
    public final byte kind;

    public EmptyTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
