package com.selnotra.views.shimmer

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that shows shimmering placeholder rows while its data loads. The adapter and layout
 * manager set while the placeholders show are kept and put back when they are hidden.
 */
class ShimmerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /** Read by the placeholder layout managers: the placeholders do not scroll. */
    var isScrollEnabled: Boolean = true

    var isShimmerShowing: Boolean = false
        private set

    private var actualAdapter: Adapter<*>? = null
    private var actualLayoutManager: LayoutManager? = null
    private var shimmerAdapter: ShimmerAdapter? = null

    override fun setAdapter(adapter: Adapter<*>?) {
        actualAdapter = adapter
        if (!isShimmerShowing) {
            super.setAdapter(adapter)
        }
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        if (isShimmerShowing) {
            actualLayoutManager = layout
        } else {
            super.setLayoutManager(layout)
        }
    }

    fun showShimmer() {
        if (isShimmerShowing) return
        actualLayoutManager = layoutManager
        val placeholders = shimmerAdapter ?: ShimmerAdapter().also {
            it.itemCount = PLACEHOLDER_COUNT
            shimmerAdapter = it
        }
        isScrollEnabled = false
        // The placeholders are laid out like the real rows: grid, horizontal or vertical.
        val current = actualLayoutManager
        val shimmerLayout: LayoutManager = when {
            current is GridLayoutManager -> GridShimmerLayoutManager(this, context, current.spanCount)
            current is LinearLayoutManager && current.orientation == HORIZONTAL ->
                HorizontalShimmerLayoutManager(this, context)
            else -> VerticalShimmerLayoutManager(this, context)
        }
        super.setLayoutManager(shimmerLayout)
        super.setAdapter(placeholders)
        isShimmerShowing = true
    }

    fun hideShimmer() {
        if (!isShimmerShowing) return
        isShimmerShowing = false
        isScrollEnabled = true
        super.setLayoutManager(actualLayoutManager)
        super.setAdapter(actualAdapter)
    }

    fun showShimmerAdapter() {
        showShimmer()
    }

    fun hideShimmerAdapter() {
        hideShimmer()
    }

    fun getActualAdapter(): Adapter<*>? = actualAdapter

    private companion object {
        const val PLACEHOLDER_COUNT = 10
    }
}
