package unnamed;

import androidx.camera.camera2.impl.CapturePipeline;
import androidx.camera.camera2.impl.UseCaseCameraRequestControlImpl;
import androidx.camera.camera2.impl.UseCaseCameraState;
import androidx.camera.camera2.impl.UseCaseSurfaceManager;

import kotlin.jvm.functions.Function0;

/**
 * Returns one component of the request control chosen by type: 0 gives the capture pipeline, 1 the
 * surface manager, and anything else the camera state.
 */
public final class CameraComponentSupplier2 implements Function0 {
    public final byte type;
    public final UseCaseCameraRequestControlImpl requestControl;

    public CameraComponentSupplier2(UseCaseCameraRequestControlImpl requestControl, byte type) {
        this.type = type;
        this.requestControl = requestControl;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        UseCaseCameraRequestControlImpl requestControl = this.requestControl;
        switch (type) {
            case 0:
                // Each branch resolves its component only when invoked, so creation is deferred
                // until first use.
                return (CapturePipeline) requestControl.a.get();
            case 1:
                return (UseCaseSurfaceManager) requestControl.d.get();
            default:
                return (UseCaseCameraState) requestControl.b.get();
        }
    }
}
