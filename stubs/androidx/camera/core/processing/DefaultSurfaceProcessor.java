// Stands in for CameraX (androidx.camera, not served here): the default surface processor; with no camera it never gets a surface.
package androidx.camera.core.processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.SurfaceOutput;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class DefaultSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    /** The surfaces made per input texture on the GL thread. */
    public static final ThreadLocal<Map<Object, Object>> k = ThreadLocal.withInitial(HashMap::new);

    public final OpenGlRenderer a = new OpenGlRenderer();
    /** The GL thread's executor and handler; there is no GL thread here. */
    public Executor c;
    public Handler d;
    public final Map<SurfaceOutput, Surface> h = new LinkedHashMap<>();
    public boolean i;

    public DefaultSurfaceProcessor() {
    }

    /**
     * Ignores the dynamic range and starts no GL thread, unlike CameraX, which starts one and
     * initializes its renderer there.
     */
    public DefaultSurfaceProcessor(DynamicRange dynamicRange) {
    }

    public void c() {
    }

    /** Runs task on the GL thread; with none, the failure path runs instead. */
    public void d(Runnable task, Runnable onFailure) {
        onFailure.run();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }
}
