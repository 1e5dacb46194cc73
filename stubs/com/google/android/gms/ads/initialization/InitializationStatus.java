// Stands in for the Google Mobile Ads SDK, legacy API (com.google.android.gms.ads): initialization result; no mediation adapters here.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public final class InitializationStatus {
    public Map<String, Object> getAdapterStatusMap() {
        // Always empty in this stub, while the SDK gives one status per adapter.
        return Collections.emptyMap();
    }
}
