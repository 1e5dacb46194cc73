package unnamed;

import android.view.MenuItem;
import android.widget.Button;

import com.google.android.material.button.MaterialButtonGroup;

/**
 * Menu item click that forwards to a button's click and reports the event as consumed.
 */
public final class MenuItemButtonClick implements MenuItem.OnMenuItemClickListener {
    public final Button button;

    public MenuItemButtonClick(Button button) {
        this.button = button;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Object groupField = MaterialButtonGroup.t;
        this.button.performClick();
        return true;
    }
}
