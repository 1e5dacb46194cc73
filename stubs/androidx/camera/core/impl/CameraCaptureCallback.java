// Stands in for CameraX (androidx.camera, not served here): a capture request's callback; only the cancel call the app's merged runnable makes (no camera, no capture).
package androidx.camera.core.impl;

public abstract class CameraCaptureCallback {
    public void onCaptureCancelled(int captureConfigId) {
    }
}
