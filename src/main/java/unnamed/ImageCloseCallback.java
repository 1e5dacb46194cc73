package unnamed;

import androidx.camera.common.ImageWrapper;
import androidx.camera.core.ForwardingImageProxy;
import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.ImageProxy;

/**
 * Both branches run the same close, so classId has no effect on what happens when the forwarded
 * image closes.
 */
public final class ImageCloseCallback implements ForwardingImageProxy.OnImageCloseListener {
    public final byte classId;
    public final ImageProxy image;
    public final ImageProxy wrappedImage;

    public ImageCloseCallback(ImageProxy imageProxy, ImageProxy imageProxy2, byte b) {
        this.classId = b;
        this.image = imageProxy;
        this.wrappedImage = imageProxy2;
    }

    @Override // androidx.camera.core.ForwardingImageProxy.OnImageCloseListener
    public final void f(ForwardingImageProxy forwardingImageProxy) {
        int i = this.classId;
        // The close goes to wrappedImage, not to the proxy passed in or to the image field.
        ImageWrapper imageWrapper = this.wrappedImage;
        switch (i) {
            case 0: {
                int utilState = ImageProcessingUtil.a;
                imageWrapper.close();
                return;
            }
            default: {
                int utilState = ImageProcessingUtil.a;
                imageWrapper.close();
                return;
            }
        }
    }
}
