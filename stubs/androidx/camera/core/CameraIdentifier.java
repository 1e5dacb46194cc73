// Stands in for CameraX (androidx.camera, not served here): a camera's identifier; no camera exists here, so none is made.
package androidx.camera.core;

public final class CameraIdentifier {
    private final String id;

    public CameraIdentifier(String id) {
        this.id = id;
    }

    public String a() {
        return id;
    }
}
