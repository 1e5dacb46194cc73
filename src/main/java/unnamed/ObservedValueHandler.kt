@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.SystemClock

import androidx.camera.camera2.impl.TorchControl
import androidx.camera.camera2.impl.UseCaseManager
import androidx.camera.camera2.pipe.CameraGraph
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.content.MediaType
import androidx.compose.foundation.content.ReceiveContentNode
import androidx.compose.foundation.content.internal.dragAndDropRequestPermission
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.style.ResolvedStyle
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.RecordingInputConnection
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode
import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.SlotTable
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.toAndroidDragEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.room.RoomConnectionManager
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.impl.model.WorkSpecDao_Impl

import com.selnotra.notestore.seller.SellerAdminActivity
import com.selnotra.notestore.seller.SellerDashboardActivity
import com.selnotra.notestore.studio.author.StudioMoreFragment
import com.selnotra.notestore.studio.author.StudioQrLoginActivity
import com.selnotra.notestore.studio.author.StudioScrollFragment
import com.selnotra.notestore.studio.author.QrApproveRunnable
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.Submission
import com.selnotra.notestore.studio.write.WriteProject
import com.selnotra.notestore.studio.write.WriterHomeActivity
import com.google.mlkit.vision.barcode.common.Barcode

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.TripleSerializer

import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.services.WebPositionsService
import org.readium.r2.shared.publication.services.content.TextContentTokenizer
import org.readium.r2.shared.util.Language
import org.readium.r2.shared.util.URITemplate
import org.readium.r2.shared.util.http.HttpClient
import org.readium.r2.shared.util.tokenizer.TextUnit

/**
 * Each kind casts target and p1 to fixed types, so pairing a kind with other types throws
 * ClassCastException. Kinds that act only by side effect return Unit.
 */
