// Stands in for ads_mobile_sdk.n74, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Follows the screen's unlock and off broadcasts. */
public class n74 extends BroadcastReceiver {
    public Context a;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
