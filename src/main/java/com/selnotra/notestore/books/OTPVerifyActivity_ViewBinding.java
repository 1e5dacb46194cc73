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
 * Binds four single-digit inputs and two clickable views; both clicks go to the same handler.
 */
public class OTPVerifyActivity_ViewBinding implements Unbinder {
    private OTPVerifyActivity target;

    /**
     * Kept so unbind can remove the click listeners.
     */
    private View btnConfirmView;
    private View txtResendSmsView;

    public OTPVerifyActivity_ViewBinding(OTPVerifyActivity target) {
        // Call only after the layout is set; lookups use the decor view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Final so the listener closures can reference the target.
     */
    public OTPVerifyActivity_ViewBinding(final OTPVerifyActivity target, View source) {
        this.target = target;

        View view;
        target.edDigit1 = Utils.findRequiredViewAsType(source, R.id.edDigit1, "field 'edDigit1'", EditText.class);
        target.edDigit2 = Utils.findRequiredViewAsType(source, R.id.edDigit2, "field 'edDigit2'", EditText.class);
        target.edDigit3 = Utils.findRequiredViewAsType(source, R.id.edDigit3, "field 'edDigit3'", EditText.class);
        target.edDigit4 = Utils.findRequiredViewAsType(source, R.id.edDigit4, "field 'edDigit4'", EditText.class);
        view = Utils.findRequiredView(source, R.id.BtnConfirm, "field 'BtnConfirm' and method 'onViewClicked'");
        target.BtnConfirm = Utils.castView(view, R.id.BtnConfirm, "field 'BtnConfirm'", MaterialButton.class);
        btnConfirmView = view;
        // Debounced, so a quick double tap on confirm triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_resend_sms, "field 'txtResendSms' and method 'onViewClicked'");
        target.txtResendSms = Utils.castView(view, R.id.txt_resend_sms, "field 'txtResendSms'", TextView.class);
        txtResendSmsView = view;
        // Shares onViewClicked with confirm; the handler must branch on the passed view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OTPVerifyActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edDigit1 = null;
        target.edDigit2 = null;
        target.edDigit3 = null;
        target.edDigit4 = null;
        target.BtnConfirm = null;
        target.txtResendSms = null;

        // Detaching the listeners lets the views stop holding the activity through the captured
        // target.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        txtResendSmsView.setOnClickListener(null);
        txtResendSmsView = null;
    }
}