class ObservedValueHandler(val target: Any?, val kind: Byte) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind.toInt()) {
            0 -> {
                (target as ReceiveContentNode).dragAndDropRequestPermission(p1 as DragAndDropEvent)
                Unit
            }
            1 -> {
                (target as ControlledComposition).recordReadOf(p1!!)
                Unit
            }
            2 -> {
                val recomposer = target as Recomposer
                val cause = p1 as Throwable
                val cancellation = CancellationException("Recomposer effect job completed", cause)
                var continuation: CancellableContinuation<Unit>? = null
                // The state change, the job cancel or the continuation capture, and the clearing
                // of workContinuation all happen under recomposer.stateLock. Other code locking the same object sees them
                // together.
                synchronized(recomposer.stateLock) {
                    val job: Job? = recomposer.runnerJob
                    if (job != null) {
                        recomposer._state.value = Recomposer.State.ShuttingDown
                        // When isClosed is set the job is not cancelled here. The captured continuation
                        // is resumed once the lock is released.
                        if (!recomposer.isClosed) {
                            job.cancel(cancellation)
                        } else {
                            continuation = recomposer.workContinuation
                        }
                        recomposer.workContinuation = null
                        job.invokeOnCompletion(CompletionCallback(recomposer, cause, 14.toByte()))
                    } else {
                        recomposer.closeCause = cancellation
                        recomposer._state.value = Recomposer.State.ShutDown
                    }
                }
                // resumed outside the lock
                continuation?.resumeWith(Result.success(Unit))
                Unit
            }
            3 -> {
                (target as RecordingInputConnection).addEditCommandWithBatch(p1 as EditCommand)
                Unit
            }
            4 -> {
                val manager = target as RoomConnectionManager
                manager.supportDatabase = p1 as SupportSQLiteDatabase
                Unit
            }
            5 -> {
                val scrollState = target as ScrollState
                val delta = p1 as Float
                // ScrollState's own scroll body: sub-pixel remainders are kept, and at a bound only
                // the distance actually moved is reported.
                scrollState.dispatchRawDelta(delta)
            }
            6 -> {
                (target as NestedScrollScope).scrollByWithOverscroll((p1 as DragEvent.DragDelta).delta, NestedScrollSource.UserInput)
                Unit
            }
            7 -> {
                val logic = target as ScrollingLogic
                val offset = p1 as Offset
                privateField<(Offset) -> Offset>(logic, "performScrollForOverscroll").invoke(offset)
            }
            8 -> {
                val observer = target as MouseSelectionObserver
                val change = p1 as PointerInputChange
                if (observer.onExtendDrag(change.position)) change.consume()
                Unit
            }
            9 -> {
                val activity = target as SellerAdminActivity
                val message = (p1 as Event<*>).getContentIfNotHandled() as String?
                if (message != null) StudioUi.showToast(activity, message)
                Unit
            }
            10 -> {
                val activity = target as SellerDashboardActivity
                val message = (p1 as Event<*>).getContentIfNotHandled() as String?
                if (message != null) StudioUi.showToast(activity, message)
                Unit
            }
            11 -> (target as SlotTable).anchorIndex((p1 as MovableContentStateReference).anchor)
            12 -> {
                val fragment: StudioScrollFragment = target as StudioMoreFragment
                fragment.launchFromDashboard(p1 as Intent)
                Unit
            }
            13 -> {
                val activity = target as StudioQrLoginActivity
                val barcodes = p1 as List<Barcode>
                // Frames are ignored while an approval is running or the activity is not usable.
                // An empty list does nothing.
                if (!activity.busy.get() && activity.isUsable()) {
                    var code: String? = null
                    for (barcode in barcodes) {
                        // The check is case-sensitive. A value must be longer than 8 characters
                        // after trimming, so the prefix alone is rejected. Only the first match in
                        // the list is used.
                        val candidate = barcode.rawValue?.trim()
                            ?.takeIf { it.startsWith("BBQR_", false) && it.length > 8 }
                        if (candidate != null) {
                            code = candidate
                            break
                        }
                    }
                    if (code != null) {
                        // compareAndSet lets only one approval be posted even when several frames
                        // carry a code before busy is read again.
                        if (activity.busy.compareAndSet(false, true)) {
                            activity.runOnUiThread(QrApproveRunnable(activity, code))
                        }
                    } else if (barcodes.isNotEmpty()) {
                        // unrecognised codes: show the hint at most every 2.5 seconds
                        val now = SystemClock.elapsedRealtime()
                        // elapsedRealtime is monotonic, so wall-clock changes neither suppress nor
                        // repeat the hint.
                        if (now - activity.pendingTime > 2500L) {
                            activity.pendingTime = now
                            activity.runOnUiThread(QrLoginTask(activity, 0.toByte()))
                        }
                    }
                }
                Unit
            }
            14 -> {
                val scope = p1 as GraphicsLayerScope
                val style: ResolvedStyle = (target as StyleOuterNode).r
                scope.c(style.F)
                scope.o(style.G)
                scope.A(style.H)
                scope.F(style.I)
                scope.h(style.J)
                scope.v(style.K)
                scope.w(style.L)
                scope.z(style.M)
                scope.L0(style.N)
                scope.q(false)
                scope.I0(style.E)
                Unit
            }
            15 -> {
                val state = target as State<*>
                // The converted Dp goes into the upper 32 bits of the packed IntOffset, which is
                // x. The lower bits, y, are 0.
                IntOffset(with(p1 as Density) { (state.value as Dp).roundToPx() }, 0)
            }
            16 -> TextContentTokenizer.a(target as TextUnit, p1 as Language)
            17 -> {
                val drawable = target as Drawable
                val scope = p1 as DrawScope
                val canvas: Canvas = scope.drawContext.canvas
                // The size is two packed floats, width in the high 32 bits and height in the low.
                // Each is truncated, so 100.7 x 50.2 gives bounds 0, 0, 100, 50.
                drawable.setBounds(
                    0, 0,
                    scope.size.width.toInt(),
                    scope.size.height.toInt()
                )
                drawable.draw(canvas.nativeCanvas)
                Unit
            }
            18 -> {
                (p1 as (TextContextMenuBuilderScope) -> Any?).invoke(target as TextContextMenuBuilderScope)
                Unit
            }
            19 -> {
                val node = target as TextFieldCoreModifierNode
                p1 as LayoutCoordinates
                node.u!!
                throw NullPointerException()
            }
            20 -> {
                // A null clip description can match only MediaType.All. An empty media type list
                // rejects every drop.
                val clipDescription: ClipDescription? = (p1 as DragAndDropEvent).toAndroidDragEvent().clipDescription
                val mediaTypes = (target as TextFieldDecoratorAction).invoke() as Iterable<*>
                mediaTypes.any {
                    val type = it as MediaType
                    type == MediaType.All || (clipDescription != null && clipDescription.hasMimeType(type.representation))
                }
            }
            21 -> {
                val position = target as TextFieldScrollerPosition
                var delta = p1 as Float
                val offset = position.offset
                // The delta is trimmed so the offset stays within 0..maximum. With offset 40 and
                // max 50, delta 20 becomes 10. With offset 40, delta -60 becomes -40.
                val newOffset = offset + delta
                val maximum = position.maximum
                if (newOffset > maximum) delta = maximum - offset
                else if (newOffset < 0f) delta = -offset
                position.offset = offset + delta
                delta
            }
            22 -> {
                val control = target as TorchControl
                p1 as Throwable
                control.j = null
                Unit
            }
            23 -> {
                val serializer = target as TripleSerializer<*, *, *>
                val builder = p1 as ClassSerialDescriptorBuilder
                builder.element("first", serializer.aSerializer.descriptor, emptyList(), false)
                builder.element("second", serializer.bSerializer.descriptor, emptyList(), false)
                builder.element("third", serializer.cSerializer.descriptor, emptyList(), false)
                Unit
            }
            24 -> URITemplate.c(target as LinkedHashMap<*, *>, p1 as MatchResult)
            25 -> (target as UseCaseManager).a.d(p1 as CameraGraph.Config)
            26 -> WebPositionsService.Companion.a(target as HttpClient, p1 as Publication.Service.Context)
            27 -> {
                val dao = target as WorkSpecDao_Impl
                p1 as SQLiteConnection
                // The DAO's own query for the work infos (with tags and progress) tagged
                // "gutenberg_import".
                dao.getWorkStatusPojoForTag("gutenberg_import")
            }
            28 -> {
                val submission = target as Submission
                val project = p1 as WriteProject
                // Any older entry with the same id is dropped, so a submission never appears
                // twice. With 20 stored entries and a new one, the oldest remaining entry falls
                // off the end.
                val others = ArrayList<Submission>()
                for (item in project.submissions) {
                    if (item.id != submission.id) others.add(item)
                }
                // newest submission first, capped at 20 entries
                project.copy(submissions = (listOf(submission) + others).take(20))
            }
            else -> {
                val context: Context = target as WriterHomeActivity
                context.startActivity(p1 as Intent)
                Unit
            }
        }
}


