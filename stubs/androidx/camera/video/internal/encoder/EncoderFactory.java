// Stands in for CameraX (androidx.camera, not served here): makes a recording's encoders; with no camera nothing is recorded.
package androidx.camera.video.internal.encoder;

public interface EncoderFactory {
}
