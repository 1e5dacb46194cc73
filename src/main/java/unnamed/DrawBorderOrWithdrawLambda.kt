@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.compose.foundation.BorderModifierNode
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.fragment.app.Fragment
import com.selnotra.notestore.studio.author.StudioEarningsFragment
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min

/**
 * Shared lambda: mode 0 draws a rounded border, any other mode handles a withdraw reply.
 */
class DrawBorderOrWithdrawLambda : Function1<Any?, Any?> {
    /**
     * Selects the behaviour of invoke: 0 is the border draw, every other value the withdraw reply
     * handler; the six slots change type with it.
     */
    val mode: Byte

    val first: Any?

    val second: Any?

    val third: Any?

    val fourth: Any?

    val fifth: Any?

    val sixth: Any?

    public constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, sixth: Any?, mode: Byte) {
        this.mode = mode
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    @Suppress("UNCHECKED_CAST")
    public override operator fun invoke(obj: Any?): Any? {
        // Each branch casts the slots to its own types, so a lambda built for one mode throws
        // ClassCastException if given the other's argument.
        when (mode.toInt()) {
            0 -> {
                val logic = first as BorderModifierNode
                val rect = second as RoundRect
                val cachedWidth = third as Ref.FloatRef
                val cachedPath = fourth as Ref.ObjectRef<Path?>
                val path = fifth as Path
                val brush = sixth as Brush
                val scope = obj as DrawScope
                val strokeWidth: Float = with(scope) { logic.width.toPx() }.coerceAtLeast(0.0f)
                // A stroke at least half as wide as the shape fills it, so no inner cut-out is needed.
                val fillsShape: Boolean = 2.0f * strokeWidth > min(abs(rect.width), abs(rect.height))
                // The path is rebuilt only when the stroke width differs from the last one drawn;
                // the rect is not compared, so a new rect with the same width reuses the old path.
                if (cachedWidth.element != strokeWidth) {
                    path.reset()
                    path.addRoundRect(rect)
                    if (!fillsShape) {
                        val inner: Path = Path()
                        inner.addRoundRect(
                            RoundRect(
                                rect.left + strokeWidth,
                                rect.top + strokeWidth,
                                rect.right - strokeWidth,
                                rect.bottom - strokeWidth,
                                shrink(strokeWidth, rect.topLeftCornerRadius),
                                shrink(strokeWidth, rect.topRightCornerRadius),
                                shrink(strokeWidth, rect.bottomRightCornerRadius),
                                shrink(strokeWidth, rect.bottomLeftCornerRadius)))
                        // Subtracts the inset round rect from the outer one, leaving a ring
                        // exactly strokeWidth wide; e.g. a 100x40 rect with width 4 keeps a 92x32
                        // hole.
                        path.op(path, inner, PathOperation.Difference)
                    }
                    // Stored after the rebuild so the draw below never reads a null path once the
                    // first call has run.
                    cachedPath.element = path
                    cachedWidth.element = strokeWidth
                }
                // Drawn as a filled shape with the brush, not as a stroke, because the ring itself
                // is the border.
                scope.drawPath(cachedPath.element!!, brush)
                return Unit
            }
            else -> {
                val fragment: Fragment = first as StudioEarningsFragment
                val button: View = second as MaterialButton
                val progress: View = third as LinearProgressIndicator
                val dialog: AppCompatDialog = fourth as BottomSheetDialog
                val context = fifth as Context
                val inputLayout = sixth as TextInputLayout
                val reply = obj as StudioApi.WithdrawReply
                // The reply can arrive after the fragment is detached; then the UI is left
                // untouched and Unit is still returned.
                if (fragment.isAdded) {
                    button.isEnabled = true
                    progress.visibility = View.GONE
                    // Branches follow the reply's declaration order; only success (0) closes the
                    // sheet, the others keep it open so the user can retry or correct input.
                    when (reply.ordinal) {
                        0 -> {
                            dialog.dismiss()
                            StudioUi.toast(context, StudioUi.getString(2131954944))
                        }
                        1 -> StudioUi.showConfirmDialog(context, StudioUi.getString(2131954942),
                            StudioUi.getString(2131954941), StudioUi.getString(2131954509), false,
                            ConfirmDialogAction(dialog, fragment, context, 18.toByte()))
                        2 -> inputLayout.error = StudioUi.getString(2131954940)
                        3 -> StudioUi.toast(context, StudioUi.getString(2131954526))
                        else -> {
                            // An ordinal outside 0 to 3 reaches this call and returns null instead
                            // of Unit.
                            WhenErrors.noBranchMatched()
                            return null
                        }
                    }
                }
                return Unit
            }
        }
    }
}

/** A corner radius made smaller by the stroke width on both axes, never below zero. */
private fun shrink(width: Float, radius: CornerRadius): CornerRadius =
    CornerRadius(kotlin.math.max(0.0f, radius.x - width), kotlin.math.max(0.0f, radius.y - width))
