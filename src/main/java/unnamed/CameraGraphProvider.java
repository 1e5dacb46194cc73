package unnamed;

import androidx.camera.camera2.config.UseCaseCameraConfig;
import androidx.camera.camera2.impl.GraphConfigBundle;
import androidx.camera.camera2.pipe.CameraGraph;

import javax.inject.Provider;

/**
 * kind 0 builds a new camera graph from the config bundle on each call; any other kind returns the
 * bundle's second value.
 */
public final class CameraGraphProvider implements Provider {
    public final UseCaseCameraConfig config;

    public CameraGraphProvider(UseCaseCameraConfig useCaseCameraConfig, byte kind) {
        this.kind = kind;
        this.config = useCaseCameraConfig;
    }

    public final byte kind;

    @Override
    public final Object get() {
        byte kind = this.kind;
        UseCaseCameraConfig useCaseCameraConfig = this.config;
        switch (kind) {
            case 0:
                // Reading e may create the shared bundle on first use, so both kinds see the same
                // bundle.
                return (CameraGraph) useCaseCameraConfig.a.invoke(((GraphConfigBundle) useCaseCameraConfig.e.getValue()).a);
            default:
                return ((GraphConfigBundle) useCaseCameraConfig.e.getValue()).b;
        }
    }
}
