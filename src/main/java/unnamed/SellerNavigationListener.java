package unnamed;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.selnotra.notestore.R;
import com.selnotra.notestore.seller.SellerDashboardActivity;
import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Maps nav_reviews, nav_stats and nav_profile to tabs 1 to 3; any other item opens tab 0.
 */
public final class SellerNavigationListener implements NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {

    public final SellerDashboardActivity activity;

    public SellerNavigationListener(SellerDashboardActivity sellerDashboardActivity) {
        this.activity = sellerDashboardActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int[] iArr = SellerDashboardActivity.tabIds;
        SellerDashboardActivity sellerDashboardActivity = this.activity;
        SoftHaptics.pulseContextSoft(sellerDashboardActivity);
        int itemId = menuItem.getItemId();
        sellerDashboardActivity.showTab(itemId == R.id.nav_reviews ? 1 : itemId == R.id.nav_stats ? 2 : itemId == R.id.nav_profile ? 3 : 0);
        // Returning true lets the bar show the item as selected.
        return true;
    }

    @Override
    public final void onNavigationItemReselected(MenuItem menuItem) {
        int[] iArr = SellerDashboardActivity.tabIds;
        // Reselecting an item scrolls its tab to the top, but only when that tab's fragment exists
        // and implements Scrollable.
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag(SellerDashboardActivity.tabTag(menuItem.getItemId() == R.id.nav_reviews ? 1 : menuItem.getItemId() == R.id.nav_stats ? 2 : menuItem.getItemId() == R.id.nav_profile ? 3 : 0));
        SellerDashboardActivity.Scrollable scrollable = fragment instanceof SellerDashboardActivity.Scrollable ? (SellerDashboardActivity.Scrollable) fragment : null;
        if (scrollable != null) {
            scrollable.scrollToTop();
        }
    }
}
