package unnamed

import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.SystemClock

import androidx.camera.camera2.impl.TorchControl
import androidx.camera.camera2.impl.UseCaseManager
import androidx.camera.camera2.pipe.CameraGraph
import androidx.collection.ArrayMap
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.content.MediaType
import androidx.compose.foundation.content.ReceiveContentNode
import androidx.compose.foundation.content.internal.DragAndDropRequestPermission_androidKt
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
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.GapAnchorKt
import androidx.compose.runtime.composer.gapbuffer.SlotTable
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidCanvas_androidKt
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.room.RoomConnectionManager
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.model.WorkTypeConverters
import androidx.work.impl.utils.NetworkRequestCompat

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

import kotlinx.coroutines.CancellableContinuationImpl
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
                DragAndDropRequestPermission_androidKt.a(target as ReceiveContentNode, p1 as DragAndDropEvent)
                Unit
            }
            1 -> {
                (target as ControlledComposition).a(p1)
                Unit
            }
            2 -> {
                val recomposer = target as Recomposer
                val cause = p1 as Throwable
                val cancellation = CancellationException("Recomposer effect job completed", cause)
                var continuation: CancellableContinuationImpl<Unit>? = null
                // The state change, the job cancel or the continuation capture, and the clearing
                // of r all happen under recomposer.c. Other code locking the same object sees them
                // together.
                synchronized(recomposer.c) {
                    val job: Job? = recomposer.d
                    if (job != null) {
                        recomposer.v.value = Recomposer.State.ShuttingDown
                        // When s is set the job is not cancelled here. The captured continuation
                        // is resumed once the lock is released.
                        if (!recomposer.s) {
                            job.cancel(cancellation)
                        } else {
                            continuation = recomposer.r
                        }
                        recomposer.r = null
                        job.invokeOnCompletion(CompletionCallback(recomposer, cause, 14.toByte()))
                    } else {
                        recomposer.e = cancellation
                        recomposer.v.value = Recomposer.State.ShutDown
                    }
                }
                // resumed outside the lock
                continuation?.resumeWith(Result.success(Unit))
                Unit
            }
            3 -> {
                (target as RecordingInputConnection).b(p1 as EditCommand)
                Unit
            }
            4 -> {
                val manager = target as RoomConnectionManager
                manager.e = p1 as SupportSQLiteDatabase
                Unit
            }
            5 -> {
                val scrollState = target as ScrollState
                val delta = p1 as Float
                val value = scrollState.a as SnapshotMutableIntStateImpl
                // Sub-pixel scroll is kept in f. With value 10, f 0, delta 2.7 and max 100: total
                // 12.7, consumed 2.7, rounded 3, value becomes 13 and f becomes -0.3.
                val total = value.f() + delta + scrollState.f
                val clamped = total.coerceIn(0f, (scrollState.e as SnapshotMutableIntStateImpl).f().toFloat())
                val consumed = clamped - value.f()
                val rounded = Math.round(consumed)
                value.h(value.f() + rounded)
                // keep the fractional remainder for the next scroll
                scrollState.f = consumed - rounded
                // When no clamping happened the full delta counts as consumed and the rounding
                // lives in f. At a bound only the distance actually moved is reported. For
                // example, value 98, max 100 and delta 5 return 2.
                if (total == clamped) delta else consumed
            }
            6 -> {
                (target as NestedScrollScope).b(1, (p1 as DragEvent.DragDelta).a)
                Unit
            }
            7 -> {
                val logic = target as ScrollingLogic
                val offset = p1 as Offset
                Offset(logic.e(logic.k, offset.a, logic.j))
            }
            8 -> {
                val observer = target as MouseSelectionObserver
                val change = p1 as PointerInputChange
                if (observer.c(change.c)) change.a()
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
            11 -> (target as SlotTable).f(GapAnchorKt.a((p1 as MovableContentStateReference).e))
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
                if (!activity.busy.get() && activity.isUsable) {
                    var code: String? = null
                    for (barcode in barcodes) {
                        // The check is case-sensitive. A value must be longer than 8 characters
                        // after trimming, so the prefix alone is rejected. Only the first match in
                        // the list is used.
                        val candidate = barcode.a.b()?.trim()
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
                            activity.runOnUiThread(UiTaskRunnable(activity, 0.toByte()))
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
                IntOffset((p1 as Density).K0((state.value as Dp).a).toLong() shl 32)
            }
            16 -> TextContentTokenizer.a(target as TextUnit, p1 as Language)
            17 -> {
                val drawable = target as Drawable
                val scope = p1 as DrawScope
                val canvas: Canvas = scope.K1().a()
                // The size is two packed floats, width in the high 32 bits and height in the low.
                // Each is truncated, so 100.7 x 50.2 gives bounds 0, 0, 100, 50.
                drawable.setBounds(
                    0, 0,
                    Float.fromBits((scope.e() shr 32).toInt()).toInt(),
                    Float.fromBits((scope.e() and 0xffffffffL).toInt()).toInt()
                )
                drawable.draw(AndroidCanvas_androidKt.b(canvas))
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
                // A null clip description can match only MediaType.c. An empty media type list
                // rejects every drop.
                val clipDescription: ClipDescription? = (p1 as DragAndDropEvent).a.clipDescription
                val mediaTypes = (target as TextFieldDecoratorAction).invoke() as Iterable<*>
                mediaTypes.any {
                    val type = it as MediaType
                    type == MediaType.c || (clipDescription != null && clipDescription.hasMimeType(type.a))
                }
            }
            21 -> {
                val position = target as TextFieldScrollerPosition
                var delta = p1 as Float
                val offset = position.a as SnapshotMutableFloatStateImpl
                // The delta is trimmed so the offset stays within 0..maximum. With offset 40 and
                // max 50, delta 20 becomes 10. With offset 40, delta -60 becomes -40.
                val newOffset = offset.a() + delta
                val maximum = position.b as SnapshotMutableFloatStateImpl
                if (newOffset > maximum.a()) delta = maximum.a() - offset.a()
                else if (newOffset < 0f) delta = -offset.a()
                offset.q(offset.a() + delta)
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
                builder.a("first", serializer.a.descriptor, false)
                builder.a("second", serializer.b.descriptor, false)
                builder.a("third", serializer.c.descriptor, false)
                Unit
            }
            24 -> URITemplate.c(target as LinkedHashMap<*, *>, p1 as MatchResult)
            25 -> (target as UseCaseManager).a.d(p1 as CameraGraph.Config)
            26 -> WebPositionsService.Companion.a(target as HttpClient, p1 as Publication.Service.Context)
            27 -> {
                val dao = target as WorkSpecDao_Impl
                val connection = p1 as SQLiteConnection
                // The reads below use column indexes, so the order of this SELECT list must match
                // them. Index 0 is id and 23 is worker_class_name.
                val statement: SQLiteStatement = connection.q2("SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason, worker_class_name FROM workspec WHERE id IN\n            (SELECT work_spec_id FROM worktag WHERE tag=?)")
                // The statement is closed in finally, even when binding or reading throws.
                try {
                    statement.V(1, "gutenberg_import")
                    val tagsById = ArrayMap<String, ArrayList<String>>(0)
                    val progressById = ArrayMap<String, ArrayList<Data>>(0)
                    // The first pass collects every id so tags and progress are loaded in one
                    // batch each. reset() then rewinds the statement for the second pass.
                    while (statement.k2()) {
                        val id = statement.H1(0)
                        // An id already seen keeps its existing list.
                        if (!tagsById.containsKey(id)) {
                            tagsById.put(id, ArrayList())
                        }
                        val sameId = statement.H1(0)
                        if (!progressById.containsKey(sameId)) {
                            progressById.put(sameId, ArrayList())
                        }
                    }
                    statement.reset()
                    dao.I(connection, tagsById)
                    dao.H(connection, progressById)
                    val result = ArrayList<WorkSpec.WorkInfoPojo>()
                    while (statement.k2()) {
                        val id = statement.H1(0)
                        val state: WorkInfo.State = WorkTypeConverters.f(statement.getLong(1).toInt())
                        val output: Data = Data.Companion.a(statement.getBlob(2))
                        val runAttemptCount = statement.getLong(3).toInt()
                        val generation = statement.getLong(4).toInt()
                        val initialDelay = statement.getLong(14)
                        val intervalDuration = statement.getLong(15)
                        val flexDuration = statement.getLong(16)
                        val backoffPolicy: BackoffPolicy = WorkTypeConverters.c(statement.getLong(17).toInt())
                        val backoffDelayDuration = statement.getLong(18)
                        val lastEnqueueTime = statement.getLong(19)
                        val periodCount = statement.getLong(20).toInt()
                        val nextScheduleTimeOverride = statement.getLong(21)
                        val stopReason = statement.getLong(22).toInt()
                        val workerClassName = statement.H1(23)
                        val networkType: NetworkType = WorkTypeConverters.d(statement.getLong(5).toInt())
                        val networkRequest: NetworkRequestCompat = WorkTypeConverters.j(statement.getBlob(6))
                        // Booleans are stored as integers, and any non-zero value means true.
                        val requiresCharging = statement.getLong(7).toInt() != 0
                        val requiresDeviceIdle = statement.getLong(8).toInt() != 0
                        val requiresBatteryNotLow = statement.getLong(9).toInt() != 0
                        val requiresStorageNotLow = statement.getLong(10).toInt() != 0
                        val contentUpdateDelay = statement.getLong(11)
                        val maxContentDelay = statement.getLong(12)
                        val contentUriTriggers = WorkTypeConverters.a(statement.getBlob(13))
                        val constraints = Constraints(
                            networkRequest, networkType, requiresCharging, requiresDeviceIdle,
                            requiresBatteryNotLow, requiresStorageNotLow, contentUpdateDelay, maxContentDelay,
                            contentUriTriggers
                        )
                        // getValue cannot miss here, because the first pass added a list for every
                        // id the query returns.
                        val tags = tagsById.getValue(statement.H1(0))
                        val progress = progressById.getValue(statement.H1(0))
                        result.add(
                            WorkSpec.WorkInfoPojo(
                                id, state, output, initialDelay, intervalDuration, flexDuration,
                                constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime,
                                periodCount, generation, nextScheduleTimeOverride, stopReason, tags,
                                workerClassName, progress
                            )
                        )
                    }
                    result
                } finally {
                    statement.close()
                }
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
