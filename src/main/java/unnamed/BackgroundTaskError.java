/*
 * Keeps the fragment together with the changed book ids and status, but run reads only the
 * fragment and never checks the kind.
 */
package unnamed;

import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.library.ShelfStatusStore;

import java.util.ArrayList;

/**
 * Kind 9, on the main thread after a bulk shelf status change was written: the selection ends and
 * the shelf list and tab counts reload.
 */
public final class BackgroundTaskError implements Runnable {
    public final ShelfListFragment fragment;
    public final ArrayList<String> bookIds;
    public final ShelfStatusStore.Status status;
    public final byte kind;

    public BackgroundTaskError(ShelfListFragment fragment, ArrayList<String> bookIds, ShelfStatusStore.Status status, byte kind) {
        this.fragment = fragment;
        this.bookIds = bookIds;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public void run() {
        ShelfListFragment fragment = this.fragment;
        // Skips everything when the fragment is detached or its view is gone, since the steps
        // below touch its views.
        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        // The selection is cleared before loadEntries(true) reloads the list, and the tab counts
        // are refreshed last.
        fragment.clearSelection();
        fragment.loadEntries(true);
        fragment.refreshTabCounts();
    }
}
