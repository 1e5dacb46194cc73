// Stands in for CameraX camera2 on CameraPipe (androidx.camera.camera2.adapter, not served here): the use-case adapter's
// capture callback holder; with no camera no capture sequence ever runs.
package androidx.camera.camera2.adapter;

import android.hardware.camera2.CameraCaptureSession;

public final class CameraUseCaseAdapter {
    private CameraUseCaseAdapter() {
    }

    public static final class CaptureCallbackContainer {
        public final CameraCaptureSession.CaptureCallback a;

        public CaptureCallbackContainer(CameraCaptureSession.CaptureCallback callback) {
            this.a = callback;
        }
    }
}
