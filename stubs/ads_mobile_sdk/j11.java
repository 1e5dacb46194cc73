// Stands in for ads_mobile_sdk.j11, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Asks the Play services ad module for its version; no module answers here, so the queue stays empty. */
public class j11 {
    public final BlockingQueue<Object> d = new LinkedBlockingQueue<>();

    public j11(Context context, String packageName, String versionCode) {
    }
}
