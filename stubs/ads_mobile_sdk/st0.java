// Stands in for ads_mobile_sdk.st0, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

import java.io.IOException;

/** A stored file that could not be read or parsed. */
public class st0 extends IOException {
    public st0(IOException cause) {
        super(cause);
    }
}
