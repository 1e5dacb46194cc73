// Stands in for CameraX video (androidx.camera.video, not served here): the media encoder; without a camera none is made.
package androidx.camera.video.internal.encoder;

import android.util.Range;

public final class EncoderImpl {
    public static final Range<Long> j = new Range<>(0L, Long.MAX_VALUE);

    private EncoderImpl() {
    }
}
