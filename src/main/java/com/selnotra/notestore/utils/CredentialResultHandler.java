/*
 * Acts on the result of the device-credential check. Only RESULT_OK, with an activity that
 * ParentalPinUi still reports alive, clears the stored PIN lock state and opens the PIN sheet in
 * create mode, handing the same callback to ParentalPinSuccessCallback with kind 4.
 */
package com.selnotra.notestore.utils;

import android.app.Activity;

import com.selnotra.notestore.R;

import unnamed.ParentalPinSuccessCallback;

/**
 * Waits for the device-credential check of a "Forgot PIN" (request 7193, kept in
 * ParentalPinUi.sPendingResult): once the owner of the device confirmed, a new PIN is created.
 */
public final class CredentialResultHandler {
    public final Activity activity;
    public final ParentalPinUi.Callback callback;
    public final byte kind;

    public CredentialResultHandler(Activity activity, ParentalPinUi.Callback callback, byte kind) {
        this.activity = activity;
        this.callback = callback;
        this.kind = kind;
    }

    public void onResult(int resultCode) {
        if (resultCode != Activity.RESULT_OK || !ParentalPinUi.isActivityAlive(activity)) return;
        // Runs before the sheet opens, so the new PIN is made with the stored lock state already
        // cleared.
        ParentalPinStore.clearLockState(activity);
        ParentalPinUi.showPinSheet(activity, R.string.pin_create_title, R.string.pin_create_subtitle, ParentalPinUi.Mode.CREATE, false,
                new ParentalPinSuccessCallback(activity, callback, (byte) 4));
    }
}
