package unnamed

import androidx.camera.core.UseCase
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.TransitionKt
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.material3.TopAppBarState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.NonNullValueClassSaver
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.sqlite.SQLiteStatement
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.char
import kotlinx.datetime.format.optional

/**
 * Single function object whose behaviour is chosen by id; each id maps one input type to one
 * result. Ids above 28 fall through to the Dp branch.
 */
public class ValueConverter(
    public val id: Byte
) : Function1<Any?, Any?> {

    /**
     * Built from a TypeReference, this always takes id 14, the type-projection formatter.
     */
    public constructor(reference: TypeReference) : this(14)

    @Suppress("UNCHECKED_CAST")
    public override fun invoke(p0: Any?): Any? {
        when (id.toInt()) {
            0 -> {
                val selection = p0 as TextFieldPreparedSelection
                var ret: Any? = null
                val cx = selection.c()
                // A null target yields null, so no edit command is produced.
                if (cx != null) {
                    ret = run {
                        // Positive distance from the low 32 bits of f forward to the target
                        // offset, used as the after-cursor delete length. For example, with f at 5
                        // and target 9 it deletes 4 characters after the cursor.
                        val end: Int = cx.toInt() - (selection.f and 0xffffffffL).toInt()
                        DeleteSurroundingTextCommand(0, end)
                    }
                }
                return ret
            }
            1 -> {
                val selection = p0 as TextFieldPreparedSelection
                var ret: Any? = null
                val cx = selection.b()
                if (cx != null) {
                    ret = run {
                        // Distance back from the cursor to the target, used as the before-cursor
                        // delete length. For example, with target 2 and cursor 7 it deletes 5.
                        val start: Int = (selection.f and 0xffffffffL).toInt() - cx.toInt()
                        DeleteSurroundingTextCommand(start, 0)
                    }
                }
                return ret
            }
            2 -> {
                val selection = p0 as TextFieldPreparedSelection
                var ret: Any? = null
                val cx = selection.a()
                if (cx != null) {
                    ret = run {
                        val end: Int = cx.toInt() - (selection.f and 0xffffffffL).toInt()
                        DeleteSurroundingTextCommand(0, end)
                    }
                }
                return ret
            }
            3 -> {
                val list = p0 as List<Any?>
                // Saved list order is [offset, isVertical]; the Boolean picks the orientation.
                val scrollerState = TextFieldScrollerPosition(
                    if (list[1] as Boolean) Orientation.Vertical else Orientation.Horizontal,
                    list[0] as Float
                )
                return scrollerState
            }
            4 -> {
                val textFieldValue = p0 as TextFieldValue
                return Unit
            }
            5 -> {
                val rect = p0 as Rect?
                return rect == null
            }
            6 -> {
                // Restores a TextFieldValue saved as [text, selection].
                val list = p0 as List<Any?>
                val savedText = list[0]
                val textSaver = SaversKt.a
                val text: AnnotatedString? =
                    if (savedText == false && (textSaver as Any) !is NonNullValueClassSaver<*, *> || savedText == null) {
                        null
                    } else {
                        textSaver.restore(savedText) as AnnotatedString?
                    }
                val savedSelection = list[1]
                val selectionSaver = SaversKt.p
                val range: TextRange? =
                    if (savedSelection == false && (selectionSaver as Any) !is NonNullValueClassSaver<*, *> || savedSelection == null) {
                        null
                    } else {
                        selectionSaver.restore(savedSelection) as TextRange?
                    }
                // Both parts must restore to non-null; a missing text or selection throws here.
                val ret = TextFieldValue(text!!, range!!, null)
                return ret
            }
            7 -> {
                val semanticsPropertyReceiver = p0 as SemanticsPropertyReceiver
                semanticsPropertyReceiver.set(SemanticsProperties.e, Unit)
                return Unit
            }
            8 -> {
                val list = p0 as List<Any?>

                // The three saved numbers are passed in list order, so the save side must write
                // them in this order.
                val barState = TopAppBarState(
                    (list[0] as Number).toFloat(),
                    (list[1] as Number).toFloat(),
                    (list[2] as Number).toFloat()
                )
                return barState
            }

            9 -> {
                val string = p0 as String
                return false
            }
            10 -> {
                val statment = p0 as SQLiteStatement
                // True while the statement still has a row.
                return statment.step()
            }
            11 -> {
                val pointerInputChange = p0 as PointerInputChange
                return (pointerInputChange.d
                        && pointerInputChange.h)
            }
            12 -> {
                val seekableState = p0 as SeekableTransitionState<*>
                seekableState.b?.e(seekableState, TransitionKt.a, null)
                return Unit
            }
            13 -> {
                val statement = p0 as SQLiteStatement
                // Reads column 0 of every row; duplicate values collapse in the set, and values
                // outside Int range are truncated by toInt.
                return buildSet {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            14 -> {
                val kTypeProjection = p0 as KTypeProjection
                val variance = kTypeProjection.variance
                // A null variance is a star projection, rendered as "*".
                val retVal = if (variance == null) "*"
                else {
                    val type = kTypeProjection.type
                    val reference = type as? TypeReference
                    val t = if (reference != null) reference.h(true) else type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> t
                        KVariance.IN -> "in $t"
                        KVariance.OUT -> "out $t"
                    }
                }
                return retVal
            }
            15 -> {
                val useCase = p0 as UseCase
                return useCase.i
            }
            16 -> {
                val format = p0 as DateTimeFormatBuilder.WithUtcOffset
                format.char(':')
                format.p()
                return Unit
            }
            17 -> {
                val format = p0 as DateTimeFormatBuilder.WithUtcOffset
                format.p()
                return Unit
            }
            18 -> {
                val format = p0 as DateTimeFormatBuilder.WithUtcOffset
                format.chars("z")
                return Unit
            }
            19 -> {
                val format = p0 as DateTimeFormatBuilder.WithUtcOffset
                // Uses the literal "Z" when the offset is zero, otherwise the block built by id
                // 22.
                format.optional("Z", ValueConverter(22) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit)
                return Unit
            }
            20 -> {
                val format = p0 as DateTimeFormatBuilder.WithUtcOffset
                format.chars("z")
                return Unit
            }
            21 -> {
                val format = p0 as DateTimeFormatBuilder.WithUtcOffset
                // Same as id 19, but the nested block is id 23, which has no separator between
                // fields.
                format.optional("Z", ValueConverter(23) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit)
                return Unit
            }
            22 -> {
                val format = p0 as DateTimeFormatBuilder.WithUtcOffset
                // Fields are separated by ':'; each later field is optional and prints nothing
                // when it is zero.
                DateTimeFormatBuilder.WithUtcOffset.C(format)
                format.char(':')
                DateTimeFormatBuilder.WithUtcOffset.w(format)
                format.optional("", ValueConverter(16) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit)
                return Unit
            }
            23 -> {
                val format = p0 as DateTimeFormatBuilder.WithUtcOffset
                // Compact form: the same nesting as id 22, without ':' separators.
                DateTimeFormatBuilder.WithUtcOffset.C(format)
                format.optional("", ValueConverter(24) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit)
                return Unit
            }
            24 -> {
                val format = p0 as DateTimeFormatBuilder.WithUtcOffset
                DateTimeFormatBuilder.WithUtcOffset.w(format)
                format.optional("", ValueConverter(17) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit)
                return Unit
            }
            25 -> {
                val value = p0 as Float
                return AnimationVector1D(value)
            }
            26 -> {
                val value = (p0 as Int).toFloat()
                return AnimationVector1D(value)
            }
            27 -> {
                val animationVector1D = p0 as AnimationVector1D
                // toInt truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
                return animationVector1D.value.toInt()
            }
            28 -> {
                val dpValue = p0 as Dp
                return AnimationVector1D(dpValue.value)
            }
            else -> {
                val animationVector1D = p0 as AnimationVector1D
                return Dp(animationVector1D.value)
            }
        }
    }
}
