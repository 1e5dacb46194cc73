package unnamed;

import android.content.Context;

import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.utils.AppExecutors;

import java.util.ArrayList;
import java.util.List;

public final class ShelfStatusLoader implements Runnable {
    public final Context activity;
    public final ShelfStatusStore.Status current;
    public final ShelfListFragment module;
    public final int x;
    public final boolean y;

    public ShelfStatusLoader(ShelfListFragment shelfListFragment, boolean prune, Context context, ShelfStatusStore.Status status, int x) {
        this.module = shelfListFragment;
        this.y = prune;
        this.activity = context;
        this.current = status;
        this.x = x;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList arrayList;
        ShelfStatusStore.Status status = this.current;
        boolean prune = this.y;
        Context context = this.activity;
        // Pruning errors are ignored so the list still loads.
        if (prune) {
            try {
                ShelfStatusStore.pruneOrphans(context);
            } catch (Throwable ignored) {
            }
        }
        try {
            arrayList = ShelfStatusStore.getEntriesByStatus(context, status);
            // Only the first 30 entries are enriched.
            int min = Math.min(30, arrayList.size());
            if (min > 0) {
                // The sublist is copied, so enrichment works on its own list. Results are written
                // back by index, bounded by both sizes.
                List enriched = ShelfStatusStore.enrichEntries(context, new ArrayList(arrayList.subList(0, min)));
                if (!enriched.isEmpty()) {
                    for (int i = 0; i < enriched.size() && i < arrayList.size(); i++) {
                        arrayList.set(i, (ShelfStatusStore.Entry) enriched.get(i));
                    }
                }
            }
        } catch (Throwable failure) {
            // Any failure while loading yields an empty list, so the main-thread update always
            // runs.
            arrayList = new ArrayList();
        }
        // The UI update is posted to the main thread with the same status, position and prune
        // flag.
        AppExecutors.getInstance().mainThread.execute(new ShelfListUpdater(this.module, this.x, prune, arrayList, context, status));
    }
}
