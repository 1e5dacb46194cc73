// Stands in for CameraX (androidx.camera, not served here): one camera frame.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getWidth();

    int getHeight();

    Image getImage();

    /** The frame's metadata; no camera delivers a frame here, so it is never asked for. */
    default ImageInfo getImageInfo() {
        // Rotation is always 0 here, whereas a CameraX ImageProxy gives each frame's own metadata.
        return () -> 0;
    }
}
