// Stands in for CameraX (androidx.camera, not served here): a surface edge of the processing graph; no camera feeds one, so the close call the app's merged runnable makes has nothing to close.
package androidx.camera.core.processing;

public class SurfaceEdge {
    /** Sets the rotation of the edge's stream (degrees) and the target rotation; nothing streams here. */
    public void f(int rotationDegrees, int targetRotation) {
    }

    /** Closes the edge. */
    public void c() {
    }
}
