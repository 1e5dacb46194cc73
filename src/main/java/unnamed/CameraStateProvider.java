package unnamed;

import androidx.camera.camera2.compat.workaround.FlashAvailabilityCheckerKt;
import androidx.camera.camera2.impl.CapturePipelineImpl;
import androidx.camera.camera2.impl.UseCaseCameraState;

import kotlin.jvm.functions.Function0;

/**
 * Supplies one of two pipeline values on demand; classId 0 yields the flash check result, any
 * other id the current camera state.
 */
public final class CameraStateProvider implements Function0 {
    public final byte classId;
    public final CapturePipelineImpl pipeline;

    public CameraStateProvider(CapturePipelineImpl capturePipelineImpl, byte b) {
        this.classId = b;
        this.pipeline = capturePipelineImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.classId;
        CapturePipelineImpl capturePipelineImpl = this.pipeline;
        switch (b) {
            case 0:
                return FlashAvailabilityCheckerKt.a(capturePipelineImpl.h);
            default:
                // Read at call time, so each invocation sees whatever state the holder holds then.
                return (UseCaseCameraState) capturePipelineImpl.i.get();
        }
    }
}
