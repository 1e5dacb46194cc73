package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Relays a child source's timeline change to the composite source together with the key that
 * identifies the child.
 */
public final class CompositeSourceCaller implements MediaSource.MediaSourceCaller {
    public final CompositeMediaSource owner;
    public final Object key;

    public CompositeSourceCaller(CompositeMediaSource compositeMediaSource, Object obj) {
        this.owner = compositeMediaSource;
        this.key = obj;
    }

    @Override // androidx.media3.exoplayer.source.MediaSource.MediaSourceCaller
    public final void a(BaseMediaSource baseMediaSource, Timeline timeline) {
        this.owner.h0(this.key, baseMediaSource, timeline);
    }
}
