package unnamed;

import androidx.camera.core.ForwardingImageProxy;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.imagecapture.TakePictureManagerImpl;

/**
 * Counts down open images; the reader proxy is closed only after closing was requested and the
 * last image has been released.
 */
public final class SafeImageCloseListener implements ForwardingImageProxy.OnImageCloseListener {
    public final SafeCloseImageReaderProxy proxy;

    public SafeImageCloseListener(SafeCloseImageReaderProxy safeCloseImageReaderProxy) {
        this.proxy = safeCloseImageReaderProxy;
    }

    @Override // androidx.camera.core.ForwardingImageProxy.OnImageCloseListener
    public final void f(ForwardingImageProxy forwardingImageProxy) {
        SafeCloseImageReaderProxy safeCloseImageReaderProxy = this.proxy;
        TakePictureManagerImpl takePictureManagerImpl;
        // The decrement, the close check and the read of f all happen under one lock, so two
        // closes cannot race on the count.
        synchronized (safeCloseImageReaderProxy.a) {
            int remaining = safeCloseImageReaderProxy.b - 1;
            safeCloseImageReaderProxy.b = remaining;
            if (safeCloseImageReaderProxy.c && remaining == 0) {
                safeCloseImageReaderProxy.close();
            }
            takePictureManagerImpl = safeCloseImageReaderProxy.f;
        }
        // The manager is called outside the lock, which avoids calling foreign code while holding
        // it.
        if (takePictureManagerImpl != null) {
            takePictureManagerImpl.f(forwardingImageProxy);
        }
    }
}
