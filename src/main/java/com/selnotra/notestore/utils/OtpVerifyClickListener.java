package com.selnotra.notestore.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selnotra.notestore.BookBoard;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class OtpVerifyClickListener implements View.OnClickListener {
    public final EditText pinInput;
    public final View verifyButton;
    public final String otpSessionId;
    public final Activity activity;
    public final BottomSheetDialog sheet;
    public final ParentalPinUi.Callback callback;

    public OtpVerifyClickListener(EditText pinInput, View verifyButton,
                                  String otpSessionId, Activity activity,
                                  BottomSheetDialog sheet,
                                  ParentalPinUi.Callback callback) {
        this.pinInput = pinInput;
        this.verifyButton = verifyButton;
        this.otpSessionId = otpSessionId;
        this.activity = activity;
        this.sheet = sheet;
        this.callback = callback;
    }

    /**
     * Ignores taps while the input is empty; otherwise it disables the button to block duplicate
     * verification requests, and the response handler decides what happens next.
     */
    @Override
    public void onClick(View v) {
        SoftHaptics.pulseViewSoft(v);
        // Only the input is null-checked; a null verifyButton would throw once the input text is
        // non-empty.
        String otp = pinInput != null
                ? pinInput.getText().toString().trim()
                : "";
        if (TextUtils.isEmpty(otp)) return;

        verifyButton.setEnabled(false);

        BookBoard.instance
                .getRestApi()
                .verifyOTP(otpSessionId, otp,
                        new ForgotPinResetCallback(activity, verifyButton, sheet, callback));
    }
}
