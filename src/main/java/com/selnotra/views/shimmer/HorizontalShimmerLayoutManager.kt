package com.selnotra.views.shimmer

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HorizontalShimmerLayoutManager(
    private val recyclerView: ShimmerRecyclerView,
    context: Context?
) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
    /**
     * Horizontal scrolling follows isScrollEnabled on each query. Vertical scrolling keeps the
     * LinearLayoutManager default.
     */
    override fun canScrollHorizontally(): Boolean {
        return recyclerView.isScrollEnabled
    }
}
