package unnamed

import androidx.compose.foundation.draganddrop.DragAndDropSourceNode
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.material3.BottomAppBarState
import androidx.compose.material3.ListItemKt
import androidx.compose.material3.NavigationItemKt
import androidx.compose.material3.carousel.CarouselPagerState
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.IntrinsicMeasurable

import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.publish.PublishWizardActivity

import java.io.File
import java.io.IOException

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap

/**
 * One class serves as many two-argument lambdas; kind picks the body, and each branch casts p1 and
 * p2 to the types that body expects, so a mismatched kind fails with ClassCastException.
 */
class ValueDispatchFunction(val kind: Byte) : Function2<Any, Any, Any> {
    constructor(node: DragAndDropSourceNode) : this(11)

    constructor(kind: Byte, ignored: Int) : this(kind)

    override operator fun invoke(p1: Any, p2: Any): Any {
        return when (kind) {
            0.toByte() -> run {
                val scope = p1 as SaverScope
                val it = p2 as BottomAppBarState
                val ignored = BottomAppBarState.Companion.a
                listOf(it.d(), it.b(), it.c())
            }
            1.toByte() -> run {
                val scope = p1 as SaverScope
                val it = p2 as CarouselPagerState
                val ignored = CarouselPagerState.F
                // The fraction is clamped to [-0.5, 0.5] before saving, so 0.8 is stored as 0.5.
                listOf(it.h(), it.i().coerceIn(-0.5f, 0.5f), it.E.value)
            }
            2.toByte() -> run {
                val scope = p1 as SaverScope
                val it = p2 as CarouselState
                val pagerState = it.a
                listOf(it.a.h(), pagerState.i(), pagerState.k())
            }
            3.toByte() -> run {
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            4.toByte() -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Bit 0 of changed says whether to recompose; when bits 0 and 1 together equal 2,
                // the inputs are unchanged and the body may skip.
                if (!composer.r(changed and 1, (changed and 3) != 2)) {
                    composer.K()
                }
                Unit
            }
            5.toByte() -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (!composer.r(changed and 1, (changed and 3) != 2)) {
                    composer.K()
                }
                Unit
            }
            6.toByte() -> run {
                val node = p1
                val updater = ConcurrentWeakMap.b
                node
            }
            7.toByte() -> run {
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Adds the element while keeping any interceptor as the last element
                val minusKey = acc.minusKey(element.key)
                // If the context held only this key, the result is the element alone with no
                // interceptor to reorder.
                if (minusKey === EmptyCoroutineContext) element
                else {
                    val interceptor =
                        minusKey[ContinuationInterceptor] as ContinuationInterceptor?
                    if (interceptor == null) minusKey.plus(element) else {
                        // Removing the interceptor and adding it last keeps it at the end, where
                        // lookups for it are cheapest.
                        val left = minusKey.minusKey(ContinuationInterceptor)
                        // With nothing left but the interceptor, the element goes first and the
                        // interceptor stays last.
                        if (left === EmptyCoroutineContext) interceptor.plus(element)
                        else interceptor.plus(
                            left.plus(
                                element
                            )
                        )
                    }
                }
            }
            8.toByte() -> run {
                val acc = p1 as Boolean
                val element = p2 as CoroutineContext.Element
                // Fold step: once any copyable element is seen, the result stays true for the rest
                // of the fold.
                acc || element is CopyableThreadContextElement<*>
            }
            9.toByte() -> run {
                val result = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Copyable elements are copied for the child so it never shares the parent's
                // instance; other elements are added as they are.
                if (element is CopyableThreadContextElement<*>) result.plus(
                    element.copyForChild()
                )
                else result.plus(element)
            }
            10.toByte() -> run {
                val change = p1 as PointerInputChange
                val dragAmount = p2 as Offset
            }
            11.toByte() -> run {
                val scope = p1 as DragAndDropStartTransferScope
                val offset = p2 as Offset
                // This branch always throws, so any caller using kind 11 never gets a return
                // value.
                throw NullPointerException()
            }
            12.toByte() -> run {
                val it = p1 as File
                val e = p2 as IOException
                // Rethrows the IOException unchanged, ignoring the file.
                throw e
            }
            // Plain equality; null never reaches here because both parameters are non-null Any.
            13.toByte() -> p1 == p2
            14.toByte() -> run {
                val scope = p1 as LazyGridItemSpanScope
                val it = p2 as Int
                // Every item takes exactly one grid column, whatever its index.
                GridItemSpan(1)
            }
            15.toByte() -> run {
                val scope = p1 as SaverScope
                val it = p2 as LazyGridState
                val ignored = LazyGridState.u
                listOf(it.d.a.f(), it.d.b.f())
            }
            16.toByte() -> run {
                val scope = p1 as SaverScope
                val it = p2 as LazyListState
                val ignored = LazyListState.v
                listOf(it.g(), it.h())
            }
            17.toByte() -> run {
                val scope = p1 as SaverScope
                val it = p2 as LazyStaggeredGridState
                with(it.c) { listOf(b, d) }
            }
            18.toByte() -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                ListItemKt.a(RecomposeScopeImplKt.a(385), composer)
                Unit
            }
            19.toByte() -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                NavigationItemKt.a(RecomposeScopeImplKt.a(1), composer)
                Unit
            }
            20.toByte() -> run {
                val intrinsicMeasureScope = p1 as IntrinsicMeasurable
                val height = p2 as Int
                intrinsicMeasureScope.E(height)
            }
            21.toByte() -> run {
                val intrinsicMeasureScope = p1 as IntrinsicMeasurable
                val width = p2 as Int
                intrinsicMeasureScope.O(width)
            }
            22.toByte() -> run {
                val intrinsicMeasureScope = p1 as IntrinsicMeasurable
                val height = p2 as Int
                intrinsicMeasureScope.i(height)
            }
            23.toByte() -> run {
                val intrinsicMeasureScope = p1 as IntrinsicMeasurable
                val width = p2 as Int
                intrinsicMeasureScope.M(width)
            }
            24.toByte() -> run {
                val draft = p1 as PublishDraft
                val raw = p2 as String
                val ignored = PublishWizardActivity.H
                // Blank or non-numeric input becomes 0 rather than an error, so " 12 " gives 12
                // and "abc" gives 0.
                val it = raw.trim().toIntOrNull() ?: 0
                draft.copy(
                    pageCount = it
                )
            }
            25.toByte() -> run {
                val draft = p1 as PublishDraft
                val raw = p2 as String
                val ignored = PublishWizardActivity.H
                // Input is trimmed before parsing; unparsable text such as "1,5" gives 0.0.
                val it = raw.trim().toDoubleOrNull() ?: 0.0
                draft.copy(
                    price = it
                )
            }
            26.toByte() -> run {
                val draft = p1 as PublishDraft
                val raw = p2 as String
                val ignored = PublishWizardActivity.H
                val it = raw.trim().toDoubleOrNull() ?: 0.0
                draft.copy(
                    originalPrice = it
                )
            }
            27.toByte() -> run {
                val draft = p1 as PublishDraft
                val uri = p2 as String
                val ignored = PublishWizardActivity.H
                draft.copy(
                    fileUri = uri
                )
            }
            28.toByte() -> run {
                val draft = p1 as PublishDraft
                val value = p2 as String
                val ignored = PublishWizardActivity.H
                draft.copy(
                    title = value
                )
            }
            else -> run {
                val draft = p1 as PublishDraft
                val value = p2 as String
                val ignored = PublishWizardActivity.H
                draft.copy(
                    subtitle = value
                )
            }
        }
    }
}
