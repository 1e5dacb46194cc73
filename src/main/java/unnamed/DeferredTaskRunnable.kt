package unnamed

import ads_mobile_sdk.pu3
import ads_mobile_sdk.tt3
import ads_mobile_sdk.ut3
import ads_mobile_sdk.yu3

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.core.graphics.ColorUtils

import com.selnotra.notestore.R
import com.selnotra.notestore.notepad.PdfExportGate
import com.selnotra.notestore.studio.publish.PriceField
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView

import java.io.File

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The mode byte selects which task runs and how the five arguments are cast; each branch relies on
 * the caller passing the matching types.
 */
class DeferredTaskRunnable(
    private val target: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val fifthArg: Any?,
    private val mode: Byte,
) : Runnable {
    override fun run() {
        when (mode.toInt()) {
        0 -> {
            val node = target as DualSurfaceProcessorNode
            val primary = firstArg as CameraInternal
            val secondary = secondArg as CameraInternal
            val primaryEdge = thirdArg as SurfaceEdge
            val secondaryEdge = fourthArg as SurfaceEdge
            val surfaceOutConfigs = fifthArg as Map.Entry<*, *>
            node.a(
                primary,
                secondary,
                primaryEdge,
                secondaryEdge,
                surfaceOutConfigs
            )
        }
        1 -> {
            val dialog = target as BottomSheetDialog
            val activity = firstArg as AppCompatActivity
            val originalRef = secondArg as Ref.ObjectRef<File?>
            val optimized = thirdArg as File?
            val banner = fourthArg as TextView
            val optimizedRef = fifthArg as Ref.ObjectRef<File?>
            // Posted work can run after the sheet is dismissed or the activity is finishing, so it
            // stops before touching either view.
            if (!dialog.isShowing || activity.isFinishing) return
            val original = originalRef.element ?: return
            // The optimized file is offered only when it saves more than 4 KiB, for example 100000
            // bytes against 95000; a smaller saving hides the banner.
            if (optimized != null && optimized.length() < original.length() - 4 * 1024L) {
                optimizedRef.element = optimized
                banner.text = LocaleHelper.getString(
                    R.string.studio_pdf_opt_line,
                    PdfExportGate.formatSize(optimized.length()),
                )
            } else {
                banner.visibility = View.GONE
            }
        }
        2 -> {
            PriceField.updatePriceHint(
                target as TextView,
                firstArg as View,
                secondArg as Boolean,
                thirdArg as String,
                fourthArg as String,
                fifthArg as EditText,
            )
        }
        3 -> {
            val card = target as View
            val swatch = firstArg as Bitmap
            val cardView = secondArg as MaterialCardView
            val title = thirdArg as TextView
            val readTime = fourthArg as TextView
            val price = fifthArg as TextView
            // Bail if the view went away or the bitmap was recycled in the meantime.
            if (!card.isAttachedToWindow || swatch.isRecycled) return

            val fallback = card.context.getColor(R.color.bg_tertiary)
            // Accent: the most vivid opaque pixel of a downscaled bitmap, else the
            // average opaque color, else a fixed dark default.
            var accent = -14011600
            val config = swatch.config
            // Hardware bitmaps are read through a software copy.
            val copied = config != null && "HARDWARE" == config.name
            val source = if (copied) swatch.copy(Bitmap.Config.ARGB_8888, false) else swatch
            if (source != null) {
                // Bitmaps no larger than 16 by 24 are scanned as they are; larger ones are scaled
                // to 16 by 24, at most 384 pixels.
                val sample = if (source.width <= 16 && source.height <= 24) {
                    source
                } else {
                    Bitmap.createScaledBitmap(source, 16, 24, true)
                }
                val scaled = sample !== source
                try {
                    val width = sample.width
                    val height = sample.height
                    val hsl = FloatArray(3)
                    var bestScore = -1f
                    var bestColor = 0
                    for (y in 0 until height) {
                        for (x in 0 until width) {
                            val pixel = sample.getPixel(x, y)
                            // Pixels with alpha below 200 are skipped in both passes.
                            if (Color.alpha(pixel) >= 200) {
                                ColorUtils.colorToHSL(pixel, hsl)
                                val saturation = hsl[1]
                                if (saturation >= 0.14f) {
                                    val lightness = hsl[2]
                                    if (lightness >= 0.1f && lightness <= 0.88f) {
                                        // The score peaks for saturated pixels with lightness near
                                        // 0.42; saturation 0.5 at lightness 0.62 scores (1 - 0.2)
                                        // * 0.5 = 0.4.
                                        val score = (1f - abs(lightness - 0.42f)) * saturation
                                        if (score > bestScore) {
                                            bestColor = pixel
                                            bestScore = score
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A negative best score means no pixel passed the filters, so the average
                    // color is used instead.
                    if (bestScore >= 0f) {
                        accent = bestColor
                    } else {
                        var count = 0L
                        var red = 0L
                        var green = 0L
                        var blue = 0L
                        for (y in 0 until height) {
                            for (x in 0 until width) {
                                val pixel = sample.getPixel(x, y)
                                if (Color.alpha(pixel) >= 200) {
                                    red += Color.red(pixel).toLong()
                                    green += Color.green(pixel).toLong()
                                    blue += Color.blue(pixel).toLong()
                                    count += 1L
                                }
                            }
                        }
                        // With no opaque pixel the fixed default stays.
                        if (count != 0L) {
                            accent = Color.rgb(
                                (red / count).toInt(),
                                (green / count).toInt(),
                                (blue / count).toInt(),
                            )
                        }
                    }
                } finally {
                    // Only bitmaps made here are recycled, so the caller's bitmap stays usable.
                    if (scaled) sample.recycle()
                    if (copied) source.recycle()
                }
            }

            // The accent is forced opaque before being mixed with the fallback at 0.22.
            val tint = ColorUtils.blendARGB(fallback, accent or 0xFF000000.toInt(), 0.22f)
            // 2dp corner radius
            val radius = card.resources
                .getIdentifier("_2sdp", "dimen", card.context.packageName)
                .let { if (it != 0) card.resources.getDimension(it) else 2f * card.resources.displayMetrics.density }
            card.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(tint, fallback)).apply {
                cornerRadius = radius
                setStroke(
                    max(1, (1f * card.resources.displayMetrics.density).roundToInt()),
                    card.context.getColor(R.color.stroke_soft),
                )
            }
            // Clip the view to the gradient's rounded outline.
            card.outlineProvider = ViewOutlineProvider.BACKGROUND
            card.clipToOutline = true
            readTime.setTextColor(card.context.getColor(R.color.text_muted_low))
            price.setTextColor(card.context.getColor(R.color.text_muted_high))
            title.setTextColor(card.context.getColor(R.color.text_primary))
            cardView.apply {
                // The card's own stroke is cleared since the gradient background draws one.
                strokeWidth = 0
                setCardBackgroundColor(tint)
            }
        }
        else -> {
            val committed = target as Ref.BooleanRef
            val parent = firstArg as ut3
            val editController = secondArg as pu3
            val topLayer = thirdArg as ViewGroup
            val expandedHost = fourthArg as yu3
            val stateSnapshot = fifthArg as tt3
            // Parent children are reset only after a commit; cleanup below always runs.
            if (committed.element) {
                // Reset the parent's other children
                val viewGroup = parent.a
                if (viewGroup.viewTreeObserver.isAlive) {
                    viewGroup.viewTreeObserver.removeOnPreDrawListener(parent.g)
                }
                val childCount = viewGroup.childCount
                for (i in 0 until childCount) {
                    val child = viewGroup.getChildAt(i)
                    // The child held in parent.c is left as is.
                    if (child != parent.c) {
                        child.scaleX = 1f
                        child.scaleY = 1f
                        child.pivotX = 0.5f * child.width
                        child.pivotY = 0.5f * child.height
                        // Restore clip bounds
                        child.clipBounds = null
                        // Elevation is restored only for children that have a saved value.
                        val savedElevation = parent.f[child]
                        if (savedElevation != null) {
                            child.elevation = savedElevation.toFloat()
                        }
                    }
                }
            }

            // The v_2 callback is cleared only on Android Q and later, but the field is nulled on
            // every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                editController.v_2?.b(null)
            }
            editController.v_2 = null
            topLayer.removeView(expandedHost)
            // Pending work on the host is cancelled before its views are destroyed.
            expandedHost.q?.cancel()
            expandedHost.q = null
            expandedHost.i.a.setOnClickListener(null)
            expandedHost.i.setOnClickListener(null)
            expandedHost.f.destroy()
            expandedHost.removeAllViews()
            editController.i = null

            // Restore the source view's saved state.
            val sourceView = stateSnapshot.a
            sourceView.background = stateSnapshot.b
            sourceView.elevation = stateSnapshot.c
            sourceView.outlineProvider = stateSnapshot.d
            sourceView.clipToOutline = stateSnapshot.e
            sourceView.pivotX = stateSnapshot.f
            sourceView.pivotY = stateSnapshot.g
            sourceView.scaleX = stateSnapshot.h
            sourceView.scaleY = stateSnapshot.i
            sourceView.translationX = stateSnapshot.j
            sourceView.translationY = stateSnapshot.k

            editController.j = null
        }
        }
    }
}
