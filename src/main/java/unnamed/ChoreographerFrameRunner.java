package unnamed;

import android.view.Choreographer;

/**
 * Runs the wrapped runnable on a Choreographer frame; the frame time is ignored.
 */
public final class ChoreographerFrameRunner implements Choreographer.FrameCallback {
    public final byte mode;
    public final Runnable runnable;

    public ChoreographerFrameRunner(Runnable runnable, byte b) {
        this.mode = b;
        this.runnable = runnable;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long j) {
        switch (mode) {
            case 0:
                ((androidx.dynamicanimation.animation.a) this.runnable).run();
                break;
            default:
                this.runnable.run();
                break;
        }
    }
}
