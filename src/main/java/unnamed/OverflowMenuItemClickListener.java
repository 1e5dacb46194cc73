package unnamed;

import android.view.MenuItem;
import android.view.View;

public final class OverflowMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final View view;
    public final MenuItem menuItem;

    public OverflowMenuItemClickListener(View view, MenuItem menuItem) {
        this.view = view;
        this.menuItem = menuItem;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        this.view.performClick();
        MenuItem menuItem = this.menuItem;
        if (!menuItem.isCheckable()) {
            return true;
        }
        menuItem.setChecked(!menuItem.isChecked());
        return true;
    }
}
