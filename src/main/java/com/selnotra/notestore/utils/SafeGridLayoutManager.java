/*
 * A GridLayoutManager that swallows the index errors RecyclerView throws when the adapter's data
 * changes during a layout pass. It also turns off predictive animations, which need a pre-layout
 * pass over both old and new positions.
 */
package com.selnotra.notestore.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid that survives an adapter changed under it during layout: the inconsistency RecyclerView
 * reports is dropped and the next layout pass shows the new items.
 */
public class SafeGridLayoutManager extends GridLayoutManager {

    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // The failed pass lays out nothing; the next requested layout uses the current
            // adapter.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
