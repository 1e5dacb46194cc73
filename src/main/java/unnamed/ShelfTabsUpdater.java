package unnamed;

import com.selnotra.notestore.R;
import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Holds the three counts captured at post time and applies them to the tabs later.
 */
public final class ShelfTabsUpdater implements Runnable {
    public final ShelfListFragment fragment;
    public final int firstCount;
    public final int secondCount;
    public final int thirdCount;

    public ShelfTabsUpdater(ShelfListFragment shelfListFragment, int i, int i2, int i3) {
        this.fragment = shelfListFragment;
        this.firstCount = i;
        this.secondCount = i2;
        this.thirdCount = i3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ShelfListFragment shelfListFragment = this.fragment;
        // Skips the update if the fragment is detached or its tabs are gone by the time this runs.
        if (shelfListFragment.isAdded() && shelfListFragment.tabLayout != null) {
            int i = this.firstCount;
            String strJ = LocaleHelper.getLocalizedString(R.string.last_read);
            // Tab indices 0, 1 and 2 must match the order of the tabs in the layout.
            shelfListFragment.setTabLabel(0, i, strJ);
            String strJ2 = LocaleHelper.getLocalizedString(R.string.nav_downloads);
            shelfListFragment.setTabLabel(1, this.secondCount, strJ2);
            String strJ3 = LocaleHelper.getLocalizedString(R.string.my_books_tab);
            shelfListFragment.setTabLabel(2, this.thirdCount, strJ3);
        }
    }
}
