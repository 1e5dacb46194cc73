package unnamed

import ads_mobile_sdk.uz3
import android.content.Context

/** Ad callback whose interstitial ad is never initialized; invoking it always fails. */
class InterstitialAdStub : uz3 {
    override fun a(context: Context) {
        // Always throws; a caller of a must catch UninitializedPropertyAccessException or crash.
        throw UninitializedPropertyAccessException("lateinit property interstitialAd has not been initialized")
    }
}
