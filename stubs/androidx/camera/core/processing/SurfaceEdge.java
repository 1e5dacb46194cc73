// Stands in for CameraX (androidx.camera, not served here): a surface edge between processing nodes; only the close call the app's merged runnable makes (no camera, nothing is open).
package androidx.camera.core.processing;

public class SurfaceEdge {
    /** Closes the edge. */
    public void c() {
    }
}
