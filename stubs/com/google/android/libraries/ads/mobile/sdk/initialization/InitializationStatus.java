// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): initialization result; no mediation adapters here.
package com.google.android.libraries.ads.mobile.sdk.initialization;

import java.util.Collections;
import java.util.Map;

public final class InitializationStatus {
    /**
     * Always empty here, while the SDK lists each mediation adapter.
     */
    public Map<String, Object> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
