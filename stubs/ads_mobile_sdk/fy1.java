// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): a holder of the SDK's coroutine scope.
package ads_mobile_sdk;

import kotlinx.coroutines.CoroutineScope;

public interface fy1 {
    CoroutineScope get();
}
