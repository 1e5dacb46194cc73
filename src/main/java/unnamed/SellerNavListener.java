package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selnotra.notestore.R;
import com.selnotra.notestore.seller.SellerAdminActivity;
import com.selnotra.notestore.seller.SellerDashboardActivity;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Maps bottom navigation items to tab indexes 0 to 4; any unlisted item id maps to 0.
 */
public final class SellerNavListener implements NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {

    public final SellerAdminActivity activity;

    public SellerNavListener(@NonNull SellerAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int newIdx = 0;

        int id = item.getItemId();
        if (id == R.id.nav_notes) newIdx = 1;
        else if (id == R.id.nav_orders) newIdx = 2;
        else if (id == R.id.nav_settings) newIdx = 3;
        else if (id == R.id.nav_profile) newIdx = 4;

        activity.showTab(newIdx);
        // Returning true marks the item as selected.
        return true;
    }

    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {

        // Must stay in step with the mapping in onNavigationItemSelected so reselection finds the
        // tab that was shown.
        int idx = 0;

        int id = item.getItemId();
        if (id == R.id.nav_notes) idx = 1;
        else if (id == R.id.nav_orders) idx = 2;
        else if (id == R.id.nav_settings) idx = 3;
        else if (id == R.id.nav_profile) idx = 4;

        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(SellerAdminActivity.tabTag(idx));
        // Tabs that are missing or not Scrollable are ignored when reselected.
        SellerDashboardActivity.Scrollable target = f instanceof SellerDashboardActivity.Scrollable ? (SellerDashboardActivity.Scrollable) f : null;
        if (target != null) target.scrollToTop();
    }
}
