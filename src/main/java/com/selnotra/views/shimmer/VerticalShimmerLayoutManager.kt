package com.selnotra.views.shimmer

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class VerticalShimmerLayoutManager(
    private val recyclerView: ShimmerRecyclerView,
    context: Context?
) : LinearLayoutManager(context) {

    /**
     * Vertical scrolling follows isScrollEnabled, which is read each time it is asked, so toggling
     * it needs no new manager.
     */
    override fun canScrollVertically(): Boolean {
        return recyclerView.isScrollEnabled
    }

}
