// Stands in for CameraX (androidx.camera, not served here): a capture session's configuration; only the output config the app's merged comparator sorts by surface container class.
package androidx.camera.core.impl;

public final class SessionConfig {
    private SessionConfig() {}

    public abstract static class OutputConfig {
        public abstract DeferrableSurface getSurface();
    }
}
