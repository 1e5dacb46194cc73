// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): an ad's in-app browser page; it holds its coroutine scope.
package ads_mobile_sdk;

import android.net.Uri;

import kotlinx.coroutines.CoroutineScope;

public class qm0 {
    public static Uri q;
    public CoroutineScope b;
}
