package unnamed;

import androidx.camera.camera2.adapter.CameraInfoAdapter;
import androidx.camera.camera2.impl.CameraProperties;
import androidx.camera.camera2.interop.Camera2CameraInfo;
import androidx.camera.camera2.pipe.CameraMetadata;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 gives the metadata from the adapter's properties through the companion; any other kind
 * wraps those same properties in a new Camera2CameraInfo on each call.
 */
public final class CameraInfoSupplier implements Function0 {
    public final CameraInfoAdapter adapter;
    public final byte kind;

    public CameraInfoSupplier(CameraInfoAdapter cameraInfoAdapter, byte b) {
        this.kind = b;
        this.adapter = cameraInfoAdapter;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        CameraInfoAdapter cameraInfoAdapter = this.adapter;
        switch (b) {
            case 0:
                CameraMetadata.Companion companion = CameraMetadata.xp;
                CameraMetadata metadata = cameraInfoAdapter.a.f();
                companion.getClass();
                return CameraMetadata.Companion.c(metadata);
            default:
                CameraProperties cameraProperties = cameraInfoAdapter.a;
                // Throws NullPointerException if the adapter has no properties.
                cameraProperties.getClass();
                return new Camera2CameraInfo(cameraProperties);
        }
    }
}
