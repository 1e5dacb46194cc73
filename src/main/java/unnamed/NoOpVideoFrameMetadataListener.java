package unnamed;

import android.media.MediaFormat;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;

/**
 * A frame metadata listener that ignores every frame.
 */
public final class NoOpVideoFrameMetadataListener implements VideoFrameMetadataListener {
    @Override
    public final void d(long j, long j2, Format format, MediaFormat mediaFormat) {
    }

}
