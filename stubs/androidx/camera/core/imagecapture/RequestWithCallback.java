// Stands in for CameraX (androidx.camera, not served here): one capture request in flight in the take-picture pipeline.
package androidx.camera.core.imagecapture;

public class RequestWithCallback {
}
