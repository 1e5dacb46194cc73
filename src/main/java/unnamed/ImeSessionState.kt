@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.content.Intent
import android.os.CancellationSignal
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraX
import androidx.camera.core.impl.utils.ContextUtil
import androidx.camera.lifecycle.LifecycleCameraProviderImpl
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.BorderModifierNode
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.material3.BadgeEndRuler
import androidx.compose.material3.BadgeTopRuler
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.SliderState
import androidx.compose.material3.TooltipState
import androidx.compose.material3.tokens.BadgeTokens
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.credentials.Credential
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController
import androidx.sqlite.SQLiteConnection
import androidx.work.impl.model.WorkSpecDao_Impl

import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.notepad.NoteEditorActivity
import com.selnotra.notestore.notepad.NotepadPdf
import com.selnotra.notestore.notepad.NotepadStore
import com.selnotra.notestore.onboarding.OnboardReadyPage
import com.selnotra.notestore.reader.OfflineTranslateModule
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.studio.admin.AdminFeedbackActivity
import com.selnotra.notestore.studio.author.StudioEditBookActivity
import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity
import com.selnotra.notestore.studio.publish.PublishWizardActivity
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.ShelfChoice
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.AiPrompts
import com.selnotra.notestore.studio.write.ChapterEditorActivity
import com.selnotra.notestore.studio.write.DeferredLaunchAction
import com.selnotra.notestore.studio.write.WriteProject
import com.selnotra.notestore.studio.write.WriteStore
import com.selnotra.notestore.utils.FriendlyOnboardAdapter
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.splitinstall.SplitInstallManager

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.Executor
import java.util.zip.ZipInputStream

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shared callback; [kind] selects which of the bodies in [invoke] runs.
 * Sizes and offsets are passed around as two floats packed into one Long.
 */
