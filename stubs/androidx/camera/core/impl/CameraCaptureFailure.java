// Stands in for CameraX (androidx.camera, not served here): a failed capture; with no camera none fails.
package androidx.camera.core.impl;

public class CameraCaptureFailure {
}
