// Stands in for CameraX (androidx.camera, not served here): the GL renderer of the dual surface processor (two input textures); never initialized here.
package androidx.camera.core.processing.concurrent;

import androidx.camera.core.processing.OpenGlRenderer;

public final class DualOpenGlRenderer extends OpenGlRenderer {
    /** The primary and secondary input texture names. */
    public int n;
    public int o;
}
