// Stands in for CameraX (androidx.camera, not served here): a surface edge of the processing graph; no camera feeds one, so the close call the app's merged runnable makes has nothing to close.
package androidx.camera.core.processing;

public class SurfaceEdge {
    /** Closes the edge. */
    public void c() {
    }
}
