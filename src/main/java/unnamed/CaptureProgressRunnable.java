package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;

/**
 * Runnable that forwards one capture-progress callback to the container's callback, usually posted
 * to another executor.
 */
public final class CaptureProgressRunnable implements Runnable {
    public final byte $kind;
    public final CameraUseCaseAdapter.CaptureCallbackContainer container;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final CaptureResult result;

    public CaptureProgressRunnable(CameraUseCaseAdapter.CaptureCallbackContainer captureCallbackContainer, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureResult captureResult, byte b) {
        this.$kind = b;
        this.container = captureCallbackContainer;
        this.session = cameraCaptureSession;
        this.request = captureRequest;
        this.result = captureResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches make the same call, so $kind does not change behavior here.
        switch (this.$kind) {
            case 1:
                this.container.a.onCaptureProgressed(this.session, this.request, this.result);
                return;
            default:
                this.container.a.onCaptureProgressed(this.session, this.request, this.result);
                return;
        }
    }
}
