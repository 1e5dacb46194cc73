// Stands in for ads_mobile_sdk.jt0, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

import java.util.concurrent.atomic.AtomicReference;

/** The SDK's fallback initialisation task: its init hook and its method provider. */
public final class jt0 {
    public final AtomicReference<l02> b = new AtomicReference<>();
    public final AtomicReference<a> c = new AtomicReference<>();
}
