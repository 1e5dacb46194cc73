// Stands in for CameraX (androidx.camera, not served here): one capture request in flight in the take-picture pipeline.
package androidx.camera.core.imagecapture;

import com.google.common.util.concurrent.ListenableFuture;

public class RequestWithCallback {
    /** The request this callback belongs to. */
    public TakePictureRequest mTakePictureRequest;
    /** Set once the request is aborted; its results are then dropped. */
    public boolean mIsAborted;
    /** Done once onImageCaptured() has run. */
    public ListenableFuture<Void> mCaptureFuture;

    /** Marks the request complete; no camera runs here, so nothing waits on it. */
    public void markComplete() {
    }
}
