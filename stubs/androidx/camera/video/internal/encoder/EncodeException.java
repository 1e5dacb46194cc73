// Stands in for CameraX video (androidx.camera.video, not served here): an encoding failure.
package androidx.camera.video.internal.encoder;

public class EncodeException extends Exception {
    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
