// Stands in for CameraX (androidx.camera, not served here): the zero-shutter-lag frame buffer; it keeps no frame and
// closes each image it is given.
package androidx.camera.core.internal.utils;

import androidx.camera.core.ImageProxy;

public final class ZslRingBuffer {
    public void c(ImageProxy imageProxy) {
        imageProxy.close();
    }
}
