package unnamed;

import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.showcaseview.listener.GuideListener;
import com.selnotra.notestore.viewBook.CategoryBooksActivity;
import com.google.android.ump.FormError;

/**
 * One activity-bound object serves both as the consent callback and as the filter guide's dismiss
 * callback.
 */
public final class CategoryConsentGuideListener implements GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener, GuideListener {
    public final CategoryBooksActivity activity;

    public CategoryConsentGuideListener(CategoryBooksActivity categoryBooksActivity) {
        this.activity = categoryBooksActivity;
    }

    @Override // com.selnotra.notestore.utils.showcaseview.listener.GuideListener
    public final void onDismiss() {
        // Records that the filter guide was shown so it is not displayed again.
        SharedPrefUtils.putBoolean(this.activity, "user_guide_pref", "shown_filter_guide", true);
    }

    @Override // com.selnotra.notestore.GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener
    public final void onConsentFormDismissed(FormError formError) {
        CategoryBooksActivity categoryBooksActivity = this.activity;
        // Ads load only after consent information allows requests; the form error itself is not
        // inspected.
        if (categoryBooksActivity.consentManager.consentInformation.canRequestAds()) {
            categoryBooksActivity.loadAds();
        }
        // Rebuild the options menu so a privacy options entry can show when one is required.
        if (categoryBooksActivity.consentManager.isPrivacyOptionsRequired()) {
            categoryBooksActivity.invalidateOptionsMenu();
        }
    }
}
