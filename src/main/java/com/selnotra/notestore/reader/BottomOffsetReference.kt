package com.selnotra.notestore.reader

import android.view.View
import android.widget.FrameLayout

/**
 * Pixel inset reserved at the bottom of the reader, grown by whichever
 * floating controls (jump-back pill, recap nudge, TTS bar) are currently
 * visible and measured.
 */
internal class BottomOffsetReference(private val receiver: ReaderActivity) : () -> Int {
    override fun invoke(): Int {
        // 8dp converted to pixels, e.g. density 2.75 gives 22px; it is the gap added above each
        // stacked control.
        val margin = (8f * receiver.resources.displayMetrics.density).toInt()
        var padding = receiver.computeBottomOffset()
        val jumpBack = receiver.jumpBack
        // A control that has not been laid out yet reports height 0 and adds nothing, not even the
        // margin.
        if (jumpBack.visibility == View.VISIBLE && jumpBack.height > 0) {
            padding += jumpBack.height + margin
        }
        val recap = receiver.recapNudge
        if (recap != null && recap.visibility == View.VISIBLE && recap.height > 0) {
            padding += recap.height + margin
        }
        // The TTS bar sits at its own bottom margin, so it only raises the
        // inset when it reaches higher than the stacked controls.
        val bar = receiver.ttsBar
        if (bar != null && bar.visibility == View.VISIBLE && bar.height > 0) {
            val lp = bar.layoutParams as? FrameLayout.LayoutParams
            val barMargin = lp?.bottomMargin ?: 0
            padding = maxOf(padding, barMargin + bar.height + margin)
        }
        return padding
    }
}
