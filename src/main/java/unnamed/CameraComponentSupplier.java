package unnamed;

import androidx.camera.camera2.adapter.SessionConfigAdapter;
import androidx.camera.camera2.impl.CapturePipeline;
import androidx.camera.camera2.impl.UseCaseCameraImpl;
import androidx.camera.camera2.impl.UseCaseSurfaceManager;

import kotlin.jvm.functions.Function0;

/**
 * Supplies camera components on demand. Kind 0 returns the surface manager, kind 1 the session
 * config adapter, and any other kind the capture pipeline. Each call goes through get() and
 * nothing is cached here.
 */
public final class CameraComponentSupplier implements Function0 {
    public final byte kind;
    public final UseCaseCameraImpl camera;

    public CameraComponentSupplier(UseCaseCameraImpl useCaseCameraImpl, byte kind) {
        this.kind = kind;
        this.camera = useCaseCameraImpl;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (UseCaseSurfaceManager) this.camera.e.get();
            case 1:
                return (SessionConfigAdapter) this.camera.f.get();
            default:
                return (CapturePipeline) this.camera.g.get();
        }
    }
}
