package com.selnotra.notestore.reader

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.selnotra.notestore.R
import com.selnotra.notestore.utils.SafeWindowInsets
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import kotlin.math.roundToInt

/**
 * Bottom-sheet HSV picker; onColorSelected receives an opaque "#RRGGBB" string and onDismiss runs
 * once per sheet, whether it closes or fails to show.
 */
class ReaderCustomColorSheet(
    internal val activity: AppCompatActivity,
    @JvmField internal val palette: ReaderPanelStyle.Palette,
    private val selectedColor: String,
    internal val onColorSelected: (String) -> Unit,
    internal val onDismiss: () -> Unit,
) {
    @JvmField internal val density = activity.resources.displayMetrics.density
    @JvmField internal val hsv = FloatArray(3)
    @JvmField internal var dialog: BottomSheetDialog? = null
    /**
     * Closes the sheet when the activity is destroyed so the dialog window does not outlive it.
     */
    internal val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) dialog?.dismiss()
    }

    fun show() {
        // A finishing or destroyed activity cannot host a window, so the sheet is never shown in
        // that state.
        if (activity.isFinishing || activity.isDestroyed) return
        // A second call while the sheet is visible is ignored rather than stacking dialogs.
        if (dialog?.isShowing == true) return

        val initial = ReaderCustomHighlight.toColorInt(selectedColor)
        Color.colorToHSV(initial, hsv)
        // Saturation and value are held at 0.25..1 and 0.35..1 so a saved near-white or near-black
        // color still starts as a visible highlight.
        hsv[1] = hsv[1].coerceIn(0.25f, 1f)
        hsv[2] = hsv[2].coerceIn(0.35f, 1f)

        val layout = activity.layoutInflater.inflate(R.layout.activity_reader_custom_color, null)
        val bottomSheet = BottomSheetDialog(activity, R.style.ReaderBottomSheet).apply {
            setContentView(layout)
            behavior.isDraggable = true
            behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
            // Collapsed state is skipped so a downward drag dismisses the sheet instead of leaving
            // it half visible.
            setOnShowListener {
                findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?.let { BottomSheetBehavior.from(it) }
                    ?.skipCollapsed = true
            }
            // Clears the reference and unregisters the observer before calling onDismiss, so a
            // later show() starts fresh.
            setOnDismissListener {
                dialog = null
                activity.lifecycle.removeObserver(lifecycleObserver)
                onDismiss()
            }
        }
        dialog = bottomSheet

        ReaderPanelStyle.applyPalette(layout, palette)

        // Preserve XML padding, only add system inset
        val bottomPadding = layout.paddingBottom
        // Adds the bottom system inset to the padding captured before this call, so repeated inset
        // callbacks do not accumulate.
        SafeWindowInsets.applyInsets(layout, false) { edges ->
            layout.updatePadding(bottom = bottomPadding + edges.bottom)
        }

        val preview = layout.findViewById<View>(R.id.colorPreview)
        val hueSeek = layout.findViewById<SeekBar>(R.id.hueSeek)
        val satSeek = layout.findViewById<SeekBar>(R.id.saturationSeek)
        val valSeek = layout.findViewById<SeekBar>(R.id.valueSeek)
        val apply = layout.findViewById<MaterialButton>(R.id.applyCustomColor)
        val swatches = layout.findViewById<LinearLayout>(R.id.swatchRow)

        // Hue runs 0..360 and saturation/value map to 0..100; for example, saturation 0.6 sets
        // progress 60.
        hueSeek.progress = hsv[0].roundToInt().coerceIn(0, 360)
        satSeek.progress = (hsv[1] * 100).roundToInt().coerceIn(0, 100)
        valSeek.progress = (hsv[2] * 100).roundToInt().coerceIn(0, 100)

        // Redraws the preview and swatch ring from the current hsv; every edit goes through here.
        fun refresh() {
            val color = Color.HSVToColor(hsv)
            preview.background = ReaderCustomHighlight.createCircleDrawable(color, density, palette.accent)
            populateSwatches(swatches)
            apply.text = activity.getString(R.string.reader_apply_custom_color)
        }

        val seekListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(s: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress set in code is ignored so the initial setup and clamping cannot feed
                // back into hsv.
                if (!fromUser) return
                when (s?.id) {
                    R.id.hueSeek -> hsv[0] = progress.toFloat()
                    // Progress below the floor stays clamped; the bar can show 10 while saturation
                    // is 0.25.
                    R.id.saturationSeek -> hsv[1] = (progress / 100f).coerceIn(0.25f, 1f)
                    R.id.valueSeek -> hsv[2] = (progress / 100f).coerceIn(0.35f, 1f)
                }
                refresh()
            }
            override fun onStartTrackingTouch(s: SeekBar?) = Unit
            override fun onStopTrackingTouch(s: SeekBar?) = Unit
        }
        hueSeek.setOnSeekBarChangeListener(seekListener)
        satSeek.setOnSeekBarChangeListener(seekListener)
        valSeek.setOnSeekBarChangeListener(seekListener)
        apply.setOnClickListener {
            // Alpha is masked off; HSV 0/1/1 gives 0xFFFF0000 and the string "#FF0000".
            onColorSelected(String.format("#%06X", 0xFFFFFF and Color.HSVToColor(hsv)))
            dialog?.dismiss()
        }

        refresh()
        // The observer is added only just before showing, so each removal path matches this one
        // registration.
        activity.lifecycle.addObserver(lifecycleObserver)
        // If show() throws, the dismiss listener never fires, so the same cleanup and onDismiss
        // are done here.
        runCatching { bottomSheet.show() }.onFailure {
            activity.lifecycle.removeObserver(lifecycleObserver)
            dialog = null
            onDismiss()
        }
    }

    /**
     * Rebuilds every preset swatch and rings the one whose RGB matches the current hsv.
     */
    fun populateSwatches(swatches: LinearLayout) {
        swatches.removeAllViews()
        ReaderCustomHighlight.presetColors.forEachIndexed { index, hex ->
            val color = ReaderCustomHighlight.toColorInt(hex)
            // Only RGB is compared; a preset clamped on tap to a different color will not show as
            // selected.
            val selected = color and 0xFFFFFF == Color.HSVToColor(hsv) and 0xFFFFFF

            val fillDrawable = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
            }
            val ringDrawable = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.TRANSPARENT)
                if (selected) setStroke((2f * density).roundToInt(), palette.accent)
            }
            // The ring layer fills the full bounds and the fill is inset 4dp, so the stroke shows
            // as a ring around the swatch.
            val layerDrawable = LayerDrawable(arrayOf(ringDrawable, fillDrawable)).apply {
                val inset = (4f * density).roundToInt()
                setLayerInset(1, inset, inset, inset, inset)
            }

            val view = View(activity).apply {
                background = layerDrawable
                contentDescription = hex
                // Tapping a preset applies the same clamps as the seek bars and redraws only the
                // swatches; the preview and seek bars keep their old state.
                setOnClickListener {
                    Color.colorToHSV(color, hsv)
                    hsv[1] = hsv[1].coerceIn(0.25f, 1f)
                    hsv[2] = hsv[2].coerceIn(0.35f, 1f)
                    populateSwatches(swatches)
                }
            }

            val params = LinearLayout.LayoutParams(
                (34f * density).roundToInt(),
                (34f * density).roundToInt()
            ).apply {
                if (index > 0) marginStart = (8f * density).roundToInt()
            }
            swatches.addView(view, params)
        }
    }
}
