package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.camera.camera2.pipe.CameraPipe;
import androidx.camera.camera2.pipe.config.ThreadConfigModule;
import androidx.camera.camera2.pipe.core.AndroidThreads;
import androidx.camera.camera2.pipe.internal.CameraPipeLifetime;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the camera pipe's threading; kind 0 gives a Handler, any other kind an Executor.
 */
public final class CameraThreadFactory implements Function0 {

    public final ThreadConfigModule module;
    public final CameraPipeLifetime lifetime;
    public final byte kind;

    public CameraThreadFactory(ThreadConfigModule threadConfigModule, CameraPipeLifetime cameraPipeLifetime, byte b) {
        this.kind = b;
        this.module = threadConfigModule;
        this.lifetime = cameraPipeLifetime;
    }

    @Override
    public final Object invoke() {
        Executor newFixedThreadPool;
        ThreadConfigModule threadConfigModule = this.module;
        CameraPipeLifetime cameraPipeLifetime = this.lifetime;
        switch (this.kind) {
            case 0:
                CameraPipe.ThreadConfig config = threadConfigModule.a;
                // Runs with thread priority -3; its quit is tied to the pipe lifetime so it stops
                // on THREAD shutdown.
                HandlerThread handlerThread = new HandlerThread("CXCP-Camera-H", -3);
                handlerThread.setUncaughtExceptionHandler(new NoOpUncaughtExceptionHandler());
                handlerThread.start();
                cameraPipeLifetime.a(CameraPipeLifetime.ShutdownType.THREAD, new ActionRunnable(handlerThread, (byte) 12));
                return new Handler(handlerThread.getLooper());
            default:
                newFixedThreadPool = threadConfigModule.a.a;
                // A configured executor is returned as is and not registered for shutdown; only
                // the single-thread pool made here is shut down with the lifetime.
                if (newFixedThreadPool == null) {
                    ThreadNameProvider threadNameProvider = AndroidThreads.b(AndroidThreads.b, "CXCP-Camera-E");
                    newFixedThreadPool = Executors.newFixedThreadPool(1, new PriorityThreadFactory(-3, threadNameProvider));
                    cameraPipeLifetime.a(CameraPipeLifetime.ShutdownType.THREAD, new ActionRunnable(newFixedThreadPool, (byte) 13));
                }
                return newFixedThreadPool;
        }
    }
}
