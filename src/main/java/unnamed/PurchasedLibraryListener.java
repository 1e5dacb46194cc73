package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.dashboard.SearchActivity;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SafeWindowInsets;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.ump.FormError;

/**
 * Handles three callbacks for the purchased-library screen: consent completion, window insets and
 * bottom navigation selection. Each callback reads its state from the held activity.
 */
public final class PurchasedLibraryListener implements GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener, SafeWindowInsets.ApplyListener, BottomNavigationView.OnNavigationItemSelectedListener {
    public final MyPurchasedBookNewActivity activity;

    public PurchasedLibraryListener(MyPurchasedBookNewActivity myPurchasedBookNewActivity) {
        this.activity = myPurchasedBookNewActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        MyPurchasedBookNewActivity activity = this.activity;
        // The first two items need the network. When offline they show a toast and still return
        // true, so the item is treated as handled.
        if (itemId == 2131363557) {
            if (NetworkUtils.isNetworkAvailable(BookBoard.appContext)) {
                // The navigation runs through AdPreloadHub.showInterstitialThen, so the new screen starts
                // only after that call hands control back.
                AdPreloadHub.showInterstitialThen(activity, new SwitchRunnable(activity, DashboardActivity.class, (byte) 11));
                return true;
            }
            Toast.makeText(activity, LocaleHelper.getString(2131956183), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (itemId == 2131362780) {
            if (NetworkUtils.isNetworkAvailable(BookBoard.appContext)) {
                AdPreloadHub.showInterstitialThen(activity, new SwitchRunnable(activity, SearchActivity.class, (byte) 11));
                return true;
            }
            Toast.makeText(activity, LocaleHelper.getString(2131956183), Toast.LENGTH_SHORT).show();
            return true;
        }
        // Streak opens with no connectivity check and no ad gate.
        if (itemId == 2131363559) {
            activity.startActivity(new Intent(activity, StreakActivity.class));
            // The item is unchecked so that the bottom bar does not stay highlighted on an item
            // whose screen is separate.
            menuItem.setChecked(false);
            return true;
        }
        if (itemId == 2131363554) {
            activity.startActivity(new Intent(activity, SettingActivity.class));
            return true;
        }
        // Returning false for unknown ids leaves the menu selection unchanged.
        return false;
    }

    /**
     * This runs whether or not formError is set. Ads load only when consent allows requests.
     */
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        MyPurchasedBookNewActivity activity = this.activity;
        if (activity.consentManager.consentInformation.canRequestAds()) {
            activity.initMobileAds();
        }
        // The options menu is rebuilt so that a privacy-options entry can appear once the manager
        // reports it is required.
        if (activity.consentManager.isPrivacyOptionsRequired()) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public final void applyWindowInsets(SafeWindowInsets.Edges edges) {
        // The bottom inset is applied as a margin, not padding, so the navigation bar sits above
        // the system bar.
        int bottomInset = edges.bottom;
        MyPurchasedBookNewActivity activity = this.activity;
        View bottomNav = activity.bottomNavigation;
        if (bottomNav != null) {
            // The cast assumes the parent uses margin layout params. Any other parent type throws
            // here.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomNav.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.bottomMargin = bottomInset;
                bottomNav.setLayoutParams(layoutParams);
                // The overlay view sits above the bottom bar by a fixed dimension.
                View overlayView = activity.continueReadingLayout;
                if (overlayView != null) {
                    ViewGroup.MarginLayoutParams overlayParams = (ViewGroup.MarginLayoutParams) overlayView.getLayoutParams();
                    if (overlayParams != null) {
                        // The inset is added to the fixed offset each time, so the margin equals
                        // the base plus the current inset and never accumulates. For example, a
                        // 48px base with a 24px inset gives 72px.
                        overlayParams.bottomMargin = activity.getResources().getDimensionPixelSize(2131166092) + bottomInset;
                        activity.continueReadingLayout.setLayoutParams(overlayParams);
                    }
                }
            }
        }
    }
}
