// Stands in for CameraX (androidx.camera, not served here): a camera's state; no camera ever reports one.
package androidx.camera.core;

public final class CameraState {
    public Object b() {
        return null;
    }

    public Object c() {
        return null;
    }
}
