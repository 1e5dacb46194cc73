// Stands in for ads_mobile_sdk.c11, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged click dispatcher calls; no ad is ever shown here, so nothing creates these.
package ads_mobile_sdk;

import kotlin.reflect.KProperty;

/** An ad overlay that can be closed. */
public class c11 {
    public static final KProperty<?>[] E = new KProperty<?>[0];

    /** Closes the overlay for the given reason; there is no overlay here. */
    public void a(pz reason) {
    }
}
