package com.selnotra.views.shimmer

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.Shimmer

/**
 * Adapter that fills a list with placeholder rows. Each row is a shimmer frame that wraps the
 * layout set in layoutResId.
 */
internal class ShimmerAdapter : RecyclerView.Adapter<ShimmerViewHolder>() {

    @JvmField
    var itemCount: Int = 0
    var layoutResId: Int = 0
    var shimmerTilt: Int = 0
    var shimmerRepeatDelay: Int = 0
    var backgroundDrawable: Drawable? = null
    var rightToLeft: Boolean = false

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ShimmerViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val shimmerViewHolder = ShimmerViewHolder(layoutInflater, viewGroup, layoutResId)
        val shimmerBuilder = shimmerViewHolder.shimmerBuilder
        // Base and highlight alpha are fixed per row and do not come from the adapter fields.
        shimmerBuilder.setBaseAlpha(0.7f).setHighlightAlpha(1.0f)
        var shimmerFrameLayout = shimmerViewHolder.shimmerFrameLayout
        shimmerFrameLayout.setShimmer(shimmerBuilder.build())
        shimmerBuilder.setTilt(shimmerTilt.toFloat())
        // The shimmer is rebuilt and set again so that the tilt set on the builder just above
        // takes effect.
        shimmerFrameLayout.setShimmer(shimmerBuilder.build())
        shimmerFrameLayout.background = backgroundDrawable
        shimmerBuilder.setRepeatDelay(shimmerRepeatDelay.toLong())
        shimmerFrameLayout.setShimmer(shimmerBuilder.build())
        // Only two directions are reachable. When rightToLeft is false the animation always runs
        // left to right.
        if (rightToLeft) {
            shimmerBuilder.setDirection(Shimmer.Direction.RIGHT_TO_LEFT)
        } else {
            shimmerBuilder.setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
        }
        // This is the final build and holds every setting applied above. Calling setShimmer
        // earlier only gives intermediate states.
        shimmerFrameLayout.setShimmer(shimmerBuilder.build())
        return shimmerViewHolder
    }

    override fun onBindViewHolder(shimmerViewHolder: ShimmerViewHolder, item: Int) {
        // Starts the shimmer animation unless it is already running or the drawable is detached;
        // a recycled row that is already running keeps its animation.
        shimmerViewHolder.shimmerFrameLayout.startShimmer()
    }

}
