/*
 * Fills the form from the session's LoginData and opens AvatarPickerBottomSheet from the photo or
 * camera icon. The activity is the sheet's listener, so the chosen or cleared avatar comes back
 * through onAvatarSelected or onAvatarCleared. save sends an UpdateUserRequest with this activity
 * as the API callback, and onSuccess stores the returned user as the new login and closes with
 * RESULT_OK.
 */
package com.selnotra.notestore.dashboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.request.UpdateUserRequest;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.models.response.UserProfileResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.ProfilePhotoHelper;
import com.selnotra.notestore.utils.SharedPrefUtils;

import unnamed.DispatchClickListener;

/**
 * Edit profile: name, email and phone of the signed-in user, and the avatar chosen in
 * {@link AvatarPickerBottomSheet}. Saving sends them to the server and keeps the answer as the
 * session's user.
 */
public class EditProfileActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>>, AvatarPickerBottomSheet.Listener {

    public static int DEFAULT_FLAG;

    public EditText mEdtFullName;
    public EditText mEdtUserName;
    public EditText mEdtEmail;
    public EditText mEdtMobile;
    public ImageView camera;
    public ImageView profile_pic;
    public ImageView crown;
    /**
     * Holds the chosen avatar id. Null or empty means no avatar, and then the stored profile photo
     * is shown instead.
     */
    private String avatarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // This binds the view fields, so it must run before any of them is used below.
        new EditProfileActivity_ViewBinding(this);
        String title = getIntent().getStringExtra("title");
        setupToolbar(title == null ? getString(R.string.edit_profile_title) : title);
        LoginData user = BookBoard.getLoginData();
        // Without a signed-in user there is nothing to edit, so the screen closes before any field
        // is touched.
        if (user == null) {
            finish();
            return;
        }
        mEdtFullName.setText(user.getName());
        mEdtUserName.setText(user.getUsername());
        mEdtEmail.setText(user.getEmail());
        mEdtMobile.setText(user.getContactNumber());
        crown.setVisibility(BookBoard.isProUser() ? View.VISIBLE : View.GONE);
        // The starting avatar is the one already saved, so the photo and the picker's preselection
        // agree.
        avatarId = ProfilePhotoHelper.currentAvatarId();
        showPhoto();
        // The camera icon and the photo both open the same picker.
        camera.setOnClickListener(new DispatchClickListener((View.OnClickListener) v -> openAvatarPicker(), (byte) 10));
        profile_pic.setOnClickListener(new DispatchClickListener((View.OnClickListener) v -> openAvatarPicker(), (byte) 10));
        findViewById(R.id.btnSave).setOnClickListener(new DispatchClickListener((View.OnClickListener) v -> save(), (byte) 10));
    }

    private void showPhoto() {
        // An avatar id takes precedence over the stored photo, e.g. after picking an avatar, the
        // avatar's image replaces the uploaded photo.
        String url = TextUtils.isEmpty(avatarId) ? ProfilePhotoHelper.getPhotoUrl(this) : ProfilePhotoHelper.avatarUrl(avatarId);
        Glide.with(this).load(url).into(profile_pic);
    }

    private void openAvatarPicker() {
        AvatarPickerBottomSheet sheet = new AvatarPickerBottomSheet();
        Bundle args = new Bundle();
        // The picker receives the current id to preselect and whether the user is a pro
        // subscriber.
        args.putString("selected", avatarId);
        args.putBoolean("subscribed", BookBoard.isProUser());
        sheet.setArguments(args);
        sheet.listener = this;
        sheet.show(getSupportFragmentManager(), "avatar_picker");
    }

    @Override
    public void onAvatarSelected(String id) {
        avatarId = id;
        showPhoto();
    }

    @Override
    public void onAvatarCleared() {
        avatarId = null;
        showPhoto();
    }

    private void save() {
        String name = mEdtFullName.getText().toString().trim();
        // Only the name is required. Email and phone are sent as typed, trimmed, even when empty.
        if (TextUtils.isEmpty(name)) {
            mEdtFullName.setError(getString(R.string.edit_profile_name_required));
            return;
        }
        LoginData user = BookBoard.getLoginData();
        UpdateUserRequest request = new UpdateUserRequest();
        request.setId(user.getId());
        request.setName(name);
        request.setEmail(mEdtEmail.getText().toString().trim());
        request.setContactNumber(mEdtMobile.getText().toString().trim());
        request.setAvatarId(avatarId);
        // This activity is the callback, so the answer arrives in onSuccess or onApiError.
        BookBoard.instance.getApiService().updateUserData(this, request, null);
    }

    @Override
    public void onSuccess(int apiCode, Object response) {
        // An answer without user data is neither saved nor reported, and the screen stays open.
        if (response instanceof UserProfileResponse && ((UserProfileResponse) response).getData() != null) {
            LoginData data = ((UserProfileResponse) response).getData();
            // The answer may lack the token. The current one is carried over so that saving the
            // login keeps the session's token.
            if (TextUtils.isEmpty(data.getToken())) {
                data.setToken(BookBoard.getAuthToken());
            }
            BookBoard.saveLogin(data);
            // The avatar id is stored separately under "user_detail", with "" for none.
            SharedPrefUtils.putString(this, "user_detail", "key_avatar_id", avatarId == null ? "" : avatarId);
            Toast.makeText(this, ((UserProfileResponse) response).getMessage(), Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onApiError(int apiCode, ApiError<Object> error) {
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
