// Stands in for CameraX (androidx.camera, not served here): an image reader that pairs images with capture
// metadata; no camera fills it, so it never has an image.
package androidx.camera.core;

public class MetadataImageReader implements androidx.camera.core.impl.ImageReaderProxy {
    public final Object mLock = new Object();
    public int mUnAcquiredAvailableImageCount;

    /** acquireLatestImage: there is none. */
    @Override
    public ImageProxy b() {
        return null;
    }

    /** Takes the reader's next image; with no camera there is none. */
    public void imageIncoming(androidx.camera.core.impl.ImageReaderProxy imageReader) {
    }
}
