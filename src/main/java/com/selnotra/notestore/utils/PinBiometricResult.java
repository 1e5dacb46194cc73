/*
 * Keeps the caller's callback and activity together so showBiometricVerify's prompt callback can
 * report success or reopen the PIN sheet on the same activity. Both are final, set once and not
 * null-checked.
 */
package com.selnotra.notestore.utils;

import android.app.Activity;

/** Keeps the caller's callback and activity for the biometric gate and its PIN fallback. */
class PinBiometricResult implements ParentalBiometric.Result {

    public final ParentalPinUi.Callback callback;

    public final Activity activity;

    public PinBiometricResult(final ParentalPinUi.Callback callback, final Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }
}
