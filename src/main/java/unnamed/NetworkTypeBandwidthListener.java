package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.SlidingPercentile;

import com.google.common.base.Ascii;
import com.google.common.collect.ImmutableList;

import java.util.Locale;

// Resets the bandwidth estimate of the meter when the network type changes.
public final class NetworkTypeBandwidthListener implements NetworkTypeObserver.Listener {
    public final DefaultBandwidthMeter bandwidthMeter;

    public NetworkTypeBandwidthListener(DefaultBandwidthMeter defaultBandwidthMeter) {
        this.bandwidthMeter = defaultBandwidthMeter;
    }

    @Override
    public void a(int i) {
        DefaultBandwidthMeter defaultBandwidthMeter = this.bandwidthMeter;
        ImmutableList immutableList = DefaultBandwidthMeter.q;
        synchronized (defaultBandwidthMeter) {
            // Only resets when no type is recorded yet or the meter's f flag is set; otherwise the
            // first observed type sticks.
            int i2 = defaultBandwidthMeter.o;
            if (i2 == 0 || defaultBandwidthMeter.f) {
                // Skips a repeat of the same type unless the country code has not been resolved
                // yet.
                if (i2 != i || defaultBandwidthMeter.p == null) {
                    defaultBandwidthMeter.o = i;
                    // Types 0, 1 and 8 record the new type but keep the current estimate and
                    // samples.
                    if (i != 1 && i != 0 && i != 8) {
                        if (defaultBandwidthMeter.p == null) {
                            Context context = defaultBandwidthMeter.b;
                            String str = Util.a;
                            TelephonyManager telephonyManager;
                            String networkCountryIso;
                            // Prefers the network country from TelephonyManager; falls back to the
                            // default locale's country when there is no context, no service or an
                            // empty ISO code.
                            if (context != null && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                    && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                defaultBandwidthMeter.p = Ascii.e(networkCountryIso);
                            } else {
                                defaultBandwidthMeter.p = Ascii.e(Locale.getDefault().getCountry());
                            }
                        }
                        defaultBandwidthMeter.m = defaultBandwidthMeter.h(i);
                        long b = SystemClock.elapsedRealtime();
                        int i3 = defaultBandwidthMeter.h;
                        // Elapsed time is reported only when a transfer is in progress (h above
                        // zero); otherwise zero milliseconds.
                        int i4 = i3 > 0 ? (int) (b - defaultBandwidthMeter.i) : 0;
                        long j = defaultBandwidthMeter.j;
                        long j2 = defaultBandwidthMeter.m;
                        // Reports the bytes accumulated so far against the new estimate before the
                        // counters are cleared below.
                        defaultBandwidthMeter.i(j, i4, j2);
                        defaultBandwidthMeter.i = b;
                        defaultBandwidthMeter.j = 0L;
                        defaultBandwidthMeter.l = 0L;
                        defaultBandwidthMeter.k = 0L;
                        // Clearing the sliding percentile discards samples from the previous
                        // network so they no longer pull on the new estimate.
                        SlidingPercentile slidingPercentile = defaultBandwidthMeter.g;
                        slidingPercentile.a.clear();
                        slidingPercentile.c = -1;
                        slidingPercentile.d = 0;
                        slidingPercentile.e = 0;
                    }
                }
            }
        }
    }
}
