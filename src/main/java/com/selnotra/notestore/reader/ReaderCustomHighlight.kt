package com.selnotra.notestore.reader

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import kotlin.math.roundToInt

/**
 * Shared helpers for the reader's custom highlight color choice.
 */
object ReaderCustomHighlight {

    /**
     * The preset choices shown in the picker's swatch row.
     */
    val presetColors: List<String> = listOf(
        "#5B9CF6", "#FF8A65", "#F06292", "#BA68C8",
        "#4DD0E1", "#AED581", "#FFD54F", "#A1887F"
    )

    /**
     * Missing or invalid stored values fall back to the first preset, "#5B9CF6".
     */
    fun loadSavedColor(context: Context): String {
        val raw = context.getSharedPreferences("bookboard_reader", Context.MODE_PRIVATE)
            .getString("custom_highlight_color", "#5B9CF6")
        return normalizeHex(raw) ?: "#5B9CF6"
    }

    /**
     * Returns uppercase "#RRGGBB" or null; "5b9cf6" becomes "#5B9CF6", and an alpha below 204
     * (about 80%) is rejected.
     */
    fun normalizeHex(hex: String?): String? {
        if (hex.isNullOrBlank()) return null
        val t = hex.trim()
        val withHash = if (t.startsWith("#")) t else "#$t"
        val color = runCatching { Color.parseColor(withHash) }.getOrNull() ?: return null
        // Require a solid color for highlight swatches (not very translucent).
        if (Color.alpha(color) < 204) return null
        return String.format("#%06X", 0xFFFFFF and color)
    }

    /**
     * Never throws; unparsable input yields the default blue.
     */
    fun toColorInt(hex: String?): Int =
        runCatching { Color.parseColor(normalizeHex(hex) ?: "#5B9CF6") }
            .getOrDefault(0xFF5B9CF6.toInt())

    fun createRingDrawable(density: Float, fillColor: Int): LayerDrawable {
        val rainbowRing = GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(
                0xFFFF6B6B.toInt(),
                0xFFFFD93D.toInt(),
                0xFF6BCB77.toInt(),
                0xFF4D96FF.toInt(),
                0xFFC77DFF.toInt(),
                0xFFFF6B6B.toInt()
            )
        ).apply { shape = GradientDrawable.OVAL }
        val fill = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fillColor)
        }
        // The fill inset is 3dp, but never under 2px, so the rainbow ring stays visible on
        // low-density screens.
        val insetPx = (density * 3f).roundToInt().coerceAtLeast(2)
        return LayerDrawable(arrayOf(rainbowRing, fill)).apply {
            setLayerInset(1, insetPx, insetPx, insetPx, insetPx)
        }
    }

    /**
     * A plain circular swatch fill with a stroke, without the rainbow ring
     * of [createRingDrawable].
     */
    fun createCircleDrawable(fillColor: Int, density: Float, strokeColor: Int): GradientDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fillColor)
            // The stroke is 2.5dp, and at least 1px.
            setStroke((2.5f * density).roundToInt().coerceAtLeast(1), strokeColor)
        }
}
