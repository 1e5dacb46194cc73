// Stands in for CameraX (androidx.camera, not served here): a still-capture request holding either an in-memory or an on-disk callback.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;

public abstract class TakePictureRequest {
    public abstract ImageCapture.OnImageCapturedCallback getInMemoryCallback();

    public abstract ImageCapture.OnImageSavedCallback getOnDiskCallback();

    /** The executor the app's callbacks run on. */
    public abstract java.util.concurrent.Executor getAppExecutor();
}
