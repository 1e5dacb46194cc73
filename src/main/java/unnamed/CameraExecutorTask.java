package unnamed;

import android.content.Context;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

/**
 * Reschedules the CameraX initialization step on the given executor with the attempt counter
 * raised by one.
 */
public final class CameraExecutorTask implements Runnable {
    public final int attempt;
    public final CameraX camera;
    public final Context context;
    public final Executor executor;
    public final CallbackToFutureAdapter.Completer completer;
    public final long timestamp;

    public CameraExecutorTask(int attempt, long timestamp, Context context, CameraX camera, CallbackToFutureAdapter.Completer completer, Executor executor) {
        this.camera = camera;
        this.executor = executor;
        this.timestamp = timestamp;
        this.attempt = attempt;
        this.context = context;
        this.completer = completer;
    }

    @Override
    public final void run() {
        Object lock = CameraX.s;
        // The attempt count, start timestamp and completer carry over, so the next step can judge
        // retries against the original start.
        this.executor.execute(new androidx.camera.core.c(this.attempt + 1, this.timestamp, this.context, this.camera, this.completer, this.executor));
    }
}
