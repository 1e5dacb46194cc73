package com.selnotra.notestore.books;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.BaseResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.BrowseUi;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.StringUtils;
import com.selnotra.notestore.utils.SystemBarsHelper;

public class UpdatePasswordActivity extends BaseActivity implements RestApiCallback {

    /**
     * Static fields; the typed passwords are cleared when the activity is destroyed.
     */
    public static String requestData, newPassword, confirmPassword;

    public EditText newPasswordField;
    public EditText confirmPasswordField;
    public EditText yourNamePasswordField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_update_password);
        newPasswordField = (EditText) findViewById(com.selnotra.notestore.R.id.newPasswordField);
        yourNamePasswordField = (EditText) findViewById(com.selnotra.notestore.R.id.passwordField);
        confirmPasswordField = (EditText) findViewById(com.selnotra.notestore.R.id.confirmPasswordField);
        hideView(findViewById(R.id.noteText));
        // The "data" extra is sent unchanged with the new password.
        requestData = getIntent().getStringExtra("data");
        setupToolbar(getString(R.string.consent_forms));// setup Toolbar
        BrowseUi.styleToolbar(this);
        findViewById(R.id.appIcon).setClipToOutline(true);

    }

    @Override
    public void onResume() {

        super.onResume();

        SystemBarsHelper.updateSystemBarIcons(this);
    }

    @Override
    public void onDestroy() {
        newPassword = null;
        confirmPassword = null;
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        confirmPassword = confirmPasswordField.getText().toString();
        newPassword = newPasswordField.getText().toString();
        newPasswordField.setError(null);
        confirmPasswordField.setError(null);

        // Checks run in order and only the first failing rule shows an error: the new password is
        // required and must be at least 6 characters, then the confirmation must be present and
        // equal to it.
        if (StringUtils.isEmpty(newPassword)) {
            newPasswordField.setError("new password required");
        } else if (newPassword.length() < 6) {
            newPasswordField.setError("password must be greater than 6 digit\"");
        } else if (StringUtils.isEmpty(confirmPassword)) {
            confirmPasswordField.setError("Password not match");
        } else if (newPassword.equals(confirmPassword)) {
            if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
                showNoInternet();
                return;
            }
            showProgress();
            (BookBoard.instance).getApiClient().updatePassword(requestData, newPassword, this);
        } else {
            confirmPasswordField.setError("Password not match");
        }

    }

    @Override
    public void onSuccess(int requestCode, Object baseResponse) {
        hideProgress();
        // A null response leaves the screen open without a message.
        if(baseResponse==null){
            return;
        }
        BaseResponse response = (BaseResponse) baseResponse;
        showToast(response.getMessage());
        finish();
    }

    @Override
    public void onApiError(int requestCode, Object error) {
        hideProgress();
        ApiError apiError = (ApiError) error;
        // This cast assumes the API error is always a String, unlike Review2Activity, which checks
        // the type first.
        showToast((String) apiError.getError());
    }

}
