// Stands in for the Google Mobile Ads SDK, legacy API (com.google.android.gms.ads): banner sizes.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The anchored adaptive size for [width] dp: about an eighth of the width, 50..90 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores the context here, so the height comes from the width alone (360 dp gives 45,
        // raised to 50), while the SDK also weighs the device's screen.
        return new AdSize(width, Math.max(50, Math.min(90, width / 8)));
    }
}
