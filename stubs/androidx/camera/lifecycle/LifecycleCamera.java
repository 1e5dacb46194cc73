// Stands in for CameraX (androidx.camera, not served here): a camera bound to a lifecycle; never made here, since there is no camera device.
package androidx.camera.lifecycle;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;

public final class LifecycleCamera implements Camera {
    private final CameraInfo cameraInfo;

    LifecycleCamera(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }
}
