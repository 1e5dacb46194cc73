package com.selnotra.notestore.library;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Pages the visible list from allEntries as the user scrolls down.
 */
class ShelfListFragment$2 extends RecyclerView.OnScrollListener {

    public final ShelfListFragment fragment;

    public ShelfListFragment$2(ShelfListFragment shelfListFragment) {
        this.fragment = shelfListFragment;
    }

    // Догружаем следующую порцию, когда прокрутка подходит к концу видимого списка.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls extend the list.
        if (dy > 0) {
            ShelfListFragment shelfListFragment = this.fragment;
            ArrayList<ShelfStatusStore.Entry> allEntries = shelfListFragment.allEntries;
            ArrayList<ShelfStatusStore.Entry> visibleEntries = shelfListFragment.visibleEntries;
            // Stop if detached, already paging, or every entry is already visible.
            if (!shelfListFragment.isAdded() || shelfListFragment.loadingMore || shelfListFragment.recyclerView == null || visibleEntries.size() >= allEntries.size()) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = shelfListFragment.recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // Wait until the last visible item is within 4 rows of the end.
                if (linearLayoutManager.findLastVisibleItemPosition() < visibleEntries.size() - 4) {
                    return;
                }
                shelfListFragment.loadingMore = true;
                int size = visibleEntries.size();
                // For example, 30 visible out of 45 total gives min = 45, so rows 30 to 44 are
                // appended.
                int min = Math.min(size + 30, allEntries.size());
                if (min <= size) {
                    shelfListFragment.loadingMore = false;
                    return;
                }
                visibleEntries.addAll(allEntries.subList(size, min));
                RecyclerView.Adapter adapter = shelfListFragment.adapter;
                if (adapter != null) {
                    adapter.notifyItemRangeInserted(size, min - size);
                }
                shelfListFragment.loadingMore = false;
            }
        }
    }
}
