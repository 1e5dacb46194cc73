// Stands in for CameraX (androidx.camera, not served here): a camera bound to a lifecycle; never made here, since there is no camera device.
package androidx.camera.lifecycle;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;

import com.google.common.util.concurrent.Futures;

public final class LifecycleCamera implements Camera {
    private final CameraInfo cameraInfo;

    LifecycleCamera(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /** No camera device here: the torch cannot be switched. */
    @Override
    public CameraControl getCameraControl() {
        return torch -> Futures.immediateFailedFuture(new IllegalStateException("Camera is not active."));
    }
}
