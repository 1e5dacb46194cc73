// Stands in for CameraX (androidx.camera, not served here): an image proxy whose image info can be set; with no camera none is made.
package androidx.camera.core;

public final class SettableImageProxy {
    public void close() {
    }
}
