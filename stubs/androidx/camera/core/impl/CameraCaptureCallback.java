// Stands in for CameraX (androidx.camera, not served here): a capture callback; no capture ever reports to it.
package androidx.camera.core.impl;

public abstract class CameraCaptureCallback {
    public void onCaptureCancelled(int captureConfigId) {
    }
}
