/*
 * Collects an email, checks its form and the network, then asks the API service to send a reset
 * code; the answer comes back through this activity's RestApiCallback methods. On success any
 * server message is toasted, and the trimmed email goes to OTPVerifyActivity as the "contact"
 * extra before this screen closes. On error the progress is hidden and the ApiError text is shown.
 * The keyboard action and the submit button are wired through dispatcher objects given this
 * activity.
 */
package com.selnotra.notestore.books;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.BaseResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.StringUtils;

import unnamed.DispatchClickListener;
import unnamed.EditorActionDispatcher;

/**
 * Forgot password: sends a code to the account's email, then the code screen (OTPVerifyActivity)
 * checks it and leads on to the new password.
 */
public class ForgotPwdActivity extends BaseActivity implements RestApiCallback {

    public static final int requestCode = 0;

    public EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        setToolBar(getString(R.string.forgot_password));
        emailInput = findViewById(R.id.edtEmail);
        emailInput.setOnEditorActionListener(new EditorActionDispatcher(this, (byte) 3));
        findViewById(R.id.btnSubmit).setOnClickListener(new DispatchClickListener(this, (byte) 12));
    }

    /**
     * Checks run before any request: a malformed email sets an inline error on the field, and a
     * missing network shows the no-internet notice. Neither case shows progress, so hideProgress
     * is only owed once the call has been made.
     */
    public void submitForgotPassword() {
        String email = emailInput.getText().toString().trim();
        if (!StringUtils.isValidEmail(email)) {
            emailInput.setError(getString(R.string.enter_valid_email));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoInternet();
            return;
        }
        showProgress();
        BookBoard.instance.getApiService().forgotPassword(email, this);
    }

    @Override
    public void onSuccess(int apiCode, Object response) {
        hideProgress();
        // The cast expects the forgot-password call to answer with a BaseResponse; an empty or
        // null message skips the toast but still moves on.
        BaseResponse baseResponse = (BaseResponse) response;
        if (!TextUtils.isEmpty(baseResponse.getMessage())) {
            showToast(baseResponse.getMessage());
        }
        Intent intent = new Intent(this, OTPVerifyActivity.class);
        // The field is read again here rather than kept from submit, so an edit made while the
        // request was in flight changes the address the code screen gets.
        intent.putExtra("contact", emailInput.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    @Override
    public void onApiError(int apiCode, Object error) {
        hideProgress();
        showError(String.valueOf(((ApiError) error).getError()));
    }
}
