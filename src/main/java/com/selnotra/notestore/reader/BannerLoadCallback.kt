package com.selnotra.notestore.reader

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

/**
 * Reader banner load callback.
 *
 * Both results are handled on the UI thread.
 */
internal class BannerLoadCallback(
    private val activity: ReaderActivity,
) : AdLoadCallback<BannerAd> {

    override fun onAdLoaded(ad: BannerAd) {
        // Load results may arrive off the main thread, so view work is posted to the UI thread.
        activity.runOnUiThread { activity.showLoadedBannerAd() }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // A failed load finishes through the activity on the UI thread as well.
        activity.runOnUiThread { activity.finishAfterBannerAdFailure() }
    }

}
