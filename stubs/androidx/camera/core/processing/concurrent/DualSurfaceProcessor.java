// Stands in for CameraX (androidx.camera, not served here): the processor that draws two cameras into one surface; only its released flag and release check that the app's merged runnable uses.
package androidx.camera.core.processing.concurrent;

public class DualSurfaceProcessor {
    /** Set once the processor is released. */
    public boolean e;

    /** Releases the processor once it is released and no output is pending; nothing is held here. */
    public void c() {
    }
}
