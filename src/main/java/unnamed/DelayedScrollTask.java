/*
 * Holds a scroll-restore request and, when run, hands it to the reader as attempt 0, with the
 * generation, target offset and reading fraction it was created with.
 */
package unnamed;

import com.selnotra.notestore.utils.TxtReaderActivity;

/** The first try of a scheduled TXT reader scroll restore. */
public final class DelayedScrollTask implements Runnable {
    public final TxtReaderActivity activity;
    public final int generation;
    public final int targetY;
    public final float fraction;

    public DelayedScrollTask(TxtReaderActivity activity, int generation, int targetY, float fraction) {
        this.activity = activity;
        this.generation = generation;
        this.targetY = targetY;
        this.fraction = fraction;
    }

    @Override
    public final void run() {
        this.activity.restoreScroll(this.generation, this.targetY, 0, this.fraction);
    }
}
