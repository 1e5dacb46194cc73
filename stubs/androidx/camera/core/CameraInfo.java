// Stands in for CameraX (androidx.camera, not served here): what a camera offers.
package androidx.camera.core;

public interface CameraInfo {
    boolean hasFlashUnit();
}
