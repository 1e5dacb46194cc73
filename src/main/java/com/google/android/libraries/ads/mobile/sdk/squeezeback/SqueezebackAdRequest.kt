package com.google.android.libraries.ads.mobile.sdk.squeezeback

import android.os.Bundle

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.BaseAdRequestBuilder

import unnamed.CallbackDispatcher

/** A [SqueezebackAdRequest] used to load an [SqueezebackAd]. */
public class SqueezebackAdRequest
private constructor(
  adUnitId: String,
  keywords: LinkedHashSet<String>?,
  contentUrl: String?,
  customTargeting: LinkedHashMap<String, String>?,
  mediationExtras: Bundle?,
  neighboringContentUrls: HashSet<String>?,
  testDeviceIds: HashSet<String>?,
  extras: LinkedHashMap<String, String>?,
  requestAgent: String?,
  requestId: String?,
  expiryTimeMillis: Long,
  isTestRequest: Boolean,
) :
  AdRequest(
    adUnitId,
    keywords,
    contentUrl,
    customTargeting,
    mediationExtras,
    neighboringContentUrls,
    testDeviceIds,
    extras,
    requestAgent,
    requestId,
    expiryTimeMillis,
    isTestRequest,
  ) {

  /** A builder for an [SqueezebackAdRequest]. */
  public class Builder(adUnitId: String) : BaseAdRequestBuilder<Builder>(adUnitId) {

    /**
     * Returns this concrete Builder so that the chained setters inherited from
     * BaseAdRequestBuilder keep the subclass type.
     */
    override fun self(): Builder {
      return this
    }

    /** Creates and returns an instance of [SqueezebackAdRequest]. */
    public fun build(): SqueezebackAdRequest =
      SqueezebackAdRequest(
        b() ?: CallbackDispatcher.throwIllegalArgument("Ad unit ID cannot be null."),
        c(),
        d(),
        e(),
        f(),
        g(),
        h(),
        a(),
        j(),
        k(),
        i(),
        l(),
      )
  }
}
