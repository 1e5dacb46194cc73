// Stands in for CameraX (androidx.camera, not served here): the camera controller behind a preview view; with no camera
// it never has zoom enabled.
package androidx.camera.view;

public class CameraController {
    public boolean c() {
        return false;
    }
}
