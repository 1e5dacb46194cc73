// Stands in for CameraX (androidx.camera, not served here): a surface edge of the processing graph; no camera feeds one.
package androidx.camera.core.processing;

public final class SurfaceEdge {
    /** Closes the edge; nothing is open without a camera. */
    public void c() {
    }
}
