/*
 * Handles the server's reply to a password reset started from the PIN sheet. It holds the
 * activity, the submit button, the sheet and the caller's callback until the reply arrives. Both
 * outcomes first make sure the activity is still alive, then re-enable the submit button. On error
 * it only shows a toast. On success it closes the sheet, clears the stored failure lock and opens
 * a new sheet in create mode.
 */
package com.selnotra.notestore.utils;

import android.app.Activity;
import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.networks.RestApiCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import unnamed.ParentalPinSuccessCallback;

/** Handles the reply to a password reset requested from the PIN sheet, then offers to create a new PIN. */
class ForgotPinResetCallback implements RestApiCallback {

    public final Activity activity;
    public final View submitBtn;
    public final BottomSheetDialog dlg;
    public final ParentalPinUi.Callback cb;

    public ForgotPinResetCallback(final Activity activity, final View submitBtn, final BottomSheetDialog dlg,
            final ParentalPinUi.Callback cb) {
        this.activity = activity;
        this.submitBtn = submitBtn;
        this.dlg = dlg;
        this.cb = cb;
    }

    @Override
    public final void onApiError(int code, Object error) {
        // The reply can arrive after the activity has finished. In that case it returns early so
        // no view or toast is touched.
        if (!ParentalPinUi.isActivityAlive(activity)) {
            return;
        }
        submitBtn.setEnabled(true);
        ParentalPinUi.showToast(R.string.err_unable_to_reset_password, activity);
    }

    @Override
    public final void onSuccess(int code, Object data) {
        if (!ParentalPinUi.isActivityAlive(activity)) {
            return;
        }
        submitBtn.setEnabled(true);
        // The old sheet is dismissed first, so only the create-PIN sheet is on screen afterwards.
        ParentalPinUi.dismissSafely(dlg);
        // Clearing the lock before the create sheet opens means the new PIN starts with zero
        // failures and no lock time.
        ParentalPinStore.clearLockState(activity);
        // allowForgot is false here, so the new sheet shows no forgot link. The caller's callback
        // is wrapped in ParentalPinSuccessCallback with tag 4.
        ParentalPinUi.showPinSheet(activity, R.string.pin_create_title, R.string.pin_create_subtitle, ParentalPinUi.Mode.CREATE, false,
                new ParentalPinSuccessCallback(activity, cb, (byte) 4));
    }
}
