package unnamed;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.GoalMinutesPicker;
import com.selnotra.notestore.GoalMinutesStore;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.ParentalPinUi;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.google.android.ump.FormError;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Routes several SettingActivity callbacks; the Volley listener pair handles the response to the
 * account request that ends in sign-out.
 */
public final class SettingActivityCallback implements ParentalPinUi.Callback, GoalMinutesPicker.Listener, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener, Response.Listener, Response.ErrorListener {
    public final SettingActivity activity;

    public SettingActivityCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // com.selnotra.notestore.GoalMinutesPicker.Listener
    public void onGoalMinutesSelected() {
        SettingActivity settingActivity = this.activity;
        TextView textView = settingActivity.goalText;
        if (textView != null) {
            textView.setText(GoalMinutesStore.formatGoalMinutes(GoalMinutesStore.getGoalMinutes(settingActivity), settingActivity));
        }
        settingActivity.showMessage(LocaleHelper.getString(2131954131));
    }

    @Override // com.selnotra.notestore.GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener
    public void onConsentFormDismissed(FormError formError) {
        SettingActivity settingActivity = this.activity;
        // Ads start only when consent allows them, and the menu is rebuilt so a privacy options
        // entry can appear.
        if (settingActivity.consentManager.consentInformation.canRequestAds()) {
            settingActivity.initAds();
        }
        if (settingActivity.consentManager.isPrivacyOptionsRequired()) {
            settingActivity.invalidateOptionsMenu();
        }
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        String str = (String) obj;
        SettingActivity settingActivity = this.activity;
        // Dialog work is skipped once the activity is finishing or destroyed, which would
        // otherwise throw.
        if (!settingActivity.isFinishing() && !settingActivity.isDestroyed()) {
            settingActivity.dismissLoadingDialog();
        }
        // Success is any body containing "success" in any case; a null or other body shows an
        // error and keeps the user signed in.
        if (str == null || !str.toLowerCase().contains("success")) {
            settingActivity.showMessage(LocaleHelper.getString(2131956464));
            return;
        }
        // Sign-out happens first and local profile keys are removed after, so no cached profile
        // outlives the session.
        FirebaseAuth.getInstance().signOut();
        SharedPrefUtils.putBoolean(settingActivity, "user_detail", "isloggedin", false);
        SharedPrefUtils.remove(settingActivity, "email");
        SharedPrefUtils.remove(settingActivity, "full_name");
        SharedPrefUtils.remove(settingActivity, "keyuseruserprofile");
        SharedPrefUtils.remove(settingActivity, "key_avatar_id");
        SharedPrefUtils.remove(settingActivity, "key_photo_url");
        SharedPrefUtils.remove(settingActivity, "user_data");
        if (!settingActivity.isFinishing() && !settingActivity.isDestroyed()) {
            // The dialog cannot be cancelled, so the user must press its button, whose handler is
            // DialogClickHandler kind 5.
            AlertDialog create = new AlertDialog.Builder(settingActivity).setTitle(LocaleHelper.getString(2131952350)).setMessage(LocaleHelper.getString(2131957000)).setCancelable(false).setPositiveButton(LocaleHelper.getString(2131952353), new DialogClickHandler(settingActivity, (byte) 5)).create();
            create.show();
            create.getButton(-1).setTextColor(settingActivity.getColor(2131100905));
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        SettingActivity settingActivity = this.activity;
        if (!settingActivity.isFinishing() && !settingActivity.isDestroyed()) {
            settingActivity.dismissLoadingDialog();
            settingActivity.showMessage(LocaleHelper.getString(2131956006));
        }
    }

    @Override // com.selnotra.notestore.utils.ParentalPinUi.Callback
    public void onSuccess() {
        this.activity.refreshParentalPin();
    }
}
