/*
 * Verifies a sign-in code for the email in "contact". One click handler serves both views: it
 * checks the network first, then either asks the API service to resend a code or joins the four
 * trimmed digit fields and sends them for verification. Answers arrive as RestApiCallback calls.
 * The verify call clears the task and opens the dashboard, any other success toasts the server
 * message, and errors show the ApiError text.
 */
package com.selnotra.notestore.books;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.BaseResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.NetworkUtils;

/**
 * The code check of a sign-in by email code: the four digits sent to "contact" are checked with
 * verify-token and the user goes on to the dashboard; "resend" asks for a new code.
 */
public class OTPVerifyLogin extends BaseActivity implements RestApiCallback {

    private static final int API_VERIFY = 122;

    public EditText edDigit1;
    public EditText edDigit2;
    public EditText edDigit3;
    public EditText edDigit4;
    public MaterialButton BtnConfirm;
    public TextView txtResendSms;
    private String contact;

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
        txtResendSms = findViewById(R.id.txt_resend_sms);
        BtnConfirm.setOnClickListener(this::onViewClicked);
        txtResendSms.setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        // The network check comes before the id test, so even a resend tap without a connection
        // only shows the notice.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoInternet();
            return;
        }
        if (view.getId() == R.id.txt_resend_sms) {
            showProgress();
            BookBoard.instance.getApiService().resendOTP(contact, this);
            return;
        }
        // Blank fields add nothing, so any empty digit brings the length below 4.
        String code = edDigit1.getText().toString().trim() + edDigit2.getText().toString().trim()
                + edDigit3.getText().toString().trim() + edDigit4.getText().toString().trim();
        if (code.length() != 4) {
            showToast(getString(R.string.enter_code));
            return;
        }
        showProgress();
        BookBoard.instance.getApiService().verifyOTP(contact, code, this);
    }

    @Override
    public void onSuccess(int apiCode, Object response) {
        hideProgress();
        // Only the apiCode held in API_VERIFY leads to the dashboard; every other success is shown
        // as a message.
        if (apiCode == API_VERIFY) {
            Intent intent = new Intent(this, DashboardActivity.class);
            // Clearing the task leaves no sign-in screens behind the dashboard.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            showToast(((BaseResponse) response).getMessage());
        }
    }

    @Override
    public void onApiError(int apiCode, Object error) {
        hideProgress();
        showError(String.valueOf(((ApiError) error).getError()));
    }
}
