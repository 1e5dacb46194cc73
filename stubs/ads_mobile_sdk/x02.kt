// Stands in for ads_mobile_sdk.x02, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it):
// the coroutine body that reports a denied permission prompt to its callback; no ad loads here, so it reports nothing.
package ads_mobile_sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class x02(
    @JvmField val a: z02,
    @JvmField val b: d61,
    @JvmField val c: String,
    d: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = Unit
}
