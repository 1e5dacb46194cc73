@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.content.Context
import androidx.compose.foundation.CanvasKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.Scroll2DScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.pager.`PagerScrollScopeKt$LazyLayoutScrollScope$1`
import androidx.compose.foundation.pager.PagerStateKt
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposerKt
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.runtime.ReusableRememberObserverHolder
import androidx.compose.runtime.composer.RememberManager
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextRangeKt
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Runs one of several Compose callbacks, picked by [caseIndex]. */
class ComposeLambdaDispatcher2 : Function2<Any?, Any?, Unit> {

    /**
     * firstArg and secondArg are captured once at construction and read as whatever type the
     * selected case expects, so a mismatched caseIndex fails with a ClassCastException inside
     * invoke.
     */
    val firstArg: Any?
    val secondArg: Any?
    val caseIndex: Byte

    /**
     * Case 11 only: the dragged selection handle, where its drag began and whether it is the
     * start handle.
     */
    private val handle: Handle?
    private val dragBegin: Ref.LongRef?
    private val isStartHandle: Boolean

    /**
     * This constructor always selects case 11, which falls into the else branch: a selection
     * handle's drag.
     */
    constructor(dragTotal: Ref.LongRef, selectionState: TextFieldSelectionState, handle: Handle, ref: Ref.LongRef, flag: Boolean) {
        caseIndex = 11
        firstArg = dragTotal
        secondArg = selectionState
        this.handle = handle
        dragBegin = ref
        isStartHandle = flag
    }

    /**
     * The mask argument is ignored; only first, second and index are stored.
     */
    constructor(first: Any?, second: Any?, mask: Int, index: Byte) {
        caseIndex = index
        firstArg = first
        secondArg = second
        handle = null
        dragBegin = null
        isStartHandle = false
    }

