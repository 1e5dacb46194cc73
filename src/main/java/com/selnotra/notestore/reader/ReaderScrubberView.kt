/*
 * Draws a horizontal scrubber and turns touches on it into a 0..1 position. onDraw and
 * onTouchEvent map fractions to pixels over the same span: the width less its padding and a 10dp
 * inset at each end. Because of this, a drawn tick and a touch landing on it agree. progress,
 * setTicks and the colour setters all invalidate, so the next frame shows the change.
 */
package com.selnotra.notestore.reader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The readers' position bar: a track with tenth ticks, the read part in the accent colour and a
 * thumb; dragging reports the fraction (0..1) while it moves and once when it is let go.
 */
class ReaderScrubberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var dragging: Boolean = false
        private set
    var onScrub: ((Float) -> Unit)? = null
    var onScrubFinished: ((Float) -> Unit)? = null

    /** Where the thumb is, 0..1. */
    var progress = 0f
        set(value) {
            // Out-of-range values are clamped; setting 1.2, for example, draws a full bar.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }
    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; strokeWidth = 3 * density; strokeCap = Paint.Cap.ROUND }
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = 1.5f * density }
    private val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1A73E8"); strokeWidth = 3 * density; strokeCap = Paint.Cap.ROUND }

    /** Chapter starts (0..1) marked on the track; none given = plain tenths. */
    private var ticks: List<Float> = emptyList()

    fun setTicks(fractions: List<Float>) {
        // Clamped so no tick is drawn past either end of the track.
        ticks = fractions.map { it.coerceIn(0f, 1f) }
        invalidate()
    }

    fun setAccentColor(color: Int) {
        accentPaint.color = color
        invalidate()
    }

    fun setTrackColor(color: Int) {
        trackPaint.color = color
        invalidate()
    }

    fun setTickColor(color: Int) {
        tickPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pad = 10 * density
        val left = paddingLeft + pad
        val right = width - paddingRight - pad
        val cy = height / 2f
        canvas.drawLine(left, cy, right, cy, trackPaint)
        val tick = 4 * density
        // An empty tick list draws marks at 0.1 through 0.9, with none at the two ends.
        val marks = if (ticks.isEmpty()) (1..9).map { it / 10f } else ticks
        for (fraction in marks) {
            val x = left + (right - left) * fraction
            canvas.drawLine(x, cy - tick, x, cy + tick, tickPaint)
        }
        val px = left + (right - left) * progress
        canvas.drawLine(left, cy, px, cy, accentPaint)
        // The thumb grows from a 7dp to a 9dp radius while a finger is down.
        canvas.drawCircle(px, cy, (if (dragging) 9 else 7) * density, accentPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pad = 10 * density
        // Example: width 300px, no padding and density 1 give a 10px inset and a span of 280. A
        // touch at x=150 then reads (150-10)/280 = 0.5. The floor of 1 avoids dividing by zero
        // when the view is narrower than its insets.
        val span = (width - paddingLeft - paddingRight - 2 * pad).coerceAtLeast(1f)
        val fraction = ((event.x - paddingLeft - pad) / span).coerceIn(0f, 1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                // Once a drag starts, this stops a scrolling parent from taking over the gesture.
                parent?.requestDisallowInterceptTouchEvent(true)
                progress = fraction
                onScrub?.invoke(fraction)
            }
            MotionEvent.ACTION_MOVE -> {
                progress = fraction
                onScrub?.invoke(fraction)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                progress = fraction
                onScrubFinished?.invoke(fraction)
            }
        }
        // Always consuming the event keeps MOVE and UP events coming to this view after DOWN.
        return true
    }
}
