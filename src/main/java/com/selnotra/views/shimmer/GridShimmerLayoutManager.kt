package com.selnotra.views.shimmer

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class GridShimmerLayoutManager(
    private val recyclerView: ShimmerRecyclerView,
    context: Context?,
    numItems: Int
) : GridLayoutManager(context, numItems) {
    /**
     * Vertical scrolling follows isScrollEnabled. numItems is passed on as the grid span count.
     */
    override fun canScrollVertically(): Boolean {
        return recyclerView.isScrollEnabled
    }

}
