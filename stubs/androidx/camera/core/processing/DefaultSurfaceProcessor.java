// Stands in for CameraX (androidx.camera, not served here): the default surface processor; with no camera it never gets a surface.
package androidx.camera.core.processing;

public final class DefaultSurfaceProcessor {
    public final OpenGlRenderer a = new OpenGlRenderer();
    public boolean i;

    public void c() {
    }
}
