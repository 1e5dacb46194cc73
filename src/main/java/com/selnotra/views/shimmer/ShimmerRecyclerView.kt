/*
 * Keeps the caller's adapter and layout manager in actualAdapter and actualLayoutManager by
 * overriding both setters. While shimmerShown is true, a ten-row placeholder adapter is swapped in
 * through the superclass setters. Calls to either setter during the shimmer only update the stored
 * values, except that a new adapter ends the shimmer at once. showShimmerAdapter copies the shape
 * of the stored layout manager, so it should be called after setLayoutManager.
 */
package com.selnotra.views.shimmer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that shows rows of shimmering placeholders while its data loads: showShimmer
 * puts the placeholder adapter in (laid out like the list's own layout manager, with scrolling
 * off), hideShimmer puts the list's own adapter and layout manager back.
 */
class ShimmerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    /** Read by the shimmer layout managers; off while the placeholders show. */
    var isScrollEnabled: Boolean = true

    private var actualAdapter: Adapter<*>? = null
    private var actualLayoutManager: LayoutManager? = null
    private var shimmerShown = false
    private val shimmerAdapter = ShimmerAdapter().apply {
        itemCount = 10
        shimmerTilt = 20
        shimmerRepeatDelay = 0
        backgroundDrawable = ColorDrawable(Color.LTGRAY)
    }

    fun showShimmerAdapter() {
        shimmerShown = true
        isScrollEnabled = false
        val own = actualLayoutManager
        val shimmerManager: LayoutManager = when {
            // GridLayoutManager extends LinearLayoutManager, so the grid test must come first. A
            // three-span grid gets a three-span placeholder grid, and no layout manager at all
            // falls through to the vertical one.
            own is GridLayoutManager -> GridShimmerLayoutManager(this, context, own.spanCount)
            own is LinearLayoutManager && own.orientation == HORIZONTAL -> HorizontalShimmerLayoutManager(this, context)
            else -> VerticalShimmerLayoutManager(this, context)
        }
        super.setLayoutManager(shimmerManager)
        super.setAdapter(shimmerAdapter)
    }

    fun hideShimmerAdapter() {
        shimmerShown = false
        isScrollEnabled = true
        // Restores whatever was stored last, even when called without a preceding show.
        super.setLayoutManager(actualLayoutManager)
        super.setAdapter(actualAdapter)
    }

    fun showShimmer() = showShimmerAdapter()

    fun hideShimmer() = hideShimmerAdapter()

    override fun setLayoutManager(layout: LayoutManager?) {
        actualLayoutManager = layout
        // While the placeholders show, a new manager is only stored; hideShimmerAdapter applies it
        // later.
        if (!shimmerShown) {
            super.setLayoutManager(layout)
        }
    }

    /** The list's own adapter; set while the placeholders show, it ends them. */
    override fun setAdapter(adapter: Adapter<*>?) {
        actualAdapter = adapter
        if (shimmerShown) {
            hideShimmerAdapter()
        } else {
            super.setAdapter(adapter)
        }
    }
}
