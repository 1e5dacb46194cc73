package com.selnotra.notestore.utils;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnotra.notestore.R;

import unnamed.SettingActivityCallback;

public final class ChangePinClickListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;
    public final Activity activity;
    public final SettingActivityCallback resultCallback;

    public ChangePinClickListener(BottomSheetDialog sheet,
                                  Activity activity,
                                  SettingActivityCallback resultCallback) {
        this.sheet = sheet;
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    /**
     * Closes the current sheet first so that two sheets are never shown at once, then asks for the
     * existing PIN in CHANGE_VERIFY mode.
     */
    @Override
    public void onClick(View v) {
        SoftHaptics.pulseViewSoft(v);
        ParentalPinUi.dismissSafely(sheet);

        Activity a = activity;
        // Does not open a new sheet on a finishing or destroyed activity.
        if (!ParentalPinUi.isActivityAlive(a)) return;

        CreatePinCallback inner = new CreatePinCallback(a, resultCallback);
        ParentalPinUi.showPinSheet(a,
                R.string.pin_change_title,
                R.string.pin_change_subtitle,
                ParentalPinUi.Mode.CHANGE_VERIFY,
                true,
                inner);
    }
}
