// Stands in for CameraX (androidx.camera, not served here): the CameraX instance; the executor its init work is queued on,
// and the scheduler thread and retry executor its shutdown stops (never started here).
package androidx.camera.core;

import android.os.HandlerThread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CameraX {
    public final Executor d = Runnable::run;
    public HandlerThread f;
    public final ExecutorService g = Executors.newSingleThreadExecutor();
    /** The shutdown future; there is no camera to release here. */
    public Object m;
}