    constructor(first: Any?, second: Any?, index: Byte) {
        caseIndex = index
        firstArg = first
        secondArg = second
        handle = null
        dragBegin = null
        isStartHandle = false
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (caseIndex.toInt()) {
            0 -> {
                CanvasKt.a(
                    firstArg as Modifier,
                    secondArg as (Any?) -> Unit,
                    p1 as Composer,
                    RecomposeScopeImplKt.a(1)
                )
            }
            1 -> {
                (firstArg as ContextMenuScope).a(
                    secondArg as ContextMenuColors,
                    p1 as Composer,
                    RecomposeScopeImplKt.a(1)
                )
            }
            2 -> {
                DefaultTextContextMenuDropdownProvider_androidKt.a(
                    firstArg as TextContextMenuSession,
                    secondArg as TextContextMenuData,
                    p1 as Composer,
                    RecomposeScopeImplKt.a(1)
                )
            }
            // Case 3 dispatches on the runtime type of p2, and the order of the checks matters:
            // ReusableRememberObserverHolder is tested before RememberObserverHolder, so a
            // reusable holder takes the no-op branch instead of the removal path.
            3 -> {
                val rememberManager = firstArg as RememberManager
                val slotWriter = secondArg as SlotWriter

                val index = p1 as Int
                if (p2 is ComposeNodeLifecycleCallback) {
                    rememberManager.c(p2)
                } else if (p2 is ReusableRememberObserverHolder) {
                    // Reusable holders need no action here.
                } else if (p2 is RememberObserverHolder) {
                    // The slot at index is handed to GapComposerKt.c before the remember manager
                    // sees the holder, so both steps use the same slot writer and index.
                    GapComposerKt.c(slotWriter, index, p2)

                    rememberManager.g(p2)
                } else if (p2 is RecomposeScopeImpl) {
                    GapComposerKt.c(slotWriter, index, p2)

                    p2.d()
                }
            }
            4 -> {
                val consumedRef = firstArg as Ref.FloatRef
                val scrollScope = secondArg as `PagerScrollScopeKt$LazyLayoutScrollScope$1`
                val target = p1 as Float
                val density: Density = PagerStateKt.a
                // The scroll position is kept as a running total: only the difference from what
                // was already consumed is sent. For example, with target 30 and 12 already
                // consumed, d receives 18, and whatever it reports consumed is added back.
                val delta = target - consumedRef.element
                val consumed = scrollScope.a.d(delta)
                consumedRef.element = consumedRef.element + consumed
            }
            5 -> {
                val target = p1 as Float
                val scrolledRef = firstArg as Ref.FloatRef
                val previous = scrolledRef.element
                // The new total is the previous value plus what the scope consumed, not the
                // target, so a partial consume leaves the total behind the target.
                scrolledRef.element = (secondArg as ScrollScope).d(target - previous) + previous
            }
            6 -> {
                val offset = p1 as Offset
                val totalRef = firstArg as Ref.LongRef
                val previous = totalRef.element
                // This is the two-dimensional form of case 5, with Offset.e giving the remaining
                // delta and Offset.f accumulating the consumed part into the packed long.
                totalRef.element = Offset.f(previous, (secondArg as Scroll2DScope).a(Offset.e(offset.a, previous)))
            }
            7 -> {
                val offset = p1 as Offset
                val totalRef = firstArg as Ref.LongRef
                // Here the element is read twice rather than cached, so the same value feeds both
                // the delta and the sum only because nothing writes to it in between.
                val consumed = (secondArg as NestedScrollScope).a(Offset.e(offset.a, totalRef.element))
                totalRef.element = Offset.f(totalRef.element, consumed)
            }
            8 -> {
                val defaults = firstArg as SegmentedButtonDefaults
                val instance = SegmentedButtonDefaults.a
                defaults.b(
                    RecomposeScopeImplKt.a(3073), p1 as Composer,
                    secondArg as ComposableLambdaImpl
                )
            }
            9 -> {
                SimpleLayoutKt.a(
                    firstArg as Modifier,
                    secondArg as ComposableLambdaImpl,
                    p1 as Composer,
                    RecomposeScopeImplKt.a(49)
                )
            }
            10 -> {
                val manager = firstArg as TextFieldSelectionManager
                val scope = secondArg as CoroutineScope
                val menuScope = p1 as TextContextMenuBuilderScope
                val context = p2 as Context
                val enabled = manager.i()
                val text: AnnotatedString? = manager.l()
                val textString = text?.b
                var range: TextRange? = null
                val selection = manager.x
                // With no selection, range stays null and the menu builder receives null.
                if (selection != null) {
                    val packed = selection.a
                    val mapping: OffsetMapping = manager.b
                    // Map both ends of the selection through the offset mapping.
                    val mapped = TextRangeKt.a(
                        mapping.b((packed shr 32).toInt()),
                        mapping.b((packed and 0xffffffffL).toInt())
                    )
                    range = TextRange(mapped)
                }
                PlatformSelectionBehaviors_androidKt.a(
                    menuScope,
                    context,
                    enabled,
                    textString,
                    range,
                    manager.j,
                    androidx.compose.foundation.text.selection.e(manager, scope, context)
                )
            }
            else -> {
                // p2 is added to the running drag total; the handle is then placed at where the
                // drag began plus that total, and its end of the selection moves to the offset
                // under it. Nothing moves while the text has no layout.
                val dragTotal = firstArg as Ref.LongRef
                val selectionState = secondArg as TextFieldSelectionState
                val offset = p2 as Offset
                dragTotal.element = Offset.f(dragTotal.element, offset.a)
                val layoutResult = selectionState.textLayoutState.layoutResult ?: return
                selectionState.updateHandleDragging(handle!!, Offset.f(dragBegin!!.element, dragTotal.element))
                val text = selectionState.textFieldState.visualText
                val startOffset = if (isStartHandle) layoutResult.getOffsetForPosition(selectionState.handleDragPosition) else text.selection.start
                val endOffset = if (isStartHandle) text.selection.end else layoutResult.getOffsetForPosition(selectionState.handleDragPosition)
                val newSelection = selectionState.updateSelection(text, startOffset, endOffset, isStartHandle, SelectionAdjustment.CharacterWithWordAccelerate)
                // The selection may reverse while a handle is dragged, but it never collapses.
                if (text.selection.collapsed || !newSelection.collapsed) {
                    selectionState.textFieldState.selectCharsIn(newSelection)
                }
            }
        }
    }
}
