package unnamed;

import android.view.Choreographer;

import androidx.camera.camera2.impl.UseCaseThreads;

import java.util.concurrent.Executor;

/**
 * Runs commands either on the next display frame or on the camera thread pool, depending on kind.
 */
public final class FrameOrThreadExecutor implements Executor {

    public final byte kind;
    public final Object target;

    public FrameOrThreadExecutor(Object intermediate, byte kind) {
        this.kind = kind;
        this.target = intermediate;
    }

    @Override
    public final void execute(Runnable command) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((Choreographer) target).postFrameCallback(new ChoreographerFrameRunner(command, (byte) 1));
                return;
            default:
                UseCaseThreads useCaseThreads = (UseCaseThreads) target;
                // The command is wrapped before it reaches the executor c.
                useCaseThreads.c.execute(new MultiTaskRunnable2(useCaseThreads, command, (byte) 0));
                return;
        }
    }
}
