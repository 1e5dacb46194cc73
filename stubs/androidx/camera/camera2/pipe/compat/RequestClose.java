// Stands in for CameraX camera2 on CameraPipe (androidx.camera.camera2.pipe, not served here): a request to close an
// opened camera device; with no camera device none is made.
package androidx.camera.camera2.pipe.compat;

public final class RequestClose {
    public final ActiveCamera a;

    public RequestClose(ActiveCamera activeCamera) {
        this.a = activeCamera;
    }
}
