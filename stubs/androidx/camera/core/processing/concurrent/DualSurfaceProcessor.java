// Stands in for CameraX (androidx.camera, not served here): the processor that draws two cameras into one surface; with no camera it never gets a surface, so only the members the app's merged runnables read are here.
package androidx.camera.core.processing.concurrent;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class DualSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    /** The surfaces made per input texture on the GL thread. */
    public static final ThreadLocal<Map<Object, Object>> j = ThreadLocal.withInitial(HashMap::new);

    public final DualOpenGlRenderer a = new DualOpenGlRenderer();
    /** The GL thread's executor and handler; there is no GL thread here. */
    public Executor c;
    public Handler d;
    /** Set once the processor is released. */
    public boolean e;
    public final Map<SurfaceOutput, Surface> g = new LinkedHashMap<>();
    /** The primary and secondary input textures. */
    public SurfaceTexture h;
    public SurfaceTexture i;

    public DualSurfaceProcessor() {
    }

    /** The processor for one dynamic range and the two streams' placements; no GL thread starts here. */
    public DualSurfaceProcessor(androidx.camera.core.DynamicRange dynamicRange, androidx.camera.core.CompositionSettings primary, androidx.camera.core.CompositionSettings secondary) {
    }

    /** Runs task on the GL thread; with none, the failure path runs instead. */
    public void d(Runnable task, Runnable onFailure) {
        onFailure.run();
    }

    /** Releases the processor once it is released and no output is pending; nothing is held here. */
    public void c() {
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }
}
