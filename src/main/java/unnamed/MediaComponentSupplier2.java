package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.base.Supplier;

/**
 * Supplier selected by kind: 0 builds a media source factory reflectively from a class, and other
 * values return the stored renderers factory.
 */
public final class MediaComponentSupplier2 implements Supplier {
    public final Object object;
    public final byte kind;

    public MediaComponentSupplier2(Object obj, byte b) {
        this.kind = b;
        this.object = obj;
    }

    @Override
    public final Object get() {
        byte b = this.kind;
        Object obj = this.object;
        switch (b) {
            case 0:
                int i = DefaultMediaSourceFactory.l;
                try {
                    // A public no-argument constructor is required; any reflective failure becomes
                    // an IllegalStateException.
                    return (MediaSource.Factory) ((Class) obj).getConstructor(new Class[0]).newInstance(new Object[0]);
                } catch (Exception e) {
                    ThrowHelpers.throwIllegalState(e);
                    return null;
                }
            default:
                short s = ExoPlayer.Builder.o;
                return (RenderersFactory) obj;
        }
    }
}
