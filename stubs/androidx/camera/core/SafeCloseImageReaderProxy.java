// Stands in for CameraX (androidx.camera, not served here): an image reader that closes once its last image is closed.
// No camera delivers images here, so there is never a reader to release.
package androidx.camera.core;

public class SafeCloseImageReaderProxy implements androidx.camera.core.impl.ImageReaderProxy {
    /** acquireLatestImage: no camera fills the reader, so there is none. */
    @Override
    public ImageProxy b() {
        return null;
    }

    /** safeClose: closes the reader once no image is open. */
    public void f() {
    }
}
