// Stands in for ads_mobile_sdk.fs3, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the latest collected signal. */
public class fs3 {
    public final AtomicReference<zr3> f = new AtomicReference<>();
}
