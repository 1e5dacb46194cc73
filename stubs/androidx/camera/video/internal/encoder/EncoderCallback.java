// Stands in for CameraX video (androidx.camera.video, not served here): an encoder's callback; no encoder runs here.
package androidx.camera.video.internal.encoder;

public interface EncoderCallback {
    void onEncodeError(EncodeException e);
}
