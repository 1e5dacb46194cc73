package com.google.android.libraries.ads.mobile.sdk.squeezeback

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError

/**
 * This class can be implemented to have callbacks invoked for an [SqueezebackAd]'s sequential events.
 */
public interface SqueezebackAdEventCallback : AdEventCallback {

  /** Called when the squeezeback ad successfully showed. */
  public fun onAdShown() {}

  /** Called when the squeezeback ad has hidden. */
  public fun onAdHidden() {}

  /** Called when the squeezeback ad failed to show. */
  public fun onAdFailedToShow(error: FullScreenContentError) {}
}
