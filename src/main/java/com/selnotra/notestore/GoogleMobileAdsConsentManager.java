package com.selnotra.notestore;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import unnamed.AccountDeleteListener;
import unnamed.SwitchingListener;

/**
 * Utilizes the Google User Messaging Platform (UMP) SDK to request
 * consent information to serve ads.
 */
public class GoogleMobileAdsConsentManager {
    public final Activity activity;
    public final ConsentInformation consentInformation;

    public GoogleMobileAdsConsentManager(final Activity activity) {
        this.activity = activity;
        // Consent information is obtained once, when the manager is constructed for this activity.
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    /**
     * Interface definition for a callback to be invoked when consent gathering is complete.
     */
    public interface OnConsentGatheringCompleteListener {
        void onConsentFormDismissed(final FormError formError);
    }

    /**
     * Helper method to determine if the app can request ads.
     */
    public static boolean canRequestAds(Context context) {
        // A null context or any failure answers false, so callers treat ads as not allowed.
        if (context != null) {
            try {
                return UserMessagingPlatform.getConsentInformation(context).canRequestAds();
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Helper method to determine if the privacy options form is required.
     */
    public final boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public final boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Helper method to call the UMP SDK methods to request consent information and load/show a
     * consent form if necessary.
     */
    public final void gatherConsent(final OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {

        // Debug settings carrying a hashed test-device id are attached to every consent request
        // made here.
        ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(activity);
        debugSettingsBuilder.addTestDeviceHashedId("TEST-DEVICE-HASHED-ID");
        ConsentDebugSettings debugSettings = debugSettingsBuilder.build();

        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        paramsBuilder.setConsentDebugSettings(debugSettings);
        ConsentRequestParameters params = paramsBuilder.build();

        // The outcome comes back through two listeners: one for success, which receives this
        // manager, and one for failure. Both forward to the caller's completion listener.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new AccountDeleteListener(this, onConsentGatheringCompleteListener, (byte) 5),
                new SwitchingListener(onConsentGatheringCompleteListener, (byte) 17));
    }
}
