@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import android.graphics.Bitmap
import android.view.View

import androidx.camera.camera2.pipe.core.ProcessingQueue
import androidx.camera.camera2.pipe.core.PruningProcessingQueue
import androidx.camera.core.CameraX
import androidx.camera.core.impl.utils.MappingRedirectableLiveData
import androidx.compose.foundation.internal.throwIllegalStateException
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollDeltaBetweenPasses
import androidx.compose.foundation.lazy.layout.ObservableScopeInvalidator
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureResult
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScrollPosition
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.material3.IndicatorLineNode
import androidx.compose.material3.Shapes
import androidx.compose.material3.LocalShapes
import androidx.compose.material3.fromToken
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.tokens.FilledTextFieldTokens
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.unit.Dp
import androidx.datastore.core.CorruptionException

import com.selnotra.notestore.onboarding.AppLanguages
import com.selnotra.notestore.reader.ReaderMarkSheet
import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity
import com.selnotra.notestore.studio.gutenberg.GutenbergImportViewModel
import com.selnotra.notestore.studio.gutenberg.CheckAccessAction
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.google.firebase.sessions.SessionDataSerializer

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.lang.reflect.Method
import java.util.Arrays

import kotlin.math.roundToInt
import kotlin.ranges.ClosedRange
import kotlin.text.MatchGroupCollection

import kotlinx.coroutines.JobImpl
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

import okio.ForwardingFileSystem
import okio.Path

import org.json.JSONArray
import org.readium.r2.navigator.pdf.PdfNavigatorFragment
import org.readium.r2.navigator.preferences.Configurable
import org.readium.r2.navigator.preferences.MappedPreferenceKt
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.services.InMemoryCoverService
import org.readium.r2.shared.publication.services.PerResourcePositionsService
import org.readium.r2.shared.util.data.ReadError
import org.readium.r2.shared.util.http.HttpRequest
import org.readium.r2.shared.util.http.HttpResource
import org.readium.r2.shared.util.mediatype.MediaType
import org.readium.r2.shared.util.pdf.PdfDocumentFactory
import org.readium.r2.shared.util.resource.FallbackResourceKt
import org.readium.r2.shared.util.resource.Resource
import org.readium.r2.streamer.parser.readium.LcpdfPositionsService

/**
 * Single Function1 that dispatches on kind to one of many unrelated lambda bodies; receiver is the
 * captured value and its runtime type must match what that kind casts it to, or a
 * ClassCastException is thrown.
 */
