package com.selnotra.notestore.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.ResetPasswordModel;
import com.selnotra.notestore.models.BaseResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.BrowseUi;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.StringUtils;
import com.selnotra.notestore.utils.SystemBarsHelper;

public class ChangePasswordActivity extends BaseActivity implements RestApiCallback{
   public EditText oldPasswordField,newPasswordField,confirmPasswordField;
  /**
   * Static fields holding the last entered values; cleared when the activity is destroyed.
   */
  public static String oldPassword,newPassword,confirmPassword;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        oldPasswordField = findViewById(R.id.oldPasswordField);
        View oldPasswordTogglePassword = findViewById(R.id.oldPasswordTogglePassword);

        // The old password toggle is shown only while logged in.
        if (BookBoard.isLoggedIn()) {
            showView(oldPasswordTogglePassword);
        } else {
            hideView(oldPasswordTogglePassword);
        }

        newPasswordField = findViewById(R.id.newPasswordField);
        confirmPasswordField = findViewById(R.id.confirmPasswordField);

        setToolBar(getString(R.string.password_change_title));
        BrowseUi.styleToolbar(this);
        findViewById(R.id.cl_passWord).setClipToOutline(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SystemBarsHelper.updateSystemBarIcons(this);
    }

    @Override
    public void onDestroy() {
        oldPassword = null;
        newPassword = null;
        confirmPassword = null;
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        {
            confirmPassword = confirmPasswordField.getText().toString();
            oldPassword=oldPasswordField.getText().toString();
            // Checks run in order and stop at the first failing field, which gets the error and
            // focus.
            newPassword=newPasswordField.getText().toString();          if (oldPasswordField.getText().toString().isEmpty()) {
                oldPasswordField.setError(getString(R.string.password_old_required));
                oldPasswordField.requestFocus();

            } else if (oldPassword.length() < 6) {
                oldPasswordField.setError("Password must be greater than 6 digit");
                oldPasswordField.requestFocus();

            } else if(newPasswordField.getText().toString().isEmpty()){
                newPasswordField.setError(getString(R.string.password_new_required));
                newPasswordField.requestFocus();

            }else if(newPasswordField.getText().toString().length()<6){
                newPasswordField.setError(getString(R.string.password_too_short));
                newPasswordField.requestFocus();

            } else if(confirmPasswordField.getText().toString().isEmpty()){
                confirmPasswordField.setError(getString(R.string.password_confirm_required));
                confirmPasswordField.requestFocus();

            }else if(confirmPassword.length()<6){
                confirmPasswordField.setError(getString(R.string.password_too_short));
                confirmPasswordField.requestFocus();

            }else if (StringUtils.isEmpty(confirmPassword) || !newPassword.equals(confirmPassword)) {
                confirmPasswordField.setError(getString(R.string.password_mismatch));
                confirmPasswordField.requestFocus();
            }else {

                // Offline, no request is sent.
                if (!NetworkUtils.isNetworkAvailable(BookBoard.instance))
                    showNoInternet();
                else {
                    hideKeyboard();
                    ResetPasswordModel resetPasswordModel=new ResetPasswordModel();
                    // Only old and new passwords are sent; the email id is left null.
                    resetPasswordModel.setEmailId(null);
                    resetPasswordModel.setOldPassword(oldPassword);
                    resetPasswordModel.setNewPassword(newPassword);
                    showProgress();

                    BookBoard.instance.getApiService().changePassword(this,resetPasswordModel);

                }
            }
        }
    }

    @Override
    public final void onSuccess(int resultCode, Object data) {
    hideProgress();
        // A null body leaves the screen open with no message.
        if(data!=null) {
        BaseResponse baseResponse=(BaseResponse)data;
            showToast(baseResponse.getMessage());
            finish();
        }
    }

    @Override
    public final void onApiError(int resultCode, Object errorInfo) {
        ApiError apiError=(ApiError)errorInfo;
        hideProgress();
        // The error's payload is cast to String, so another type will throw here.
        showToast((String)apiError.getError());


    }

}
