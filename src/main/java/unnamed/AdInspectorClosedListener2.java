package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdInspectorError;
import com.google.android.libraries.ads.mobile.sdk.common.OnAdInspectorClosedListener;

/**
 * Closing the ad inspector has no effect, and any error passed in is ignored.
 */
public final class AdInspectorClosedListener2 implements OnAdInspectorClosedListener {
    public final void onAdInspectorClosed(AdInspectorError adInspectorError) {
    }
}
