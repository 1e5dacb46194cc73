package com.selnotra.notestore.utils;

import android.app.Activity;

import unnamed.CallbackAdapter;

/** Keeps the caller's callback and activity for the biometric gate and its PIN fallback. */
class PinBiometricResult implements ParentalBiometric.Result {

    public final CallbackAdapter callback;

    public final Activity activity;

    public PinBiometricResult(final CallbackAdapter callback, final Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }
}
