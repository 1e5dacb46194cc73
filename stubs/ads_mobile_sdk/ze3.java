// Stands in for an obfuscated class of the Google Mobile Ads next-generation SDK (not served here):
// the one member the app's merged touch and click listeners set, a "clicked" flag.
package ads_mobile_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ze3 {
    public final AtomicBoolean g = new AtomicBoolean(false);
}
