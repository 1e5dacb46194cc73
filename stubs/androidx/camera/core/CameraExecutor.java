// Stands in for CameraX (androidx.camera, not served here): the camera executor; its lock and thread pool, which the
// CameraX shutdown stops.
package androidx.camera.core;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CameraExecutor implements Executor {
    public final Object a = new Object();
    public final ThreadPoolExecutor b = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    @Override
    public void execute(Runnable command) {
        b.execute(command);
    }
}
