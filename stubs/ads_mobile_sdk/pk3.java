// Stands in for ads_mobile_sdk.pk3, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;

/** Keeps the pending task sources of an ad request, guarded by its lock. */
public class pk3 {
    public final Object f = new Object();
    public final Set<TaskCompletionSource<?>> e = new HashSet<>();
}
