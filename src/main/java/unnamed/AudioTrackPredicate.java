package unnamed;

import android.os.Build;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.util.SpatializerWrapper;

import com.google.common.base.Predicate;
import com.google.common.collect.Ordering;

/**
 * Decides whether an audio format passes. It always passes when the A0 flag is off, when j is
 * true, or when the channel count is unknown (-1) or at most 2.
 */
public final class AudioTrackPredicate implements Predicate {
    public final DefaultTrackSelector.Parameters parameters;
    public final DefaultTrackSelector trackSelector;

    public AudioTrackPredicate(DefaultTrackSelector defaultTrackSelector, DefaultTrackSelector.Parameters parameters) {
        this.trackSelector = defaultTrackSelector;
        this.parameters = parameters;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object obj) {
        Format format = (Format) obj;
        Ordering ordering = DefaultTrackSelector.k;
        if (!this.parameters.A0) {
            return true;
        }
        DefaultTrackSelector defaultTrackSelector = this.trackSelector;
        Boolean bool = defaultTrackSelector.j;
        if (bool != null && bool.booleanValue()) {
            return true;
        }
        int i = format.J;
        if (i == -1 || i <= 2) {
            return true;
        }
        String str = format.p;
        if (str != null) {
            switch (str) {
                case "audio/eac3-joc":
                case "audio/ac3":
                case "audio/ac4":
                case "audio/eac3":
                    // For these Dolby MIME types, a device below API 32 or without an enabled
                    // spatializer lets the format pass.
                    if (Build.VERSION.SDK_INT < 32) {
                        return true;
                    }
                    SpatializerWrapper spatializerWrapper = defaultTrackSelector.h;
                    if (spatializerWrapper == null || !spatializerWrapper.b) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        // Otherwise it passes only on API 32 or higher, when the spatializer is available, enabled
        // and able to spatialize this format.
        if (Build.VERSION.SDK_INT >= 32) {
            SpatializerWrapper spatializerWrapper2 = defaultTrackSelector.h;
            if (spatializerWrapper2 != null && spatializerWrapper2.b && spatializerWrapper2.c() && defaultTrackSelector.h.d() && defaultTrackSelector.h.a(defaultTrackSelector.i, format)) {
                return true;
            }
        }
        return false;
    }
}
