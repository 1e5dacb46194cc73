package com.google.android.libraries.ads.mobile.sdk.squeezeback

import ads_mobile_sdk.d21
import ads_mobile_sdk.dp1
import ads_mobile_sdk.e21
import ads_mobile_sdk.gr
import ads_mobile_sdk.hr
import ads_mobile_sdk.i53
import ads_mobile_sdk.nt3
import ads_mobile_sdk.ot3
import ads_mobile_sdk.vh0

import android.app.Activity

import com.google.android.libraries.ads.mobile.sdk.common.Ad
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadResult

import kotlin.jvm.JvmStatic

/**
 * Represents the properties and functions for a Google mobile ads squeezeback ad.
 *
 * Use [SqueezebackAd.load] to create the [SqueezebackAd] instance.
 */
public interface SqueezebackAd : Ad {

  /** Sets the [SqueezebackAdEventCallback] for when the ad has animating events. */
  public var adEventCallback: SqueezebackAdEventCallback

  /** Shows the squeezeback ad associated with this instance in the [Activity]. */
  public fun show(activity: Activity)

  /**
   * Shows the squeezeback ad associated with this instance in the [Activity] with the given
   * [SqueezebackAdOptions].
   */
  public fun show(activity: Activity, options: SqueezebackAdOptions)

  /** Hides the squeezeback ad associated with this instance. */
  public fun hide()

  public companion object {

    /**
     * Loads an [SqueezebackAd] using the specified [SqueezebackAdRequest] and [AdLoadCallback].
     */
    @JvmStatic
    public fun load(adRequest: SqueezebackAdRequest, adLoadCallback: AdLoadCallback<SqueezebackAd>) {
      // Both SDK singletons must be present before loading
      a.e!!
      // The `!!` on each singleton throws NullPointerException if the SDK has not been set up, so
      // loading fails before any request is built.
      e21.a!!
      val adLoader = ((d21.a() as vh0).H3.get() as i53).a(adRequest)
      val adLoadExecutor = (d21.a() as vh0).D3.get() as dp1
      // Loading is handed to the executor, so adLoadCallback is invoked later, not before this
      // method returns.
      adLoadExecutor.a(ot3(adLoader, adLoadCallback, null))
    }

    /**
     * Loads an [SqueezebackAd] using the provided [SqueezebackAdRequest].
     *
     * This method suspends until the ad loading process is complete.
     *
     * @param adRequest The [SqueezebackAdRequest] to be loaded.
     * @return The [AdLoadResult] containing the loaded [SqueezebackAd] or an error result.
     */
    public suspend fun load(adRequest: SqueezebackAdRequest): AdLoadResult<SqueezebackAd> {
      // Both SDK singletons must be present before loading
      a.e!!
      // The same initialization precondition as the callback overload applies here.
      e21.a!!
      val adLoader = ((d21.a() as vh0).H3.get() as i53).a(adRequest)
      val adLoadTask = nt3(adLoader)
      val loadBlock = gr(adLoadTask, null)
      // Unlike the callback overload, this suspends the caller until the load finishes. It then
      // returns either the ad or an error result.
      return hr.a.b(adLoader, loadBlock)
    }
  }
}
