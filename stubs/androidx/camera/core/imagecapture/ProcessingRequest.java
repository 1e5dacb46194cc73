// Stands in for CameraX (androidx.camera, not served here): one capture being processed; with no camera none is made.
package androidx.camera.core.imagecapture;

public class ProcessingRequest {
    /** The capture's callback. */
    public RequestWithCallback mCallback;
}