class ActionFunction2(
    @JvmField val receiver: Any,
    @JvmField val kind: Byte
) : kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {

        // Any kind not listed below falls through to the stream copy branch, so an out-of-range
        // kind never fails here but is read as a copy request.
        return when (kind.toInt()) {

            0 -> {
                val method = receiver as Method
                val e = value as Throwable
                // Any failure while invoking the reflected method, including one thrown by the
                // target itself, yields null rather than propagating.
                try {
                    method.invoke(e) as Throwable?
                } catch (t: Throwable) {
                    null
                }
            }

            1 -> FallbackResourceKt.a(
                receiver as Resource,
                value as ReadError
            )

            2 -> FirebaseSessionsComponent.MainModule.b(
                receiver as SessionDataSerializer,
                value as CorruptionException
            )

            3 -> {
                val impl = receiver as FontFamilyResolverImpl
                val request = value as TypefaceRequest
                // The request is re-issued with its first field replaced by null and every other
                // field kept, so the lookup ignores that field.
                impl.resolve(
                        null,
                        request.fontWeight,
                        request.fontStyle,
                        request.fontSynthesis
                ).value
            }

            4 -> {
                val system = receiver as ForwardingFileSystem
                val path = value as Path
                system.onPathResult(path, "listRecursively")
            }

            5 -> {
                val impl = receiver as JobImpl
                val e = value as Throwable?
                impl.complete()
                Unit
            }

            6 -> {
                val activity = receiver as GutenbergImportActivity
                val ui = value as GutenbergImportViewModel.Ui
                val items = ui.items
                val selectedCount = ui.selectedCount
                val access = ui.access
                activity.adapter.submitList(items)
                // Visibility codes are the View constants: 0 is VISIBLE and 8 is GONE, so the bar
                // is shown only when at least one item is selected.
                activity.bar.visibility = if (selectedCount > 0) 0 else 8
                activity.selectedText.text = StudioUi.getFormattedString(
                    2131952759,
                    selectedCount.toString()
                )
                // Branches follow the declaration order of Access; only ordinal 1 inspects the
                // list state, and the checks run loading, then failed, then empty, so loading wins
                // when both flags are set.
                when (access.ordinal) {
                    0 -> {
                        activity.showState(
                            StudioUi.getString(2131952706),
                            true,
                            null
                        )
                    }
                    1 -> {
                        when {
                            items.isEmpty() && ui.loading -> {
                                activity.showState(
                                    StudioUi.getString(2131952758),
                                    true,
                                    null
                                )
                            }
                            items.isEmpty() && ui.failed -> {
                                activity.showState(
                                    StudioUi.getString(
                                        if (ui.altFailureText)
                                            2131954693
                                        else
                                            2131952756
                                    ),
                                    false,
                                    { activity.viewModel.loadPage(true) }
                                )
                            }
                            items.isEmpty() -> {
                                activity.showState(
                                    StudioUi.getString(2131952728),
                                    false,
                                    null
                                )
                            }
                            else -> {
                                // Only a non-empty list with allowed access hides the state box;
                                // every other path shows a message.
                                activity.stateBox.visibility = 8
                            }
                        }
                    }
                    2 -> {
                        activity.showState(
                            StudioUi.getString(2131952721),
                            false,
                            null
                        )
                    }
                    3 -> {
                        activity.showState(
                            StudioUi.getString(2131952750),
                            false,
                            null
                        )
                    }
                    4 -> {
                        activity.showState(
                            StudioUi.getString(2131952760),
                            false,
                            CheckAccessAction(activity)
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Input controls, including every language child view, are enabled only for
                // ALLOWED; the two extra views are shown only for DENIED.
                val allowed = access == GutenbergImportViewModel.Access.ALLOWED
                activity.input.isEnabled = allowed
                activity.langs.isEnabled = allowed
                val deniedVisibility = if (access == GutenbergImportViewModel.Access.DENIED) 0 else 8
                activity.findViewById<View>(2131362947)?.visibility = deniedVisibility
                activity.findViewById<View>(2131362948)?.visibility = deniedVisibility
                var i = 0
                val childCount = activity.langs.childCount
                // Children are enabled one by one because disabling the container alone does not
                // disable its children.
                while (i < childCount) {
                    activity.langs.getChildAt(i)?.isEnabled = allowed
                    i += 1
                }
                Unit
            }

            7 -> {
                val ref = receiver as kotlin.jvm.internal.Ref.ObjectRef<String?>
                val s = value as String
                ref.element = s
                Unit
            }

            8 -> HttpResource.a(
                receiver as Long,
                value as HttpRequest.Builder
            )

            9 -> InMemoryCoverService.a(
                receiver as Bitmap,
                value as Publication.Service.Context
            )

            10 -> {
                val node = receiver as IndicatorLineNode
                val scope = value as CacheDrawScope
                // The indicator height comes from the animated Dp value converted to pixels with
                // the scope density, e.g. 2 dp at density 3 gives 6 px.
                var endWidth = (node.A.value as Dp).value
                val endWidthPx = scope.density * endWidth
                val generic = AndroidPath()
                val outline = (node.z
                    ?: (node.currentValueOf(
                            LocalShapes
                        ) as Shapes).fromToken(
                        FilledTextFieldTokens.ContainerShape
                    )).createOutline(scope.size, scope.layoutDirection, scope)
                when (outline) {
                    is Outline.Rectangle -> generic.addRect(outline.rect)
                    is Outline.Rounded -> generic.addRoundRect(outline.roundRect)
                    is Outline.Generic -> generic.addPath(outline.path)
                    else -> throw NoWhenBranchMatchedException()
                }
                // The size is packed as width in the high 32 bits and height in the low 32 bits.
                val clipRect = AndroidPath()
                // The strip spans the full width and the bottom endWidthPx pixels; with a 100 px
                // tall field and 6 px it covers y 94 to 100.
                clipRect.addRect(
                    Rect(
                        0.0f,
                        java.lang.Float.intBitsToFloat((scope.size.packedValue and 0xffffffffL).toInt()) - endWidthPx,
                        java.lang.Float.intBitsToFloat((scope.size.packedValue shr 32).toInt()),
                        java.lang.Float.intBitsToFloat((scope.size.packedValue and 0xffffffffL).toInt())
                    )
                )
                val result = AndroidPath()
                // Intersecting with the container outline keeps the indicator inside rounded
                // corners instead of drawing a square bottom edge.
                result.op(clipRect, generic, PathOperation.Intersect)
                scope.onDrawWithContent(BookUiObserver(result, node, 0))
            }

            11 -> {
                val lang = receiver as AppLanguages.Lang
                val lang2 = value as AppLanguages.Lang
                lang2.code == lang.code
            }

            12 -> {
                val state = receiver as LazyStaggeredGridState
                // The drag delta is negated on entry and negated again on return, so callers see
                // consumed scroll in their own sign convention.
                var delta = -(value as Float)
                val layoutInfoState = state.d

                // Scrolling toward an edge that cannot scroll further consumes nothing.
                if ((delta < 0.0f && !state.canScrollForward)
                    || (delta > 0.0f && !state.canScrollBackward)
                ) {
                    -0.0f
                } else {
                    // Pending scroll must already be within half a pixel here; a larger leftover
                    // means a previous pass did not settle.
                    if (!(java.lang.Math.abs(state.m) <= 0.5f)) {
                        throwIllegalStateException("entered drag with non-zero pending scroll")
                    }
                    state.m += delta
                    // Only offsets that round to at least one whole pixel are applied; smaller
                    // amounts stay pending for the next drag.
                    if (java.lang.Math.abs(state.m) > 0.5f) {
                        val preScroll = state.m
                        val integer = preScroll.roundToInt()
                        val layoutInfo = layoutInfoState as SnapshotMutableStateImpl<LazyStaggeredGridMeasureResult>
                        // Tries to apply the scroll to the current layout without remeasuring;
                        // null means a full remeasure is needed.
                        var mainIsExpanded = layoutInfo.value.copyWithScrollDeltaWithoutRemeasure(integer, !state.a)
                        if (mainIsExpanded != null) {
                            val expandedResult = state.approachLayoutInfo
                            // When a second measure result is held, it must accept the same shift
                            // too, otherwise both fall back to remeasure.
                            if (expandedResult != null) {
                                val innerResult = expandedResult.copyWithScrollDeltaWithoutRemeasure(integer, true)
                                if (innerResult != null) {
                                    state.setB(innerResult)
                                } else {
                                    mainIsExpanded = null
                                }
                            }
                        }

                        if (mainIsExpanded != null) {
                            val measureResult = mainIsExpanded
                            val isLookingAhead = state.a
                            val offsets = measureResult.firstVisibleItemScrollOffsets
                            val indices = measureResult.firstVisibleItemIndices
                            val scrollPosition: LazyStaggeredGridScrollPosition = state.c
                            val scrollDeltaBetweenPasses: LazyLayoutScrollDeltaBetweenPasses = state.s

                            // A main pass that follows a look-ahead pass only records its result,
                            // and drops the recorded delta when the position already matches.
                            if (!isLookingAhead && state.a) {
                                state.setB(measureResult)
                                Snapshot.withoutReadObservation {
                                    if (scrollDeltaBetweenPasses.a()
                                        && Arrays.equals(indices, scrollPosition.b)
                                        && Arrays.equals(offsets, scrollPosition.d)
                                    ) {
                                        scrollDeltaBetweenPasses.b()
                                    }
                                }
                            } else {
                                if (isLookingAhead) {
                                    state.a = true
                                }
                                // The consumed amount is removed from the pending scroll so only
                                // the unconsumed remainder stays.
                                state.m -= measureResult.consumedScroll
                                layoutInfo.value = measureResult
                                scrollPosition.d = offsets
                                val scrollPositionInt = scrollPosition.b(scrollPosition.b, offsets)
                                (scrollPosition.e as SnapshotMutableIntStateImpl).h(scrollPositionInt)
                                (state.g as SnapshotMutableStateImpl<Boolean>).value =
                                    indices[0] != 0 || offsets[0] > 0
                                (state.f as SnapshotMutableStateImpl<Boolean>).value = measureResult.canScrollForward
                                if (isLookingAhead) {
                                    scrollDeltaBetweenPasses.c(
                                        measureResult.scrollBackAmount,
                                        measureResult.density,
                                        measureResult.coroutineScope
                                    )
                                }
                            }

                            state.q.invalidateScope()
                            state.f(preScroll - state.m, measureResult)
                        } else {
                            val previous2: LayoutNode? = state.h
                            if (previous2 != null) {
                                // No in-place result, so the layout node is asked to remeasure.
                                previous2.g()
                            }
                            state.f(preScroll - state.m, layoutInfo.value)
                        }
                    }

                    // Any remainder above half a pixel is treated as not consumed and cleared, so
                    // pending scroll never carries over between drags.
                    if (!(java.lang.Math.abs(state.m) <= 0.5f)) {
                        delta -= state.m
                        state.m = 0.0f
                    }
                    -delta
                }
            }

            13 -> LcpdfPositionsService.a(
                receiver as PdfDocumentFactory<*>,
                value as Publication.Service.Context
            )

            14 -> {
                val x = receiver as CameraX
                val v = value as Void?
                x.m
            }

            15 -> MappedPreferenceKt.f(
                receiver as ClosedRange<*>,
                value as ClosedRange<*>
            )

            16 -> {
                val data = receiver as MappingRedirectableLiveData<Any?>
                data.l(data.n.apply(value))
                Unit
            }

            17 -> {
                val scope = receiver as LayoutNodeDrawScope
                val scope2 = value as DrawScope
                scope.drawContent()
                Unit
            }

            18 -> (receiver as MatchGroupCollection).get(value as Int)

            19 -> {
                val info = value as InspectorInfo
                // This kind always throws and never returns.
                throw java.lang.NullPointerException()
            }

            20 -> PdfNavigatorFragment.m(
                receiver as PdfNavigatorFragment<*, *>,
                value as Configurable.Settings
            )

            21 -> PerResourcePositionsService.a(
                receiver as MediaType,
                value as Publication.Service.Context
            )

            22 -> {
                val descriptor = receiver as SerialDescriptor
                // Produces text like "name: kotlin.String" for the element at the given index.
                val index = value as Int
                descriptor.getElementName(index) + ": " +
                        descriptor.getElementDescriptor(index).serialName
            }

            23 -> {
                val serializer = receiver as PolymorphicSerializer<*>
                val builder = value as ClassSerialDescriptorBuilder
                // The polymorphic form has two required elements: a string type tag, then a
                // contextual value named after the base class.
                builder.element("type", StringSerializer.descriptor, emptyList(), false)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    ),
                    emptyList(), false
                )
                Unit
            }

            24 -> {
                val queue = receiver as ProcessingQueue
                queue.e.addLast(value)
                Unit
            }

            25 -> {
                val queue = receiver as PruningProcessingQueue
                queue.f.addLast(value)
                Unit
            }

            26 -> {
                val producer = receiver as FloatProducer
                val receiverScope = value as SemanticsPropertyReceiver
                // Semantics are set only for positive progress, so zero progress reports no range.
                if (producer.invoke() > 0.0f) {
                    val current = producer.invoke()
                    val info = ProgressBarRangeInfo(
                        current,
                        0f..1f,
                        0
                    )
                    receiverScope.progressBarRangeInfo = info
                }
                Unit
            }

            // Returns an empty string instead of throwing for a missing index or null entry.
            27 -> (receiver as JSONArray).optString(value as Int)

            28 -> {
                val sheet = receiver as ReaderMarkSheet
                val s = value as String
                sheet.saveText(s)
                Unit
            }

            else -> {
                val output = receiver as ByteArrayOutputStream
                val input = value as InputStream
                // Copies the whole stream with an 8192-byte buffer; neither stream is closed here.
                input.copyTo(output, 8192)
                Unit
            }
        }
    }
}

