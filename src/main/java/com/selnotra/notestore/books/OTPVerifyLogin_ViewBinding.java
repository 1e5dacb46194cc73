package com.selnotra.notestore.books;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.google.android.material.button.MaterialButton;

/**
 * Same binding shape as the other OTP screen: four digit fields, confirm and resend sharing one
 * handler.
 */
public class OTPVerifyLogin_ViewBinding implements Unbinder {
    private OTPVerifyLogin target;

    /**
     * Retained only to detach the click listeners on unbind.
     */
    private View btnConfirmView;
    private View txtResendSmsView;

    public OTPVerifyLogin_ViewBinding(OTPVerifyLogin target) {
        // Requires the content view to be inflated first.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is captured by the listeners below, hence final.
     */
    public OTPVerifyLogin_ViewBinding(final OTPVerifyLogin target, View source) {
        this.target = target;

        View view;
        target.edDigit1 = Utils.findRequiredViewAsType(source, R.id.edDigit1, "field 'edDigit1'", EditText.class);
        target.edDigit2 = Utils.findRequiredViewAsType(source, R.id.edDigit2, "field 'edDigit2'", EditText.class);
        target.edDigit3 = Utils.findRequiredViewAsType(source, R.id.edDigit3, "field 'edDigit3'", EditText.class);
        target.edDigit4 = Utils.findRequiredViewAsType(source, R.id.edDigit4, "field 'edDigit4'", EditText.class);
        view = Utils.findRequiredView(source, R.id.BtnConfirm, "field 'BtnConfirm' and method 'onViewClicked'");
        target.BtnConfirm = Utils.castView(view, R.id.BtnConfirm, "field 'BtnConfirm'", MaterialButton.class);
        btnConfirmView = view;
        // Debounced clicks keep rapid taps from calling the handler repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_resend_sms, "field 'txtResendSms' and method 'onViewClicked'");
        target.txtResendSms = Utils.castView(view, R.id.txt_resend_sms, "field 'txtResendSms'", TextView.class);
        txtResendSmsView = view;
        // Routes to the same method as confirm; the clicked view tells them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OTPVerifyLogin target = this.target;
        // A repeated unbind is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edDigit1 = null;
        target.edDigit2 = null;
        target.edDigit3 = null;
        target.edDigit4 = null;
        target.BtnConfirm = null;
        target.txtResendSms = null;

        // Clearing listeners releases the target held by the closures.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        txtResendSmsView.setOnClickListener(null);
        txtResendSmsView = null;
    }
}
