// Stands in for ads_mobile_sdk.a72, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

/** An ad's view container and whether it was destroyed. */
public class a72 {
    public FrameLayout c;
    public final AtomicBoolean d = new AtomicBoolean();
}
