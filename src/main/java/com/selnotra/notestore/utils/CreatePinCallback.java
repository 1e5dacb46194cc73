package com.selnotra.notestore.utils;

import android.app.Activity;

import com.selnotra.notestore.R;

import unnamed.AccountDeleteListener;
import unnamed.SettingActivityCallback;

/**
 * Runs after the old PIN is verified and opens the sheet for the new PIN in CREATE mode; the final
 * result goes through AccountDeleteListener.
 */
public final class CreatePinCallback implements ParentalPinUi.Callback {
    public final Activity activity;
    public final SettingActivityCallback resultCallback;

    public CreatePinCallback(Activity activity,
                             SettingActivityCallback resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess() {
        Activity a = activity;
        ParentalPinUi.showPinSheet(a,
                R.string.pin_create_title,
                R.string.pin_create_subtitle,
                ParentalPinUi.Mode.CREATE,
                false,
                new AccountDeleteListener(a, resultCallback, (byte) 13));
    }
}
