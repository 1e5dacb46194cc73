// Stands in for CameraX (androidx.camera, not served here): a surface handed to a processor; nothing holds one here.
package androidx.camera.core;

public interface SurfaceOutput {
    void close();
}
