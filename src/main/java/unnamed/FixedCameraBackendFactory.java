package unnamed;

import androidx.camera.camera2.pipe.CameraBackend;
import androidx.camera.camera2.pipe.CameraBackendFactory;
import androidx.camera.camera2.pipe.CameraContext;

/**
 * Factory that returns the same backend for every camera context.
 */
public final class FixedCameraBackendFactory implements CameraBackendFactory {
    public final CameraBackend backend;

    public FixedCameraBackendFactory(CameraBackend backend) {
        this.backend = backend;
    }

    @Override
    public final CameraBackend create(CameraContext ctx) {
        // Fails early when the context is null, even though the context is not used otherwise.
        ctx.getClass();
        return backend;
    }
}
