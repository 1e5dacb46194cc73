// Stands in for the Google Mobile Ads SDK, legacy API (com.google.android.gms.ads): initialization callback.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
