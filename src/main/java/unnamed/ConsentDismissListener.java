package unnamed;

import android.widget.Toast;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Dismiss listener: nonzero kind forwards to a consent-gathering listener, kind 0 targets the
 * dashboard.
 */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final byte kind;
    public final Object target;

    public ConsentDismissListener(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        if (this.kind != 0) {
            final GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener onConsentGatheringCompleteListener =
                    (GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener) this.target;
            onConsentGatheringCompleteListener.onConsentFormDismissed(formError);
            return;
        }
        final DashboardActivity dashboardActivity = (DashboardActivity) this.target;
        boolean flag = DashboardActivity.refreshPending;
        // A null error means the form closed without failure, so no toast is shown.
        if (formError != null) {
            Toast.makeText(dashboardActivity, formError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