// The served Recomposer, RecordingInputConnection, RoomConnectionManager and TripleSerializer keep
// these members private; the merged bodies reach them through reflection.
private val Recomposer.stateLock: Any get() = privateField(this, "stateLock")
private val Recomposer.runnerJob: Job? get() = privateField(this, "runnerJob")
private val Recomposer._state: kotlinx.coroutines.flow.MutableStateFlow<Recomposer.State> get() = privateField(this, "_state")
private val Recomposer.isClosed: Boolean get() = privateField(this, "isClosed")
private var Recomposer.workContinuation: CancellableContinuation<Unit>?
    get() = privateField(this, "workContinuation")
    set(value) = setPrivateField(this, "workContinuation", value)
private var Recomposer.closeCause: Throwable?
    get() = privateField(this, "closeCause")
    set(value) = setPrivateField(this, "closeCause", value)
private fun RecordingInputConnection.addEditCommandWithBatch(command: EditCommand) {
    RecordingInputConnection::class.java.getDeclaredMethod("addEditCommandWithBatch", EditCommand::class.java)
        .also { it.isAccessible = true }.invoke(this, command)
}
private var RoomConnectionManager.supportDatabase: SupportSQLiteDatabase?
    get() = privateField(this, "supportDatabase")
    set(value) = setPrivateField(this, "supportDatabase", value)
private val TripleSerializer<*, *, *>.aSerializer: kotlinx.serialization.KSerializer<*> get() = privateField(this, "aSerializer")
private val TripleSerializer<*, *, *>.bSerializer: kotlinx.serialization.KSerializer<*> get() = privateField(this, "bSerializer")
private val TripleSerializer<*, *, *>.cSerializer: kotlinx.serialization.KSerializer<*> get() = privateField(this, "cSerializer")
/** The text field's selection state, read where the node is positioned. */
private val TextFieldCoreModifierNode.u: Any? get() = privateField(this, "textFieldSelectionState")

// The graphics-layer setters the styled node's layer block calls (scale, alpha, translation,
// rotation, origin, clip, camera distance).
private fun GraphicsLayerScope.c(v: Float) { scaleX = v }
private fun GraphicsLayerScope.o(v: Float) { scaleY = v }
private fun GraphicsLayerScope.A(v: Float) { alpha = v }
private fun GraphicsLayerScope.F(v: Float) { translationX = v }
private fun GraphicsLayerScope.h(v: Float) { translationY = v }
private fun GraphicsLayerScope.v(v: Float) { rotationX = v }
private fun GraphicsLayerScope.w(v: Float) { rotationY = v }
private fun GraphicsLayerScope.z(v: Float) { rotationZ = v }
private fun GraphicsLayerScope.L0(v: androidx.compose.ui.graphics.TransformOrigin) { transformOrigin = v }
private fun GraphicsLayerScope.q(v: Boolean) { clip = v }
private fun GraphicsLayerScope.I0(v: Float) { cameraDistance = v }
