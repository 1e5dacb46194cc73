// Stands in for CameraX (androidx.camera, not served here): a capture session's configuration; with no camera no
// session is ever built from it.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class SessionConfig {
    private SessionConfig() {
    }

    public static final class Builder {
        private final List<CameraCaptureCallback> callbacks = new ArrayList<>();

        public boolean removeCameraCaptureCallback(CameraCaptureCallback callback) {
            return callbacks.remove(callback);
        }
    }

    /** An output of the session; the app's merged comparator sorts them by surface container class. */
    public abstract static class OutputConfig {
        public abstract DeferrableSurface getSurface();
    }
}
