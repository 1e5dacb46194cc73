package unnamed

import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt
import androidx.compose.ui.node.ComposeUiNode

import kotlin.jvm.internal.Ref

/**
 * Two-argument function over three captured values; [caseId] selects the behaviour.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambdaDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Byte,
) : Function2<Any?, Any?, Any?> {

    /**
     * changed is accepted but not stored; instances built this way always run case 1.
     */
    constructor(
        modifier: Modifier,
        manager: TextFieldSelectionManager,
        content: ComposableLambdaImpl,
        changed: Int,
    ) : this(modifier, manager, content, 1.toByte())

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseId.toInt()) {
            0 -> {
                val modifier = first as Modifier
                val state = second as MutableState<*>
                val content = third as ComposableLambdaImpl
                val composer = p1 as Composer
                val changed = p2 as Int
                // The content is emitted only when the composer says this group must run;
                // otherwise case 0 skips to the end of the group.
                if (composer.r(changed and 1, (changed and 3) != 2)) {
                    var onPositioned = composer.B()
                    // The callback is created once and remembered, so recomposition reuses the
                    // same instance and doesn't reattach the positioned modifier.
                    if (onPositioned === Composer.Companion.a) {
                        onPositioned = PositionedStateCallback(state, 0.toByte())
                        composer.s(onPositioned)
                    }
                    val positionedModifier = OnGloballyPositionedModifierKt.a(
                        modifier,
                        onPositioned as (LayoutCoordinates) -> Unit,
                    )
                    val policy: MeasurePolicy = BoxKt.c(Alignment.Companion.a, true)
                    val hashCode = composer.n().hashCode()
                    val map: PersistentCompositionLocalMap = composer.p()
                    val materialized = ComposedModifierKt.c(composer, positionedModifier)
                    val factory = ComposeUiNode.Companion.b
                    // Emitting a node requires the composer to have an applier; without one this
                    // throws before any node is inserted.
                    if (composer.j() == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.H()
                    // When inserting, a new node is created from the factory; on recomposition the
                    // existing node is reused.
                    if (composer.f()) {
                        composer.J(factory)
                    } else {
                        composer.q()
                    }
                    // The updaters write policy, locals, hash and modifier into the node. Their
                    // order follows what the node setters expect, so keep it when editing.
                    Updater.b(composer, policy, ComposeUiNode.Companion.f)
                    Updater.b(composer, map, ComposeUiNode.Companion.e)
                    Updater.b(composer, hashCode, ComposeUiNode.Companion.g)
                    Updater.a(composer, ComposeUiNode.Companion.h)
                    Updater.b(composer, materialized, ComposeUiNode.Companion.d)
                    ToastHelper.invokeContent(0, composer, content)
                } else {
                    composer.K()
                }
            }
            1 -> {
                val modifier = first as Modifier
                val manager = second as TextFieldSelectionManager
                val content = third as ComposableLambdaImpl
                val composer = p1 as Composer
                CoreTextFieldKt.b(modifier, manager, content, composer, RecomposeScopeImplKt.a(0x181))
            }
            2 -> {
                val consumed = first as Ref.FloatRef
                val logic = second as ScrollingLogic
                val scope = third as NestedScrollScope
                val value = p1 as Float
                // Only the part of value not yet consumed is dispatched. For example, with value
                // 10 and 4 already consumed, 6 is sent and the returned delta is added.
                val delta = logic.f(logic.i(scope.a(logic.j(logic.f(value - consumed.element)))))
                consumed.element += delta
            }
            else -> {
                val accumulated = first as Ref.LongRef
                val state = second as TextFieldSelectionState
                val start = third as Ref.LongRef
                val offset = p2 as Offset
                // The drag offset accumulates across calls, so the cursor is placed at start plus
                // the total drag rather than at the last delta.
                val total = Offset.f(accumulated.element, offset.a)
                accumulated.element = total
                state.z(Handle.Cursor, Offset.f(start.element, total))
                state.m()
                // This branch never returns normally; it always throws after updating the cursor
                // state.
                throw NullPointerException()
            }
        }
        return Unit
    }
}
