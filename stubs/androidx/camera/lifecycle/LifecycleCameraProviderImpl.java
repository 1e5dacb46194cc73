// Stands in for CameraX (androidx.camera, not served here): the lifecycle camera provider behind ProcessCameraProvider;
// there is no camera device, so it is never initialized.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.CameraX;

public final class LifecycleCameraProviderImpl {
    /** Takes the CameraX instance and the application context once CameraX has initialized; it never does here. */
    public void d(CameraX cameraX, Context context) {
    }
}
