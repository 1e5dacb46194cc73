/*
 * Triggers onLoadMore when a RecyclerView nears its end. The constructor attaches a scroll
 * listener and checks once immediately, so a first page too short to scroll still asks for more.
 * Each check bails out when paging is off, a load is running or everything is loaded. Otherwise it
 * compares the last visible position with the item count. The Builder only gathers settings before
 * construction.
 */
package com.selnotra.notestore.utils.paginate.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selnotra.notestore.utils.paginate.Paginate;

/** Paging of a RecyclerView: once the last visible row is within threshold rows of the end, onLoadMore runs. */
public final class RecyclerPaginate extends Paginate {

    /** Span size of the loading row in a grid. */
    public interface LoadingListItemSpanLookup {
        int getSpanSize();
    }

    public final RecyclerView recyclerView;
    public final Paginate.Callbacks callbacks;
    public final int threshold;
    /**
     * Local on/off switch, separate from the callbacks; setHasMoreDataToLoad and stopPaging change
     * it.
     */
    public boolean hasMore = true;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            checkEndOffset();
        }
    };

    /**
     * Package-private; code outside this package goes through the Builder.
     */
    RecyclerPaginate(RecyclerView recyclerView, Paginate.Callbacks callbacks, int threshold) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        this.threshold = threshold;
        recyclerView.addOnScrollListener(scrollListener);
        // The immediate check covers lists that already fit on screen and will never scroll.
        checkEndOffset();
    }

    void checkEndOffset() {
        // The owner's isLoading must turn true as soon as onLoadMore starts a request; otherwise
        // every scroll event until the reply asks again.
        if (!hasMore || callbacks.isLoading() || callbacks.hasLoadedAllItems()) return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Without a layout manager nothing can be measured, so no load is requested.
        if (lm == null) return;
        int total = lm.getItemCount();
        int last;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            // Staggered grids report one last position per span, and the largest wins, e.g. {17,
            // 19, 18} gives 19.
            last = positions.length == 0 ? 0 : positions[0];
            for (int p : positions) last = Math.max(last, p);
        } else {
            // Other layout managers are not handled, and no load is ever triggered for them.
            return;
        }
        // E.g. 40 items, last visible 35 and threshold 5 give 40 - 1 - 35 = 4 ≤ 5, so a load
        // starts; an empty list always asks for its first items.
        if (total == 0 || total - 1 - last <= threshold) callbacks.onLoadMore();
    }

    @Override
    public void setHasMoreDataToLoad(boolean hasMoreDataToLoad) {
        hasMore = hasMoreDataToLoad;
        // Re-enabling checks straight away in case the list already sits near its end and no
        // scroll will come.
        if (hasMoreDataToLoad) checkEndOffset();
    }

    /** Stops paging for good (until a new paginate is built). */
    public void stopPaging() {
        hasMore = false;
    }

    @Override
    public void unbind() {
        // Only the listener is removed; hasMore is left as it is.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    /** Settings of a RecyclerPaginate. */
    public static final class Builder {
        public final RecyclerView recyclerView;
        public final Paginate.Callbacks callbacks;
        /**
         * Default number of rows left before the end at which the next load starts.
         */
        public int threshold = 5;
        public boolean loadingRowEnabled = true;
        public LoadingListItemSpanLookup spanLookup;

        public Builder(RecyclerView recyclerView, Paginate.Callbacks callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        public Builder setLoadingTriggerThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder addLoadingListItem(boolean addLoadingListItem) {
            this.loadingRowEnabled = addLoadingListItem;
            return this;
        }

        public Builder setLoadingListItemSpanSizeLookup(LoadingListItemSpanLookup lookup) {
            this.spanLookup = lookup;
            return this;
        }

        public RecyclerPaginate build() {
            // Constructing attaches the scroll listener and may call onLoadMore at once, so the
            // callbacks must be ready before build.
            return new RecyclerPaginate(recyclerView, callbacks, threshold);
        }
    }
}
