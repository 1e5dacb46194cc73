// Stands in for CameraX video (androidx.camera.video, not served here): the media encoder; without a camera none is made, only the fields the app's merged runnables read and set.
package androidx.camera.video.internal.encoder;

import android.util.Range;

public class EncoderImpl {
    public static final Range<Long> j = new Range<>(0L, Long.MAX_VALUE);

    /** Set when the end of the stream has been signalled. */
    public boolean g;
    /** Set while the encoder is stopped. */
    public boolean f;

    /** Reports an encoder error to its callback; no encoder runs here. */
    public void e(String message, int errorCode, Throwable cause) {
    }
}
