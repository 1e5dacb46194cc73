@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import kotlin.jvm.internal.Ref

class TextInputLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Byte,
) : Function1<Any?, Unit> {

    /**
     * This constructor orders its arguments differently from the fields: value goes into first and
     * state into second. It always selects the drawing branch, kind 3.
     */
    constructor(
        state: CursorAnimationState,
        mapping: OffsetMapping,
        value: TextFieldValue,
        textState: LegacyTextFieldState,
        brush: Brush,
    ) : this(
        value,

        state,

        mapping,

        textState,

        brush,

        3
    )

    override fun invoke(p1: Any?) {
        when (kind.toInt()) {
            // 0 — fill the input method request for a new input session
            0 -> {

                val h = first as TextFieldValue
                val adapter = second as AndroidLegacyPlatformTextInputServiceAdapter
                val i = third as ImeOptions
                val e = fourth as (List<androidx.compose.ui.text.input.EditCommand>) -> Unit
                val callback = fifth as (androidx.compose.ui.text.input.ImeAction) -> Unit
                val r = p1 as LegacyTextInputMethodRequest

                val textLayoutNode = adapter.textInputModifierNode

                // The request's own startInput stores value, options and both callbacks, and
                // without a layout node, the layout and view configuration fields are left null.
                r.startInput(h, textLayoutNode, i, e, callback)

            }

            // 1 — result of saving the book settings
            1 -> {

                val ok = first as Ref.BooleanRef
                val act = second as AppCompatActivity
                val sheet = third as BottomSheetDialog
                val btn = fourth as MaterialButton
                @Suppress("UNCHECKED_CAST")
                val checks = fifth as ArrayList<Pair<*, MaterialCheckBox>>
                val h = p1 as String?

                ok.element = false

                if (act.isFinishing || act.isDestroyed) return

                when {

                    // A null result means the save failed, and the sheet is closed. A non-null
                    // result restores the controls only if the sheet is still showing.
                    h == null -> {

                        Toast.makeText(

                            act,

                            LocaleHelper.getString(R.string.studio_update_error),

                            Toast.LENGTH_SHORT

                        ).show()

                        if (sheet.isShowing) sheet.dismiss()

                    }

                    sheet.isShowing -> {

                        sheet.setCancelable(true)

                        btn.isEnabled = true

                        btn.text = LocaleHelper.getString(R.string.btn_save)

                        checks.forEach { (_, cb) -> cb.isEnabled = true }

                        Toast.makeText(

                            act,

                            h.takeIf { it.isNotBlank() }

                                ?: LocaleHelper.getString(R.string.book_settings_save_done),

                            Toast.LENGTH_SHORT

                        ).show()

                    }

                }

            }

            // 2 — a language was picked
            2 -> {

                val selectedId = first as Ref.IntRef

                @Suppress("UNCHECKED_CAST")
                val selectedLabel = second as Ref.ObjectRef<String>

                val langRowRef = third as Ref.ObjectRef<*>

                val filterRef = fourth as Ref.ObjectRef<*>

                val otherId = fifth as Ref.IntRef

                val option = p1 as PickerSheet.Option

                selectedId.element = option.id

                val label = option.label

                selectedLabel.element = label

                // This mirrors lateinit behaviour: an unset row throws instead of being skipped.
                val langRow = langRowRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property langRow has not been initialized")

                GutenbergImportActivity.updateRowValue(langRow as View, label)

                GutenbergImportActivity.reload(filterRef, otherId, selectedId)

            }

            // otherwise — draw the content, then the blinking cursor on top of it
            else -> {

                val state = second as CursorAnimationState

                val callback = third as OffsetMapping

                val value = first as TextFieldValue

                val x = fourth as LegacyTextFieldState

                val bh = fifth as Brush

                val scope = p1 as ContentDrawScope

                // Content is drawn first so the cursor paints above it.
                scope.drawContent()

                val startAlpha = state.cursorAlpha

                // Zero alpha is the off phase of the blink, so nothing is drawn.
                if (startAlpha != 0f) {

                    // Selection start is kept in the high 32 bits
                    val selectionStart = value.selection.start

                    // The text offset is mapped through the offset mapping to the transformed text
                    // before the cursor rectangle is looked up.
                    val offset = callback.originalToTransformed(selectionStart)

                    val proxy = x.layoutResult

                    // With no layout proxy yet, a zero rectangle is used at the origin.
                    val cursorRect = if (proxy != null) proxy.value.getCursorRect(offset) else Rect(0f, 0f, 0f, 0f)



                    // The width is 2 in the scope's units, rounded down to whole pixels and at
                    // least 1.
                    var drawWidth = Math.floor(with(scope) { androidx.compose.ui.unit.Dp(2f).toPx() }.toDouble()).toFloat()

                    if (drawWidth < 1f) drawWidth = 1f

                    val rectLeft = cursorRect.left

                    var drawOffset = drawWidth / 2f

                    var drawStart = rectLeft + drawOffset

                    // Size packs width in its high 32 bits. The cursor is clamped so its right
                    // edge stays within that width.
                    val maxStart = Float.fromBits((scope.size.packedValue shr 32).toInt()) - drawOffset

                    if (drawStart > maxStart) drawStart = maxStart

                    // The cursor is also kept at least half a width from the left edge.
                    if (!(drawStart < drawOffset)) drawOffset = drawStart



                    // Odd widths are centred on half pixels, even widths on whole pixels
                    val centerX =

                        if (drawWidth.toInt() % 2 == 1) Math.floor(drawOffset.toDouble()).toFloat() + 0.5f

                        else Math.rint(drawOffset.toDouble()).toFloat()

                    val top = cursorRect.top

                    // Offsets are packed as x in the high 32 bits and y in the low 32 bits, each
                    // as raw float bits.
                    val start = (centerX.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFFL)

                    val bottom = cursorRect.bottom

                    val end = (bottom.toRawBits().toLong() and 0xFFFFFFFFL) or (centerX.toRawBits().toLong() shl 32)

                    scope.drawLine(bh, androidx.compose.ui.geometry.Offset(start), androidx.compose.ui.geometry.Offset(end), drawWidth, alpha = startAlpha)

                }

            }

        }

    }

}
