package unnamed;

import android.content.Context;

import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.text.DefaultSubtitleParserFactory;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;

/**
 * Supplies one media component per kind; every call builds a new instance except the bandwidth
 * meter, which is shared.
 */
public final class MediaComponentSupplier implements Supplier {

    public final byte kind;
    public final Context context;

    public MediaComponentSupplier(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0:
                return AudioManagerCompat.b(context);
            case 1:
                short s = ExoPlayer.Builder.o;
                return new DefaultRenderersFactory(context);
            case 2:
                short s2 = ExoPlayer.Builder.o;
                DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                // Sets a subtitle parser factory on the extractors before they are handed to the
                // media source factory.
                defaultExtractorsFactory.b = new DefaultSubtitleParserFactory();
                return new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context), defaultExtractorsFactory);
            case 3:
                short s3 = ExoPlayer.Builder.o;
                Object selectorState = DefaultTrackSelector.k;
                AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
                // Uses the default parameters with adaptive track selection.
                DefaultTrackSelector.Parameters parameters = DefaultTrackSelector.Parameters.F0;
                return new DefaultTrackSelector(parameters, factory, context);
            default:
                short s4 = ExoPlayer.Builder.o;
                ImmutableList immutableList = DefaultBandwidthMeter.q;
                DefaultBandwidthMeter bandwidthMeter;
                // lazily create the shared bandwidth meter
                synchronized (DefaultBandwidthMeter.class) {
                    bandwidthMeter = DefaultBandwidthMeter.w;
                    if (bandwidthMeter == null) {
                        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context);
                        bandwidthMeter = DefaultBandwidthMeter.w = new DefaultBandwidthMeter(builder.a, builder.b);
                    }
                }
                return bandwidthMeter;
        }
    }
}
