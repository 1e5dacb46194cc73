package com.selnotra.views.shimmer

import com.selnotra.notestore.R
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

internal class ShimmerViewHolder(
    inflater: LayoutInflater,
    viewGroup: ViewGroup,
    resId: Int
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.row_shimmer, viewGroup, false)
) {

    /**
     * The cast relies on R.layout.row_shimmer having a ShimmerFrameLayout as its root. Any other
     * root throws ClassCastException here.
     */
    val shimmerFrameLayout: ShimmerFrameLayout = itemView as ShimmerFrameLayout
    val shimmerBuilder: Shimmer.AlphaHighlightBuilder = Shimmer.AlphaHighlightBuilder()


    /**
     * A layoutResId of 0 leaves the row as the bare shimmer frame with nothing inflated into it.
     */
    init {
        if (resId != 0) {
            inflater.inflate(resId, shimmerFrameLayout, true)
        }
    }
}