// The served material3 IndicatorLineNode and foundation LazyStaggeredGridState keep these members
// private (or name them differently); the merged bodies reach them here, privately by reflection.

@Suppress("UNCHECKED_CAST")
private fun <T> Any.privateField(name: String): T = findField(javaClass, name).get(this) as T

private fun Any.setPrivateField(name: String, value: Any?) = findField(javaClass, name).set(this, value)

private fun Any.callPrivate(name: String, types: Array<Class<*>>, vararg args: Any?): Any? =
    javaClass.getDeclaredMethod(name, *types).also { it.isAccessible = true }.invoke(this, *args)

private val IndicatorLineNode.A: androidx.compose.animation.core.Animatable<Dp, *> get() = privateField("widthAnimatable")
private val IndicatorLineNode.z: androidx.compose.ui.graphics.Shape? get() = privateField("_shape")

private val LazyStaggeredGridState.d: androidx.compose.runtime.MutableState<*> get() = privateField("layoutInfoState")
private var LazyStaggeredGridState.m: Float
    get() = privateField("scrollToBeConsumed")
    set(value) = setPrivateField("scrollToBeConsumed", value)
private var LazyStaggeredGridState.a: Boolean
    get() = privateField("hasLookaheadOccurred")
    set(value) = setPrivateField("hasLookaheadOccurred", value)
