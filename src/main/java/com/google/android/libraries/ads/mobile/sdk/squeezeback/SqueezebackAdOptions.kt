package com.google.android.libraries.ads.mobile.sdk.squeezeback

/** Used when showing an ad enabling the configuration of certain behavior. */
public class SqueezebackAdOptions
/**
 * The constructor is private, so instances only come from Builder. A null fallbackBackgroundColor
 * means no fallback color was set.
 */
private constructor(public val fallbackBackgroundColor: Int?) {
  /** An [SqueezebackAdOptions] builder. */
  public class Builder {
    private var fallbackBackgroundColor: Int? = null

    /**
     * Sets the fallback background color to display when the ad is not ready.
     *
     * @param fallbackBackgroundColor The fallback background color to display while the ad is
     *   loading. Must be a valid color integer, e.g. `Color.RED`.
     */
    public fun setFallbackBackgroundColor(fallbackBackgroundColor: Int?): Builder = apply {
      // Passing null clears any color set earlier, so the last call wins.
      this.fallbackBackgroundColor = fallbackBackgroundColor
    }

    /** Creates and returns an instance of [SqueezebackAdOptions]. */
    public fun build(): SqueezebackAdOptions = SqueezebackAdOptions(fallbackBackgroundColor)
  }
}
