// Stands in for CameraX (androidx.camera, not served here): the process-wide camera provider. The machine has no camera device: the provider future fails, and a provider, if one is asked for directly, has no cameras to bind.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private ProcessCameraProvider() {}

    /** The process-wide provider that getInstance() hands out once CameraX is up; with no camera it never is. */
    public static final ProcessCameraProvider sAppInstance = new ProcessCameraProvider();

    /** Fails: CameraX cannot be initialised without a camera device. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // Always fails; CameraX's future completes with the provider once initialization succeeds.
        return Futures.immediateFailedFuture(
                new IllegalStateException("CameraX initialisation failed: no camera device is available"));
    }

    public boolean hasCamera(CameraSelector cameraSelector) {
        return false;
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        // Always throws; CameraX binds the use cases when the selector finds a camera.
        throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
    }

    public void unbindAll() {}

    public void unbind(UseCase... useCases) {}
}
