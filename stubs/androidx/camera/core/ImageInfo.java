// Stands in for CameraX (androidx.camera, not served here): the metadata of one camera frame.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
