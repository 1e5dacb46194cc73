package com.selnotra.notestore.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.ResetPasswordModel;
import com.selnotra.notestore.models.BaseResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.BrowseUi;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SystemBarsHelper;

public class ResetActivity extends BaseActivity implements RestApiCallback {

    /**
     * These values are static, so they outlive the activity and are shared by every instance.
     */
    public static String oldPasswordValue, newPasswordValue;
    public EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    public LinearLayout bookBoardSection;

    @Override
    public final void onApiError(int apiCode, Object errorBox) {
        final ApiError apiError = (ApiError) errorBox;
        hideProgress();
        // Casting to String means the error must be a String or null here, unlike the report
        // screen, which checks the type first.
        final String message = (String) apiError.getError();
        showToast(message);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset);
        oldPasswordInput = findViewById(R.id.oldPassword);
        newPasswordInput = findViewById(R.id.newPassword);
        confirmPasswordInput = findViewById(R.id.confirmPassword);
        setToolbarTitle(getString(R.string.menu_change_password));
        BrowseUi.styleToolbar(this);
        findViewById(R.id.root).setClipToOutline(true);
        bookBoardSection = findViewById(R.id.layoutBookBoard);
        SharedPreferences sharePref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The section is shown when the "bookboard" flag is false or missing.
        final boolean bookBoard = sharePref.getBoolean("bookboard", false);
        if (!bookBoard) showView(bookBoardSection);
        else hideView(bookBoardSection);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SystemBarsHelper.updateSystemBarIcons(this);
    }

    @Override
    public final void onDestroy() {
        oldPasswordValue = null;
        newPasswordValue = null;
        super.onDestroy();
    }

    @Override
    public final void onSuccess(int apiCode, Object result) {
        hideProgress();
        // A null result hides progress but leaves the screen open without a message.
        if (result != null) {
            final BaseResponse baseResponse = (BaseResponse) result;
            showToast(baseResponse.getMessage());
            finish();
        }
    }

    public void onViewClicked(View view) {
        // The confirm field must match the new password, and the passwords are sent as
        // typed, without trimming.
        String confirmPassword = confirmPasswordInput.getText().toString();
        oldPasswordValue = oldPasswordInput.getText().toString();
        newPasswordValue = newPasswordInput.getText().toString();
        if (!newPasswordValue.equals(confirmPassword)) {
            showToast("Passwords do not match");
            return;
        }

        // The network check comes before showProgress, so no progress is left showing when
        // offline.
        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            showNoInternet();
            return;
        }
        showProgress();
        final ResetPasswordModel resetPasswordModel = new ResetPasswordModel();
        resetPasswordModel.setEmailId(null);
        resetPasswordModel.setOldPassword(oldPasswordValue);
        resetPasswordModel.setNewPassword(newPasswordValue);
        BookBoard.instance.getApiClient().changePassword(this, resetPasswordModel);
    }
}
