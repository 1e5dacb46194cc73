package unnamed;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.SelectionHandleAnchor;
import androidx.compose.foundation.text.selection.SelectionHandleInfo;
import androidx.compose.foundation.text.selection.SelectionHandlesKt;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.BlendModeColorFilter;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkTypeConverters;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Three lambdas share this class, and time is reused as each one needs. Variants 0 and 1 treat it
 * as a color and a position; variant 2 treats it as a timestamp.
 */
public final class SelectionWorkQuery implements Function1 {
    public final byte variant;

    public final long time;

    public SelectionWorkQuery(byte b, long j) {
        this.variant = b;
        this.time = j;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.variant;
        long j = this.time;
        switch (b) {
            case 0:
                CacheDrawScope scope = (CacheDrawScope) obj;
                float handleSize = AndroidCursorHandle_androidKt.a;
                // The upper 32 bits of the packed size hold the width as float bits, so a
                // 40px-wide size gives halfWidth 20.
                float halfWidth = Float.intBitsToFloat((int) (scope.a.e() >> 32)) / 2.0f;
                ImageBitmap bitmap = AndroidSelectionHandles_androidKt.d(scope, halfWidth);
                BlendModeColorFilter colorFilter = ColorFilter.Companion.a(j);
                // The cached draw uses the handle bitmap tinted with the given color.
                return scope.g(new o3(halfWidth, bitmap, colorFilter, (byte) 0));
            case 1:
                ((SemanticsPropertyReceiver) obj).d(SelectionHandlesKt.a,
                    new SelectionHandleInfo(Handle.Cursor, j, SelectionHandleAnchor.Middle, true));
                return Unit.INSTANCE;
            default:
                SQLiteConnection connection = (SQLiteConnection) obj;
                // Returns work enqueued at or after j in states 2, 3 and 5, newest first. Row
                // states are numbered as WorkTypeConverters stores them.
                SQLiteStatement statement = connection.q2("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
                try {
                    statement.B(1, j);
                    // Columns are resolved by name, so the lookups do not depend on the table's
                    // column order.
                    int idIndex = SQLiteStatementUtil.c(statement, "id");
                    int stateIndex = SQLiteStatementUtil.c(statement, "state");
                    int workerClassNameIndex = SQLiteStatementUtil.c(statement, "worker_class_name");
                    int inputMergerClassNameIndex = SQLiteStatementUtil.c(statement, "input_merger_class_name");
                    int inputIndex = SQLiteStatementUtil.c(statement, "input");
                    int outputIndex = SQLiteStatementUtil.c(statement, "output");
                    int initialDelayIndex = SQLiteStatementUtil.c(statement, "initial_delay");
                    int intervalDurationIndex = SQLiteStatementUtil.c(statement, "interval_duration");
                    int flexDurationIndex = SQLiteStatementUtil.c(statement, "flex_duration");
                    int runAttemptCountIndex = SQLiteStatementUtil.c(statement, "run_attempt_count");
                    int backoffPolicyIndex = SQLiteStatementUtil.c(statement, "backoff_policy");
                    int backoffDelayDurationIndex = SQLiteStatementUtil.c(statement, "backoff_delay_duration");
                    int lastEnqueueTimeIndex = SQLiteStatementUtil.c(statement, "last_enqueue_time");
                    int minimumRetentionDurationIndex = SQLiteStatementUtil.c(statement, "minimum_retention_duration");
                    int scheduleRequestedAtIndex = SQLiteStatementUtil.c(statement, "schedule_requested_at");
                    int runInForegroundIndex = SQLiteStatementUtil.c(statement, "run_in_foreground");
                    int outOfQuotaPolicyIndex = SQLiteStatementUtil.c(statement, "out_of_quota_policy");
                    int periodCountIndex = SQLiteStatementUtil.c(statement, "period_count");
                    int generationIndex = SQLiteStatementUtil.c(statement, "generation");
                    int nextScheduleTimeOverrideIndex = SQLiteStatementUtil.c(statement, "next_schedule_time_override");
                    int nextScheduleTimeOverrideGenerationIndex = SQLiteStatementUtil.c(statement, "next_schedule_time_override_generation");
                    int stopReasonIndex = SQLiteStatementUtil.c(statement, "stop_reason");
                    int traceTagIndex = SQLiteStatementUtil.c(statement, "trace_tag");
                    int backoffOnSystemInterruptionsIndex = SQLiteStatementUtil.c(statement, "backoff_on_system_interruptions");
                    int requiredNetworkTypeIndex = SQLiteStatementUtil.c(statement, "required_network_type");
                    int requiredNetworkRequestIndex = SQLiteStatementUtil.c(statement, "required_network_request");
                    int requiresChargingIndex = SQLiteStatementUtil.c(statement, "requires_charging");
                    int requiresDeviceIdleIndex = SQLiteStatementUtil.c(statement, "requires_device_idle");
                    int requiresBatteryNotLowIndex = SQLiteStatementUtil.c(statement, "requires_battery_not_low");
                    int requiresStorageNotLowIndex = SQLiteStatementUtil.c(statement, "requires_storage_not_low");
                    int triggerContentUpdateDelayIndex = SQLiteStatementUtil.c(statement, "trigger_content_update_delay");
                    int triggerMaxContentDelayIndex = SQLiteStatementUtil.c(statement, "trigger_max_content_delay");
                    int contentUriTriggersIndex = SQLiteStatementUtil.c(statement, "content_uri_triggers");
                    ArrayList arrayList = new ArrayList();
                    // An empty result gives an empty list, never null.
                    while (statement.k2()) {
                        // Integer columns are read as longs and narrowed; booleans are non-zero
                        // tests. Only trace_tag and backoff_on_system_interruptions may be null.
                        arrayList.add(new WorkSpec(statement.H1(idIndex), WorkTypeConverters.f((int) statement.getLong(stateIndex)), statement.H1(workerClassNameIndex), statement.H1(inputMergerClassNameIndex), Data.Companion.a(statement.getBlob(inputIndex)), Data.Companion.a(statement.getBlob(outputIndex)), statement.getLong(initialDelayIndex), statement.getLong(intervalDurationIndex), statement.getLong(flexDurationIndex), new Constraints(WorkTypeConverters.j(statement.getBlob(requiredNetworkRequestIndex)), WorkTypeConverters.d((int) statement.getLong(requiredNetworkTypeIndex)), ((int) statement.getLong(requiresChargingIndex)) != 0, ((int) statement.getLong(requiresDeviceIdleIndex)) != 0, ((int) statement.getLong(requiresBatteryNotLowIndex)) != 0, ((int) statement.getLong(requiresStorageNotLowIndex)) != 0, statement.getLong(triggerContentUpdateDelayIndex), statement.getLong(triggerMaxContentDelayIndex), WorkTypeConverters.a(statement.getBlob(contentUriTriggersIndex))), (int) statement.getLong(runAttemptCountIndex), WorkTypeConverters.c((int) statement.getLong(backoffPolicyIndex)), statement.getLong(backoffDelayDurationIndex), statement.getLong(lastEnqueueTimeIndex), statement.getLong(minimumRetentionDurationIndex), statement.getLong(scheduleRequestedAtIndex), ((int) statement.getLong(runInForegroundIndex)) != 0, WorkTypeConverters.e((int) statement.getLong(outOfQuotaPolicyIndex)), (int) statement.getLong(periodCountIndex), (int) statement.getLong(generationIndex), statement.getLong(nextScheduleTimeOverrideIndex), (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex), (int) statement.getLong(stopReasonIndex), statement.isNull(traceTagIndex) ? null : statement.H1(traceTagIndex), statement.isNull(backoffOnSystemInterruptionsIndex) ? null : Boolean.valueOf(((int) statement.getLong(backoffOnSystemInterruptionsIndex)) != 0)));
                    }
                    return arrayList;
                } finally {
                    statement.close();
                }
        }
    }
}
