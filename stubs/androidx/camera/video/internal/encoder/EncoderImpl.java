// Stands in for CameraX (androidx.camera, not served here): the video encoder; only the two state flags the app's merged runnable reads and sets. No encoder runs here.
package androidx.camera.video.internal.encoder;

public class EncoderImpl {
    /** Set when the end of the stream has been signalled. */
    public boolean g;
    /** Set while the encoder is stopped. */
    public boolean f;
}
