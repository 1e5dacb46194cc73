package unnamed;

import androidx.camera.core.SafeCloseImageReaderProxy;

/**
 * Runs f() on the image reader.
 */
public final class ImageReaderCloser implements Runnable {
    public final byte kind;
    public final SafeCloseImageReaderProxy imageReader;

    public ImageReaderCloser(SafeCloseImageReaderProxy safeCloseImageReaderProxy, byte kind) {
        this.kind = kind;
        this.imageReader = safeCloseImageReaderProxy;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        SafeCloseImageReaderProxy safeCloseImageReaderProxy = this.imageReader;
        switch (kind) {
            case 0:
                safeCloseImageReaderProxy.f();
                return;
            case 1:
                // Kinds 1 and 2 accept a null reader and do nothing with it. Kinds 0, 3 and above
                // throw NullPointerException when the reader is null.
                if (safeCloseImageReaderProxy != null) {
                    safeCloseImageReaderProxy.f();
                    return;
                }
                return;
            case 2:
                if (safeCloseImageReaderProxy != null) {
                    safeCloseImageReaderProxy.f();
                    return;
                }
                return;
            case 3:
                safeCloseImageReaderProxy.f();
                return;
            default:
                safeCloseImageReaderProxy.f();
                return;
        }
    }
}
