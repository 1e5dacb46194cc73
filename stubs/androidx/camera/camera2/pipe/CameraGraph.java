// Stands in for CameraX CameraPipe (androidx.camera.camera2.pipe, not served here): a camera's stream graph and its
// configuration; with no camera device none is ever built.
package androidx.camera.camera2.pipe;

public interface CameraGraph {
    /**
     * Has no fields here, unlike CameraPipe's CameraGraph.Config, a data class that must be built
     * with at least the camera id and its stream configurations.
     */
    final class Config {
    }
}
