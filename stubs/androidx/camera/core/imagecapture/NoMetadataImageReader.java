// Stands in for CameraX (androidx.camera, not served here): an image reader whose images carry no capture
// metadata; no camera fills it, so it never has an image.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;

public class NoMetadataImageReader implements androidx.camera.core.impl.ImageReaderProxy {
    /** acquireLatestImage: there is none. */
    @Override
    public ImageProxy b() {
        return null;
    }
}
