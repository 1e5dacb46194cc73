package unnamed;

import android.media.MediaCodec;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter;

/**
 * Adapts the platform MediaCodec callback to the adapter's listener interface.
 */
public final class FrameRenderedForwarder implements MediaCodec.OnFrameRenderedListener {
    public final MediaCodecAdapter.OnFrameRenderedListener listener;

    /**
     * The adapter argument is accepted but not kept.
     */
    public FrameRenderedForwarder(SynchronousMediaCodecAdapter adapter, MediaCodecAdapter.OnFrameRenderedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long j, long j2) {
        // Only the presentation time is passed on; the codec and the second timestamp are dropped.
        this.listener.a(j);
    }
}
