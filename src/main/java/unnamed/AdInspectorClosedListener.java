package unnamed;

import ads_mobile_sdk.f34;
import ads_mobile_sdk.qm0;
import ads_mobile_sdk.vl0;

import android.net.Uri;

import com.google.android.libraries.ads.mobile.sdk.common.AdInspectorError;
import com.google.android.libraries.ads.mobile.sdk.common.OnAdInspectorClosedListener;

public final class AdInspectorClosedListener implements OnAdInspectorClosedListener {

    public final qm0 adInspector;

    public AdInspectorClosedListener(qm0 adInspector) {
        this.adInspector = adInspector;
    }

    /**
     * A null error means the inspector closed normally and nothing is launched.
     */
    @Override
    public final void onAdInspectorClosed(AdInspectorError adInspectorError) {
        qm0 adInspector = this.adInspector;
        adInspector.getClass();
        Uri uri = qm0.q;
        if (adInspectorError != null) {
            f34.a(adInspector.b, null, new vl0(adInspector, adInspectorError, null), 3);
        }
    }
}
