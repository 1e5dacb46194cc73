// Stands in for ads_mobile_sdk.z02, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it):
// the owner of an ad's permission prompt with the coroutine scope its reports run in. No ad loads here, so nothing creates it.
package ads_mobile_sdk;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public class z02 {
    public final CoroutineScope d = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
}
