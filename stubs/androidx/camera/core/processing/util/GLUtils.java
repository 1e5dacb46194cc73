// Stands in for CameraX (androidx.camera, not served here): the GL checks of the surface processor.
package androidx.camera.core.processing.util;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GLUtils {
    public enum InputFormat { UNKNOWN, DEFAULT, YUV }

    public static void checkInitializedOrThrow(AtomicBoolean initialized, boolean shouldInitialized) {
        if (initialized.get() != shouldInitialized) {
            throw new IllegalStateException(shouldInitialized ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
        }
    }

    public static void checkGlThreadOrThrow(Thread thread) {
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Method call must be called on the GL thread.");
        }
    }

    public static void d(AtomicBoolean initialized, boolean shouldInitialized) {
        checkInitializedOrThrow(initialized, shouldInitialized);
    }

    public static void c(Thread thread) {
        checkGlThreadOrThrow(thread);
    }

    /** Creates a texture; there is no GL context here, so none is made. */
    public static int g() {
        throw new IllegalStateException("No GL context.");
    }
}
