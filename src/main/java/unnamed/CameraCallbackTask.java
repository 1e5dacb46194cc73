package unnamed;

import androidx.camera.camera2.impl.CameraCallbackMap;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.core.impl.CameraCaptureCallback;

/**
 * Forwards one capture event to a camera callback: kind 0 calls e, any other kind calls a, both
 * with the mapped request metadata.
 */
public final class CameraCallbackTask implements Runnable {
    public final byte kind;
    public final CameraCaptureCallback callback;
    public final RequestMetadata metadata;

    public CameraCallbackTask(CameraCaptureCallback cameraCaptureCallback, CameraCallbackMap cameraCallbackMap, RequestMetadata requestMetadata, byte kind) {
        this.kind = kind;
        this.callback = cameraCaptureCallback;
        this.metadata = requestMetadata;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.e(CameraCallbackMap.m(metadata));
                break;
            default:
                callback.a(CameraCallbackMap.m(metadata));
                break;
        }
    }
}