class ImeSessionState(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Byte,
) : Function1<Any?, Any?> {

    constructor(
        state: RangeSliderState,
        trackColor: Long,
        inactiveTrackColor: Long,
        tickColor: Long,
        inactiveTickColor: Long,
        gapSize: Float,
        cornerSize: Float,
        stopIndicator: Function2<*, *, *>,
        tickDrawer: Function3<*, *, *, *>,
    ) : this(state, stopIndicator, tickDrawer, 22)

    internal constructor(
        node: ContentInViewNode,
        animationState: UpdatableAnimationState,
        job: Job,
        scope: NestedScrollScope,
    ) : this(node, job, scope, 7)

    constructor(
        state: SliderState,
        trackColor: Long,
        inactiveTrackColor: Long,
        tickColor: Long,
        inactiveTickColor: Long,
        gapSize: Float,
        cornerSize: Float,
        stopIndicator: Function2<*, *, *>,
        tickDrawer: Function3<*, *, *, *>,
        enabled: Boolean,
    ) : this(state, stopIndicator, tickDrawer, 21)

    constructor(
        controller: CredentialProviderGetRestoreCredentialController,
        cancellationSignal: CancellationSignal,
        executor: Executor,
        callback: CredentialManagerCallback<*, *>,
    ) : this(cancellationSignal, executor, callback, 9)

    constructor(
        lastValue: Ref.FloatRef,
        scope: ScrollScope,
        velocity: Ref.FloatRef,
        behavior: FlingBehavior,
    ) : this(lastValue, scope, velocity, 10)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // kind picks the body. The three slots and the input must have the types that body casts
        // to, or a ClassCastException is thrown.
        return when (kind.toInt()) {
            0 -> {
                val activity = first as AdminFeedbackActivity
                val dialog = second as BottomSheetDialog
                val button = third as MaterialButton
                val value = input as Boolean
                // Results that arrive after the activity is finishing or destroyed are dropped.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    StudioUi.showToast(activity, StudioUi.getString(if (value) R.string.feedback_marked_resolved else R.string.feedback_marked_open))
                    // True closes the sheet. False keeps it open and re-enables the button so it
                    // can be pressed again.
                    if (value) dialog.dismiss() else button.isEnabled = true
                }
                Unit
            }

            1 -> {
                val badge = first as Placeable
                val availableWidth = second as MeasureScope
                val content = third as Placeable
                val scope = input as Placeable.PlacementScope
                val horizontalOffset: Float
                val verticalOffset: Float
                // A badge wider than BadgeTokens.a, once converted, is offset by 12/14. A narrower
                // one is offset by 6/6.
                if (badge.width > availableWidth.run { BadgeTokens.Size.roundToPx() }) {
                    horizontalOffset = 12f
                    verticalOffset = 14f
                } else {
                    horizontalOffset = 6f
                    verticalOffset = 6f
                }
                // The content is placed at the origin first. The badge is positioned relative to
                // it.
                with(scope) { content.placeRelative(0, 0) }
                // x is the smaller of the content's right edge minus the offset and BadgeKt.b
                // minus the badge width.
                val x = min(
                    content.width - availableWidth.run { Dp(horizontalOffset).roundToPx() },
                    with(scope) { BadgeEndRuler.current(Float.POSITIVE_INFINITY) }.toInt() - badge.width,
                )
                // y is the larger of the offset above the content and BadgeKt.a.
                val y = max(
                    -badge.height + availableWidth.run { Dp(verticalOffset).roundToPx() },
                    with(scope) { BadgeTopRuler.current(Float.NEGATIVE_INFINITY) }.toInt(),
                )
                with(scope) { badge.placeRelative(x, y) }
                Unit
            }

            2 -> {
                val text = first as String
                val scope = second as CoroutineScope
                val state = third as TooltipState
                val sem = input as SemanticsPropertyReceiver
                // A long press shows the tooltip.
                sem.onLongClick(text) { scope.launch { state.show() }; true }
                Unit
            }

            3 -> {
                val borderLogic = first as BorderModifierNode
                val borderSize = second as RoundRect
                val borderBrush = third as Brush
                val drawScope = input as DrawScope
                // Obtain thickness
                val borderWidthPx = with(drawScope) { borderLogic.width.toPx() }.let { if (it < 0.0f) 0.0f else it }
                val halfBorderWidth = borderWidthPx / 2.0f

                val doubleBorderWidth = borderWidthPx * 2.0f
                val minSide = minOf(abs(borderSize.width), abs(borderSize.height))
                val left = borderSize.left
                val top = borderSize.top
                // When twice the border is wider than the shorter of b() and a(), a stroke would
                // overlap itself, so the whole rounded shape is filled. With a 3px border on a 5 x
                // 20 box, 6 > 5 gives a fill.
                val isFillDraw = doubleBorderWidth > minSide
                val radius = borderSize.topLeftCornerRadius.packedValue
                val stroke = Stroke(borderWidthPx)
                if (isFillDraw) {
                    // Packs left into the high 32 bits and top into the low 32 bits as raw float
                    // bits. With left = 2f (0x40000000) and top = 3f (0x40400000) the result is
                    // 0x4000000040400000. The 0xffffffff mask stops a negative top from
                    // sign-extending over the high half.
                    val topLeft = (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                    val size = (borderSize.width.toRawBits().toLong() shl 32) or (borderSize.height.toRawBits().toLong() and 0xffffffffL)
                    drawScope.drawRoundRect(borderBrush, Offset(topLeft), Size(size), CornerRadius(radius))
                } else if (Float.fromBits((radius shr 32).toInt()) < halfBorderWidth) {
                    // Corners too small for a stroke: clip out the inner area and fill the outline.
                    val innerLeft = left + borderWidthPx
                    val innerTop = top + borderWidthPx
                    val innerRight = borderSize.right - borderWidthPx
                    val innerBottom = borderSize.bottom - borderWidthPx
                    val drawContext = drawScope.drawContext
                    // The size is read before the save so the finally block can restore it. The
                    // try/finally restores the canvas even if drawing throws.
                    val previousSize = drawContext.size
                    drawContext.canvas.save()
                    try {
                        drawContext.transform.clipRect(innerLeft, innerTop, innerRight, innerBottom, ClipOp.Difference)
                        val topLeft = (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                        val size = (borderSize.width.toRawBits().toLong() shl 32) or (borderSize.height.toRawBits().toLong() and 0xffffffffL)
                        drawScope.drawRoundRect(borderBrush, Offset(topLeft), Size(size), CornerRadius(radius))
                    } finally {
                        drawContext.canvas.restore(); drawContext.size = previousSize
                    }
                } else {
                    // A stroke is centred on its path, so the path is inset by half the border.
                    // With left = 0 and a 4px border, the path runs at 2 and the ink covers 0..4.
                    // The size shrinks by the full border, for example 100 - 4 = 96.
                    val topLeft = ((left + halfBorderWidth).toRawBits().toLong() shl 32) or
                        ((top + halfBorderWidth).toRawBits().toLong() and 0xffffffffL)
                    val width = borderSize.width - borderWidthPx
                    val height = borderSize.height - borderWidthPx
                    val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                    drawScope.drawRoundRect(
                        borderBrush, Offset(topLeft), Size(size),
                        CornerRadius(shrinkPacked(halfBorderWidth, radius)), style = stroke,
                    )
                }
                Unit
            }

            4 -> {
                val borderLogic = first as BorderModifierNode
                val outlineRect = second as Rect
                val borderBrush = third as Brush
                val drawScope = input as DrawScope
                val borderWidthPx = with(drawScope) { borderLogic.width.toPx() }.let { if (it < 0.0f) 0.0f else it }
                val right = outlineRect.right
                val top = outlineRect.top
                val bottom = outlineRect.bottom
                val left = outlineRect.left
                // This is the same fill rule for a plain rectangle. A 6px border on a 10 x 40 rect
                // gives 12 > 10, so it is drawn as a Fill.
                val isFillDraw = (borderWidthPx * 2.0f) > min(abs(right - left), abs(bottom - top))
                val topLeft: Long
                val size: Long
                val style: DrawStyle
                if (isFillDraw) {
                    topLeft = outlineRect.topLeft.packedValue
                    size = outlineRect.size.packedValue
                    style = Fill
                } else {
                    val borderSize = borderWidthPx / 2f
                    topLeft = ((left + borderSize).toRawBits().toLong() shl 32) or
                        ((borderSize + top).toRawBits().toLong() and 0xffffffffL)
                    // The stroke size is the rect minus the full border. For a 50 x 30 rect with a
                    // 4px border it is 46 x 26, placed 2px in from each edge.
                    size = ((outlineRect.right - left - borderWidthPx).toRawBits().toLong() shl 32) or
                        ((bottom - top - borderWidthPx).toRawBits().toLong() and 0xffffffffL)
                    style = Stroke(borderWidthPx)
                }
                drawScope.drawRect(borderBrush, Offset(topLeft), Size(size), style = style)
                Unit
            }

            5 -> {
                val snapshots = first as Ref.ObjectRef<List<WriteStore.Snapshot>>
                val activity = second as ChapterEditorActivity
                val fmt = third as DateFormat
                val option = input as PickerSheet.Option
                // option.id indexes the snapshot list as it is at pick time. An out-of-range id
                // does nothing.
                val snapshot = snapshots.element.getOrNull(option.id)
                if (snapshot != null) {
                    StudioUi.showConfirmDialog(
                        activity,
                        StudioUi.getString(R.string.ai_restore_title),
                        StudioUi.getFormattedString(R.string.ai_restore_msg, fmt.format(Date(snapshot.savedAt))),
                        StudioUi.getString(R.string.ai_restore_btn),
                        false,
                        DeferredLaunchAction(activity, snapshot, 0),
                    )
                }
                Unit
            }

            6 -> {
                val activity = second.let { first as ChapterEditorActivity }
                val act = second as AiPrompts.Action
                val project = third as WriteProject
                val selection = input as String
                activity.runAiAction(act, project, selection)
                Unit
            }

            7 -> {
                val contentInViewNode = first as ContentInViewNode
                val currentJob = second as Job
                val nestedScrollScope = third as NestedScrollScope
                val initialValue = input as Float
                // The delta is flipped into the scrolling logic's direction and the consumed
                // amount is flipped back, so both are compared in the caller's direction.
                val sign = if (privateField<Boolean>(contentInViewNode, "reverseDirection")) 1f else -1f
                val toBeConsumed = sign * initialValue
                val scrollingLogic = privateField<ScrollingLogic>(contentInViewNode, "scrollingLogic")
                val consumed = with(scrollingLogic) {
                    nestedScrollScope.scrollBy(toBeConsumed.toOffset().reverseIfNeeded(), NestedScrollSource.UserInput).reverseIfNeeded().toFloat()
                } * sign
                // If less than requested was consumed, for example 4 of 10, the scroll has hit an
                // edge and the running animation job is cancelled. Comparing with abs makes this
                // work in both directions.
                if (abs(consumed) < abs(initialValue)) {
                    currentJob.cancel(
                        CancellationException(
                            "Scroll animation cancelled because scroll was not consumed " +
                                "($consumed < $initialValue)",
                            null,
                        ),
                    )
                }
                Unit
            }

            8 -> {
                val field = first as LegacyTextFieldState
                val value = second as TextFieldValue
                val layoutCoordinatesState = third as OffsetMapping
                val drawScope = input as DrawScope
                val proxy = field.layoutResult
                if (proxy != null) {
                    val canvas = drawScope.drawContext.canvas
                    val selectionStart = field.selectionPreviewHighlightRange
                    val selectionEnd = field.deletionPreviewHighlightRange
                    val layoutResult = proxy.value
                    val bounds = field.highlightPaint
                    val color = field.selectionBackgroundColor
                    // Only the first of the three ranges that is not collapsed gets a
                    // highlight. It is drawn before the text so the text paints over it.
                    if (!selectionStart.collapsed) {
                        bounds.color = color
                        drawHighlight(canvas, selectionStart, layoutCoordinatesState, layoutResult, bounds)
                    } else if (!selectionEnd.collapsed) {
                        val textColor = layoutResult.layoutInput.style.color
                        // Color.Unspecified means the style sets no colour
                        val selectionActiveColor = if (textColor != Color.Unspecified) textColor else null
                        val activeColor = selectionActiveColor ?: Color.Unspecified
                        // The highlight is the text colour at a fifth of its alpha. An opaque
                        // colour gives alpha 0.2.
                        bounds.color = activeColor.copy(alpha = activeColor.alpha * 0.2f)
                        drawHighlight(canvas, selectionEnd, layoutCoordinatesState, layoutResult, bounds)
                    } else if (!value.selection.collapsed) {
                        bounds.color = color
                        drawHighlight(canvas, value.selection, layoutCoordinatesState, layoutResult, bounds)
                    }
                    val multiParagraph = layoutResult.multiParagraph
                    val hasVisualOverflow = layoutResult.hasVisualOverflow
                    val layoutInput = layoutResult.layoutInput
                    val clipOverflow = hasVisualOverflow && layoutInput.overflow != TextOverflow.Visible
                    if (clipOverflow) {
                        val layoutSize = layoutResult.size.packedValue
                        // The integer layout size is turned into a float pair for the clip rect.
                        // 200 x 50 becomes 200f x 50f.
                        val clipSize = ((layoutSize shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                            ((layoutSize and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
                        val rect = Rect(Offset.Zero, Size(clipSize))
                        // The canvas is saved only when clipping. The finally block restores under
                        // the same flag, so save and restore always pair up.
                        canvas.save()
                        canvas.clipRect(rect)
                    }
                    val spanStyle = layoutInput.style.toSpanStyle()
                    val textDecoration = spanStyle.textDecoration ?: TextDecoration.None
                    val textForegroundStyle = spanStyle.textForegroundStyle
                    val shadow = spanStyle.shadow ?: Shadow.None
                    val drawStyle: DrawStyle = spanStyle.drawStyle ?: Fill
                    try {
                        val brush = textForegroundStyle.brush
                        val unspecifiedStyle = TextForegroundStyle.Unspecified
                        if (brush != null) {
                            // An Unspecified foreground draws at full alpha. Otherwise the style's
                            // own alpha is used.
                            val alpha =
                                if (textForegroundStyle != unspecifiedStyle) {
                                    textForegroundStyle.alpha
                                } else {
                                    1.0f
                                }
                            multiParagraph.paint(canvas, brush, alpha, shadow, textDecoration, drawStyle)
                        } else {
                            multiParagraph.paint(
                                canvas,
                                if (textForegroundStyle != unspecifiedStyle) {
                                    textForegroundStyle.color
                                } else {
                                    Color.Unspecified
                                },
                                shadow,
                                textDecoration,
                                drawStyle,
                            )
                        }
                    } finally {
                        if (clipOverflow) canvas.restore()
                    }
                }
                Unit
            }

            9 -> {
                val cancelHandler = first as CancellationSignal
                val executor = second as Executor
                val callback = third as CredentialManagerCallback<*, *>
                val response = input as GetRestoreCredentialResponse
                try {
                    // Conversion errors are caught here and sent to the error callback instead of
                    // propagating.
                    val compatResps = GetCredentialResponse(
                        Credential.createFrom("androidx.credentials.TYPE_RESTORE_CREDENTIAL", response.responseBundle),
                    )
                    // Both paths run the same cancellation test, so no callback is sent when it
                    // returns true. Callbacks always run on the given executor.
                    if (!cancelHandler.isCanceled) {
                        executor.execute(CredentialResultRunnable2(callback, compatResps, 0))
                    }
                } catch (e: Exception) {
                    if (!cancelHandler.isCanceled) {
                        executor.execute(CredentialResultRunnable3(callback, e, 0))
                    }
                }
                Unit
            }

            10 -> {
                val lastValue = first as Ref.FloatRef
                val scrollScope = second as ScrollScope
                val velocity = third as Ref.FloatRef
                val animationScope = input as AnimationScope<*, *>
                // The delta is the animated value minus last frame's value. With a value of 30 and
                // lastValue 25, this frame scrolls by 5.
                val delta = (animationScope.value as Number).toFloat() - lastValue.element
                val consumed = scrollScope.scrollBy(delta)
                // lastValue always takes the new animated value, whatever was consumed, so the
                // next delta starts from this frame.
                lastValue.element = (animationScope.value as Number).toFloat()
                velocity.element = (animationScope.velocity as Number).toFloat()
                // A shortfall of up to 0.5 counts as fully consumed. With a delta of 5 and 4
                // consumed the gap is 1, so the animation is cancelled.
                if (abs(delta - consumed) > 0.5f) {
                    animationScope.cancelAnimation()
                }
                Unit
            }

            11 -> {
                val selectedIndex = first as Ref.IntRef
                val selectedLabel = second as Ref.ObjectRef<String>
                val subRowRef = third as Ref.ObjectRef<View?>
                val option = input as PickerSheet.Option
                selectedIndex.element = option.id
                val label = option.label
                selectedLabel.element = label
                val subRow = subRowRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property subRow has not been initialized")
                GutenbergImportActivity.updateSubRow(subRow, label)
                Unit
            }

            12 -> {
                val cameraProvider = first as LifecycleCameraProviderImpl
                val cameraX = second as CameraX
                val activity = third as BaseActivity
                val result = input as Void?
                cameraProvider.d(cameraX, ContextUtil.b(activity))
                result
            }

            13 -> {
                val activity = first as NoteEditorActivity
                val title = second as String
                val note = third as NotepadStore.Note
                val includeImages = input as Boolean
                val blocks = ArrayList<NotepadPdf.Block>()
                for (current in listOf(note)) {
                    val pages = current.pagesOrDefault()
                    pages.forEachIndexed { index, page ->
                        val heading = if (index == 0) {
                            val noteTitle = current.title
                            if (noteTitle.isBlank()) LocaleHelper.getString(2131953622) else noteTitle
                        } else {
                            LocaleHelper.getFormattedString(2131953587, index + 1, pages.size)
                        }
                        NotepadPdf.addBlocks(activity, blocks, heading, page.text, page.image, includeImages)
                    }
                }
                NotepadPdf.exportPdf(activity, blocks)
            }

            14 -> {
                val state = first as Ref.IntRef
                val manager = second as SplitInstallManager
                val listener = third as ReaderCallbackAdapter
                val status = input as Int
                state.element = status
                // Status 0 removes the listener before reporting Installed, so no further statuses
                // arrive. Every status, 0 included, is stored in state first.
                if (status == 0) {
                    OfflineTranslateModule.unregisterListener(manager)
                    listener.invoke(OfflineTranslateModule.Progress.Installed)
                }
                Unit
            }

            15 -> {
                val adapter = first as FriendlyOnboardAdapter
                val activity = second as AppCompatActivity
                val topSummary = third as View
                val languageCode = input as String
                val normalized = LocaleHelper.normalizeLanguage(languageCode)
                // The language is stored before applying it, so the choice stays even if the
                // locale switch fails. The summary is rebound either way.
                adapter.selectedLanguage = normalized
                try {
                    LocaleHelper.applyLocale(activity, normalized, LocaleHelper.localeFor(normalized))
                    LocaleHelper.reloadStrings()
                } catch (e: Exception) {
                    // Locale switch failures are ignored.
                }
                OnboardReadyPage.bindSummary(topSummary)
                Unit
            }

            16 -> {
                val labelSizeGetter = first as Function0<*>
                val padding = second as PaddingValues
                val alignmentStart = third as Alignment.Horizontal
                val drawScope = input as ContentDrawScope
                val labelSize = ((labelSizeGetter as MutablePropertyReference0).get() as Size)
                val labelWidth = labelSize.width
                if (labelWidth > 0.0f) {
                    val borderWidth = with(drawScope) { Dp(4.0f).toPx() }
                    val startPadding = with(drawScope) { padding.calculateStartPadding(drawScope.layoutDirection).toPx() }
                    val endPadding = with(drawScope) { padding.calculateEndPadding(drawScope.layoutDirection).toPx() }
                    // This is the width between the start and end padding, where the label is
                    // aligned.
                    val remainingBorderWidth = drawScope.size.width - startPadding - endPadding
                    val labelLeft =
                        alignmentStart.align(
                            labelWidth.roundToInt(),
                            remainingBorderWidth.roundToInt(),
                            drawScope.layoutDirection,
                        ) + startPadding
                    val halfLabelWidth = labelWidth / 2.0f
                    val labelCenter = labelLeft + halfLabelWidth
                    // The gap runs from the label's left minus borderWidth to its right plus
                    // borderWidth, clamped to [0, width]. A 40px label at 16 with a border of 4
                    // gives 12..60.
                    val leftClearBorder = (labelCenter - halfLabelWidth - borderWidth).coerceAtLeast(0.0f)
                    val rightClearBorder =
                        (labelCenter + halfLabelWidth + borderWidth).coerceAtMost(
                            drawScope.size.width,
                        )
                    // The gap's height is the second float of labelSize, centred on y = 0, the top
                    // edge.
                    val strokeWidth = labelSize.height
                    val borderTop = -strokeWidth / 2.0f
                    val borderBottom = strokeWidth / 2.0f
                    // The content is drawn with the label's gap clipped out of the outline.
                    drawScope.clipRect(leftClearBorder, borderTop, rightClearBorder, borderBottom, ClipOp.Difference) {
                        drawScope.drawContent()
                    }
                } else {
                    // With no label width, the content is drawn with no gap.
                    drawScope.drawContent()
                }
                Unit
            }

            17 -> {
                val activity = first as PublishWizardActivity
                val priceView = second as View
                val root = third as LinearLayout
                val category = input as String
                val draft = activity.viewModel.currentDraft()
                // With no current draft only the choices and price field refresh.
                if (draft != null) activity.viewModel.updateDraft(draft.copy(primaryCategory = category), false)
                // A new callback with the same kind is passed on, so later category picks keep
                // updating the draft.
                ShelfChoice.addChoices(root, category, { ImeSessionState(activity, priceView, root, 17).invoke(it) })
                activity.refreshPriceField(priceView)
                Unit
            }

            18 -> {
                val activity = first as ReaderActivity
                val href = second as String
                val cover = third as String
                val intent = input as Intent
                intent.putExtra("listen.path", activity.bookPath)
                // A blank book title falls back to the title view's text, or to "" if that text is
                // null.
                val title = activity.bookTitle.takeIf { !it.isBlank() } ?: activity.titleView.text?.toString().orEmpty()
                intent.putExtra("listen.title", title)
                intent.putExtra("listen.book_id", activity.customTitle)
                intent.putExtra("listen.href", href)
                intent.putExtra("listen.protected", activity.lazyTheme.value as Boolean)
                // The cover extra is added only when non-blank, so a receiver sees it missing
                // rather than empty.
                cover.takeIf { !it.isBlank() }?.let { intent.putExtra("listen.cover", it) }
                Unit
            }

            19 -> {
                val blocked = first as Set<String>
                val target = second as File
                val base = third as String
                val stream = input as InputStream
                // Closing the ZipInputStream also closes the given stream.
                ZipInputStream(stream).use { zip ->
                    while (true) {
                        val entry = zip.nextEntry ?: break
                        // Blocked names are matched on the part after the last '/', so a blocked
                        // file is skipped in any folder.
                        val entryName = entry.name.substringAfterLast('/')
                        if (entry.isDirectory || entryName.isBlank() || entryName in blocked) continue
                        val out = File(target, entry.name)
                        // Skip entries that would land outside the target folder.
                        if (!out.canonicalPath.startsWith(base)) continue
                        // Parent folders are created per file, since directory entries themselves
                        // are skipped.
                        out.parentFile?.mkdirs()
                        FileOutputStream(out).use { zip.copyTo(it, 8192) }
                    }
                }
                Unit
            }

            20 -> {
                val mouseSelectionObserver = first as MouseSelectionObserver
                val selectionAdjustment = second as SelectionAdjustment
                val selectedAnyGrapheme = third as Ref.BooleanRef
                val changes = input as PointerInputChange
                if (mouseSelectionObserver.onDrag(changes.position, selectionAdjustment)) {
                    changes.consume()
                    selectedAnyGrapheme.element = true
                }
                Unit
            }

            21 -> {
                val sliderState = first as SliderState
                val drawScope = input as DrawScope
                if (Dp(Float.NaN) == Dp(Float.NaN)) {
                    drawScope.size
                } else {
                    with(drawScope) { Dp(Float.NaN).toPx() }
                }
                throw NullPointerException()
            }

            22 -> {
                val sliderState = first as RangeSliderState
                val drawScope = input as DrawScope
                if (Dp(Float.NaN) == Dp(Float.NaN)) {
                    drawScope.size
                } else {
                    with(drawScope) { Dp(Float.NaN).toPx() }
                }
                throw NullPointerException()
            }

            23 -> {
                val activity = first as StudioEditBookActivity
                val priceView = second as View
                val root = third as LinearLayout
                val category = input as String
                val draft = activity.viewModel.currentDraft()
                if (draft != null) activity.viewModel.setDraft(draft.copy(primaryCategory = category))
                // A new callback with the same kind is passed on, so later picks keep updating the
                // draft.
                ShelfChoice.addChoices(root, category, { ImeSessionState(activity, priceView, root, 23).invoke(it) })
                activity.resetPriceFields(priceView)
                Unit
            }

            24 -> {
                val editProcessor = first as EditProcessor
                val onValueChange = second as LegacyFieldCallback
                val inputSessionRef = third as Ref.ObjectRef<TextInputSession?>
                val commands = input as List<EditCommand>
                val inputSession = inputSessionRef.element
                val newValue = editProcessor.apply(commands)
                // The new value goes to the session only while it is still the current one. A
                // replaced session gets nothing, but onValueChange always runs.
                if (inputSession != null && inputSession.isOpen) {
                    inputSession.updateState(null, newValue)
                }
                onValueChange.invoke(newValue)
                Unit
            }

            25 -> {
                val animSize = second as Transition<*>.TransitionAnimationState<*, *>
                val targetSize = third as MutableState<Size>
                val size = input as Size
                // The target is the input size times the animated scale. 100 x 50 at 0.5 gives 50
                // x 25.
                val scale = (animSize.value as Number).toFloat()
                val widthToAnimateTo = size.width * scale
                val heightToAnimateTo = size.height * scale
                // The state is written only when the size changes, so repeated equal sizes trigger
                // no state write.
                if (targetSize.value.width != widthToAnimateTo ||
                    targetSize.value.height != heightToAnimateTo
                ) {
                    targetSize.value = Size(
                        (widthToAnimateTo.toRawBits().toLong() shl 32) or
                            (heightToAnimateTo.toRawBits().toLong() and 0xffffffffL),
                    )
                }
                Unit
            }

            26 -> {
                val updatedOffset = input as Offset
                throw NullPointerException()
            }

            27 -> {
                val requestFocus = first as () -> Unit
                val selectionState = second as TextFieldSelectionState
                val hapticFeedBack = third as () -> Unit
                val position = input as Offset
                requestFocus()
                if (selectionState.enabled) {
                    hapticFeedBack()
                    throw NullPointerException()
                }
                Unit
            }

            else -> {
                first as String
                val ids = second as List<String>
                val __db = third as WorkSpecDao_Impl
                input as SQLiteConnection
                // The DAO's own query for the work infos (with tags and progress) of these ids.
                __db.getWorkStatusPojoForIds(ids)
            }
        }
    }
}

/** A packed corner radius made smaller by [value] on both axes, never below zero. */
private fun shrinkPacked(value: Float, radius: Long): Long {
    val r = CornerRadius(radius)
    return CornerRadius(max(0.0f, r.x - value), max(0.0f, r.y - value)).packedValue
}

/** Fills the text's path over [range] with [paint]; a collapsed range draws nothing. */
private fun drawHighlight(
    canvas: androidx.compose.ui.graphics.Canvas,
    range: TextRange,
    offsetMapping: OffsetMapping,
    layoutResult: androidx.compose.ui.text.TextLayoutResult,
    paint: androidx.compose.ui.graphics.Paint,
) {
    val start = offsetMapping.originalToTransformed(range.min)
    val end = offsetMapping.originalToTransformed(range.max)
    if (start != end) canvas.drawPath(layoutResult.getPathForRange(start, end), paint)
}

