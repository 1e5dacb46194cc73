// Stands in for CameraX (androidx.camera, not served here): the GL renderer of the surface processor; with no camera it is never initialized, so the GL checks throw before it changes.
package androidx.camera.core.processing;

import androidx.camera.core.processing.util.GLUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OpenGlRenderer {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public Thread c;
    public GLUtils.InputFormat l = GLUtils.InputFormat.UNKNOWN;
    public Object m;

    public void k(Object program) {
    }
}
