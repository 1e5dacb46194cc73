package unnamed;

import androidx.appcompat.widget.Toolbar;

/**
 * Mode 0 collapses the expanded action view; any other value rebuilds the menu.
 */
public final class ToolbarRunnable implements Runnable {
    public final byte mode;
    public final Toolbar toolbar;

    public ToolbarRunnable(Toolbar toolbar, byte mode) {
        this.mode = mode;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                toolbar.collapseActionView();
                return;
            default:
                toolbar.invalidateMenu();
                return;
        }
    }
}
