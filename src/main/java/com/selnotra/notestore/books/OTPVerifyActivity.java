/*
 * Checks the four-digit reset code sent to the email in "contact". The code is read from four
 * fields: typing a character moves focus forward, and each field gets its own OtpKeyListener. The
 * button, the last field's editor action and the resend text go through dispatcher objects.
 * verifyCode blocks double submits with isVerifying and a disabled button. A success of the verify
 * call opens UpdatePasswordActivity with the email as "data"; any other success toasts the message
 * and restarts the resend countdown, a CountDownTimer owned here and cancelled in onDestroy.
 */
package com.selnotra.notestore.books;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.BaseResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.NetworkUtils;

import unnamed.EditorActionDispatcher;
import unnamed.OtpKeyListener;
import unnamed.OtpResendClickListener;

/**
 * The four-digit code sent to the user's email: checked with verify-token, then the new password
 * is set on UpdatePasswordActivity. The code can be sent again once a minute.
 */
public class OTPVerifyActivity extends BaseActivity implements RestApiCallback {

    public static final int INIT_MARKER = 0;
    private static final int API_VERIFY = 122;
    private static final long RESEND_WAIT_MS = 60_000L;

    public EditText edDigit1;
    public EditText edDigit2;
    public EditText edDigit3;
    public EditText edDigit4;
    /**
     * Holds the fields in digit order; enteredCode and the focus moves rely on it.
     */
    public EditText[] otpFields;
    public MaterialButton BtnConfirm;
    /**
     * The same button as BtnConfirm; verifyCode and both callbacks toggle it through this name.
     */
    public MaterialButton verifyButton;
    public TextView txtResendSms;
    /** The email the code went to. */
    public String contact;
    /**
     * True from the moment a verify request is sent until either callback runs; taps in between
     * are ignored.
     */
    public boolean isVerifying;
    /** Wall-clock time (ms) from which a new code may be asked for. */
    public long resendAt;
    private CountDownTimer resendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverify);
        setToolBar(getString(R.string.verify_code));
        contact = getIntent().getStringExtra("contact");
        edDigit1 = findViewById(R.id.edDigit1);
        edDigit2 = findViewById(R.id.edDigit2);
        edDigit3 = findViewById(R.id.edDigit3);
        edDigit4 = findViewById(R.id.edDigit4);
        BtnConfirm = findViewById(R.id.BtnConfirm);
        verifyButton = BtnConfirm;
        txtResendSms = findViewById(R.id.txt_resend_sms);
        otpFields = new EditText[]{edDigit1, edDigit2, edDigit3, edDigit4};
        for (int i = 0; i < otpFields.length; i++) {
            // Copied to a final local so each watcher knows its own field's position.
            final int index = i;
            otpFields[i].setOnKeyListener(new OtpKeyListener(this, otpFields[i], i));
            otpFields[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Moves focus only when the field holds exactly one character, and never past
                    // the last field; deleting, or a longer text, leaves focus where it is.
                    if (s.length() == 1 && index < otpFields.length - 1) {
                        otpFields[index + 1].requestFocus();
                    }
                }
            });
        }
        edDigit4.setOnEditorActionListener(new EditorActionDispatcher(this, (byte) 7));
        BtnConfirm.setOnClickListener(this::onViewClicked);
        txtResendSms.setOnClickListener(this::onViewClicked);
        // The wait starts at once, because the previous screen has just had a code sent.
        startResendWait();
    }

    /**
     * Each tap builds a fresh dispatcher, chosen by the view's id; any view other than BtnConfirm
     * takes the second branch.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.BtnConfirm) {
            new OtpResendClickListener(this, (byte) 0).onClick(view);
        } else {
            new OtpResendClickListener(this, (byte) 1).onClick(view);
        }
    }

    /**
     * Joins the trimmed field texts, and empty fields add nothing. Example: 1, 2, blank, 4 gives
     * "124".
     */
    private String enteredCode() {
        StringBuilder code = new StringBuilder();
        for (EditText field : otpFields) {
            code.append(field.getText().toString().trim());
        }
        return code.toString();
    }

    public void verifyCode() {
        if (isVerifying) {
            return;
        }
        String code = enteredCode();
        // Compared with the field count, so a short code like "124" is refused before any network
        // use.
        if (code.length() != otpFields.length) {
            showToast(getString(R.string.enter_code));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            onNoNetwork();
            return;
        }
        // Set before the call so a second tap cannot send a duplicate request; both callbacks
        // reset it.
        isVerifying = true;
        verifyButton.setEnabled(false);
        showProgress();
        BookBoard.instance.getApiService().verifyOTP(contact, code, this);
    }

    public void onNoNetwork() {
        showNoInternet();
    }

    public void onResendStarted() {
        showProgress();
    }

    /**
     * Sets resendAt, disables the resend text and cancels any running timer first, so two
     * countdowns never write the text at once.
     */
    private void startResendWait() {
        resendAt = System.currentTimeMillis() + RESEND_WAIT_MS;
        txtResendSms.setEnabled(false);
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // Ticks every second for 60 s. Each tick shows the whole seconds left; for example, 59,500
        // ms remaining shows 59.
        resendTimer = new CountDownTimer(RESEND_WAIT_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                txtResendSms.setText(getString(R.string.resend_code_in, millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                txtResendSms.setEnabled(true);
                txtResendSms.setText(R.string.resend_code);
            }
        }.start();
    }

    @Override
    public void onSuccess(int apiCode, Object response) {
        hideProgress();
        isVerifying = false;
        verifyButton.setEnabled(true);
        // Only the verify call leads on; any other successful call toasts its message and starts a
        // new one-minute wait.
        if (apiCode == API_VERIFY) {
            Intent intent = new Intent(this, UpdatePasswordActivity.class);
            // The email is passed on under the key "data", not "contact".
            intent.putExtra("data", contact);
            startActivity(intent);
            finish();
            return;
        }
        showToast(((BaseResponse) response).getMessage());
        startResendWait();
    }

    @Override
    public void onApiError(int apiCode, Object error) {
        hideProgress();
        isVerifying = false;
        verifyButton.setEnabled(true);
        showError(String.valueOf(((ApiError) error).getError()));
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps later ticks from touching the text of a destroyed screen.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }
}
