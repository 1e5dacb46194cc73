package unnamed;

import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.downloadFragment.SelfRvAdapter;

import java.util.ArrayList;

/**
 * Applies a finished download-list load to the fragment on the UI thread.
 */
public final class DownloadResultUpdater implements Runnable {
    public final DownloadAndSelfFragment fragment;
    public final int requestId;
    public final ArrayList items;
    public final boolean refreshing;
    public final int page;
    public final ArrayList pending;
    public final boolean fromCache;

    public DownloadResultUpdater(DownloadAndSelfFragment downloadFragment, int requestId, ArrayList items, boolean refreshing, int page, ArrayList pending, boolean fromCache) {
        this.fragment = downloadFragment;
        this.requestId = requestId;
        this.items = items;
        this.refreshing = refreshing;
        this.page = page;
        this.pending = pending;
        this.fromCache = fromCache;
    }

    @Override
    public final void run() {
        DownloadAndSelfFragment f = this.fragment;
        // Results from an outdated request generation, or arriving after the view is gone, are
        // dropped so newer data is not overwritten.
        if (requestId != f.generation || f.getView() == null) return;
        f.loading = false;
        ArrayList orig = items;
        f.items = orig;
        f.hasMore = refreshing;
        f.totalCount = page;
        // A non-null pending list replaces the device items; selection is pruned then, or when the
        // fragment is not in device mode.
        if (pending != null) {
            f.deviceIds = pending;
            f.pruneSelection(1);
        } else if (!f.deviceMode) {
            f.pruneSelection(1);
        }
        SelfRvAdapter adapter = f.selfAdapter;
        adapter.getClass();
        // The deferred action runs once the adapter has applied the new list, and it receives the
        // fromCache flag.
        f.selfAdapter.submitList(f.items, new DeferredActionRunnable((byte) 2, f, fromCache));
        f.updateHeader();
        f.stopRefreshing();
        f.loadCovers(orig);
        f.dismissLoading();
        f.scrollReady = true;
        f.showContentIfReady();
    }
}
