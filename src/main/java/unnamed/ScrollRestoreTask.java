/*
 * Holds one scroll-restore attempt's arguments and, when run, calls restoreScroll again with the
 * attempt count raised by one.
 */
package unnamed;

import com.selnotra.notestore.utils.TxtReaderActivity;

/** The next try of a TXT reader scroll restore that found the layout not ready yet. */
public final class ScrollRestoreTask implements Runnable {
    public final TxtReaderActivity activity;
    public final int generation;
    public final int targetY;
    public final float fraction;
    public final int attempt;

    public ScrollRestoreTask(TxtReaderActivity activity, int generation, int targetY, float fraction, int attempt) {
        this.activity = activity;
        this.generation = generation;
        this.targetY = targetY;
        this.fraction = fraction;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        // The argument order differs from the constructor: attempt + 1 comes before fraction.
        // Attempt 2 makes restoreScroll see 3.
        this.activity.restoreScroll(this.generation, this.targetY, this.attempt + 1, this.fraction);
    }
}
