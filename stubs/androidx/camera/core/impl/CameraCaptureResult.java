// Stands in for CameraX (androidx.camera, not served here): the result of one capture; with no camera there is none.
package androidx.camera.core.impl;

public interface CameraCaptureResult {
}
