// Stands in for CameraX (androidx.camera, not served here): a capture request's callback; no capture ever reports to it (no camera), only the cancel call the app's merged runnable makes.
package androidx.camera.core.impl;

public abstract class CameraCaptureCallback {
    public void onCaptureCancelled(int captureConfigId) {
    }

    public void onCaptureCompleted(int captureConfigId, CameraCaptureResult cameraCaptureResult) {
    }

    public void onCaptureFailed(int captureConfigId, CameraCaptureFailure failure) {
    }

    public void onCaptureProcessProgressed(int captureConfigId, int progress) {
    }
}
