// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): the SDK's coroutine launcher; no ad work is ever started here.
package ads_mobile_sdk;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class f34 {
    private f34() {
    }

    public static Object a(CoroutineScope scope, CoroutineContext context, Function2<?, ?, ?> block, int flags) {
        return null;
    }
}
