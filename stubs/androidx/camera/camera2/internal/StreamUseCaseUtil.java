// Stands in for CameraX camera2 (androidx.camera.camera2.internal, not served here): stream use-case helpers; only the
// check the merged dispatchers call. There is no camera, so no stream use case is supported.
package androidx.camera.camera2.internal;

import java.util.List;

public final class StreamUseCaseUtil {
    private StreamUseCaseUtil() {
    }

    /** Whether the camera supports the stream use cases of these surface configurations. */
    public static boolean a(Object characteristics, List<?> surfaceConfigs) {
        return false;
    }
}