private fun LazyStaggeredGridState.setB(value: Any?) = setPrivateField("approachLayoutInfo", value)
private val LazyStaggeredGridState.c: LazyStaggeredGridScrollPosition get() = scrollPosition
private val LazyStaggeredGridState.s: LazyLayoutScrollDeltaBetweenPasses get() = privateField("_lazyLayoutScrollDeltaBetweenPasses")
private val LazyStaggeredGridState.g: androidx.compose.runtime.MutableState<Boolean> get() = privateField("canScrollBackward\$delegate")
private val LazyStaggeredGridState.f: androidx.compose.runtime.MutableState<Boolean> get() = privateField("canScrollForward\$delegate")
private val LazyStaggeredGridState.q: ObservableScopeInvalidator get() = placementScopeInvalidator
private val LazyStaggeredGridState.h: LayoutNode? get() = remeasurement as LayoutNode?
private fun LazyStaggeredGridState.f(delta: Float, result: Any?) {
    callPrivate("notifyPrefetch", arrayOf(java.lang.Float.TYPE, LazyStaggeredGridMeasureResult::class.java), delta, result)
}
private fun LayoutNode.g() = forceRemeasure()

private val LazyStaggeredGridScrollPosition.b: IntArray get() = indices
private var LazyStaggeredGridScrollPosition.d: IntArray
    get() = scrollOffsets
    set(value) = setPrivateField("scrollOffsets", value)
private val LazyStaggeredGridScrollPosition.e: androidx.compose.runtime.MutableIntState get() = privateField("scrollOffset\$delegate")
private fun LazyStaggeredGridScrollPosition.b(indices: IntArray, offsets: IntArray): Int =
    callPrivate("calculateFirstVisibleScrollOffset", arrayOf(IntArray::class.java, IntArray::class.java), indices, offsets) as Int

private fun LazyLayoutScrollDeltaBetweenPasses.a(): Boolean = isActive
private fun LazyLayoutScrollDeltaBetweenPasses.b() = stop()
private fun LazyLayoutScrollDeltaBetweenPasses.c(delta: Float, density: androidx.compose.ui.unit.Density, scope: kotlinx.coroutines.CoroutineScope) =
    updateScrollDeltaForApproach(delta, density, scope)
private fun SnapshotMutableIntStateImpl.h(value: Int) {
    intValue = value
}
