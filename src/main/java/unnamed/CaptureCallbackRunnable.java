package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;
import androidx.camera.camera2.compat.Api34Compat;

/**
 * Passes one capture callback to the wrapped callback from a Runnable, so it can be run on another
 * executor.
 */
public final class CaptureCallbackRunnable implements Runnable {
    public final byte kind;
    public final CameraUseCaseAdapter.CaptureCallbackContainer container;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final long timestamp;
    public final long frameNumber;

    public CaptureCallbackRunnable(CameraUseCaseAdapter.CaptureCallbackContainer container, CameraCaptureSession session,
                                   CaptureRequest request, long timestamp, long frameNumber, byte kind) {
        this.kind = kind;
        this.container = container;
        this.session = session;
        this.request = request;
        this.timestamp = timestamp;
        this.frameNumber = frameNumber;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        CameraUseCaseAdapter.CaptureCallbackContainer container = this.container;
        switch (kind) {
            case 0:
                container.a.onCaptureStarted(session, request, timestamp, frameNumber);
                return;
            default:
                // The default kind goes through the API 34 helper with the same arguments instead
                // of calling onCaptureStarted directly.
                Api34Compat.a(container.a, session, request, timestamp, frameNumber);
                return;
        }
    }
}
