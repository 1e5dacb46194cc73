package com.google.android.libraries.ads.mobile.sdk.internal.signals

import com.google.gson.annotations.SerializedName

/** Wrapper class for Coarse Location */
internal data class CoarseLocation(
    @SerializedName("cllt") private var latitude: Double? = null,
    @SerializedName("cllg") private var longitude: Double? = null,
    @SerializedName("clts") private var timestamp: Long? = null,
    @SerializedName("clrd") private var radius: Float? = null,
)
