// Stands in for CameraX (androidx.camera, not served here): the GL renderer of the surface processor; with no camera it is never initialized, so the GL checks throw before it changes.
package androidx.camera.core.processing;

import android.view.Surface;

import androidx.camera.core.processing.util.GLUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class OpenGlRenderer {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public Thread c;
    public GLUtils.InputFormat l = GLUtils.InputFormat.UNKNOWN;
    /** The input texture name. */
    public int m;

    public void k(Object program) {
    }

    /** Sets up GL for the dynamic range (with one or two input textures); there is no GL context here. */
    public void e(androidx.camera.core.DynamicRange dynamicRange, boolean dualTextures) {
        throw new IllegalStateException("No GL context.");
    }

    /** Registers an output surface to draw into; nothing is drawn here. */
    public void g(Surface surface) {
    }

    /** Unregisters an output surface. */
    public void i(Surface surface, boolean releaseEglSurface) {
    }
}
