package unnamed;

import androidx.compose.material3.BottomSheetDefaults;
import androidx.compose.material3.IconKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkTypeConverters;

import com.selnotra.notestore.studio.write.MarkdownEdits;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.readium.r2.shared.util.data.DecodingKt;

/**
 * Single-argument callback bound to a string argument; {@code opcode} selects which
 * semantics, text or work database operation is run.
 */
public final class WorkDatabaseAction implements Function1 {
    public final byte opcode;
    public final String argument;

    /**
     * The string comes first and the opcode second.
     */
    public WorkDatabaseAction(String str, byte b) {
        this.opcode = b;
        this.argument = str;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean result;
        // obj is cast to the type its opcode expects, so a mismatched argument throws
        // ClassCastException. Any byte value outside 0 to 28, negatives included, falls to the
        // worktag delete in the default branch.
        switch (this.opcode) {
            case 0:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
                SemanticsCalls.setLiveRegion(semanticsPropertyReceiver, 1);
                SemanticsPropertiesKt.setPaneTitle(semanticsPropertyReceiver, this.argument);
                return Unit.INSTANCE;
            case 1:
                SemanticsPropertyReceiver semanticsPropertyReceiver2 = (SemanticsPropertyReceiver) obj;
                BottomSheetDefaults defaults = BottomSheetDefaults.INSTANCE;
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver2, this.argument);
                return Unit.INSTANCE;
            case 2:
                SemanticsPropertyReceiver semanticsPropertyReceiver3 = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.setPaneTitle(semanticsPropertyReceiver3, this.argument);
                return Unit.INSTANCE;
            case 3:
                SemanticsPropertyReceiver semanticsPropertyReceiver4 = (SemanticsPropertyReceiver) obj;
                SemanticsCalls.setLiveRegion(semanticsPropertyReceiver4, 0);
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver4, this.argument);
                return Unit.INSTANCE;
            case 4:
                return DecodingKt.b(this.argument, (byte[]) obj);
            case 5:
                SQLiteConnection db = (SQLiteConnection) obj;
                SQLiteStatement _stmt = db.prepare("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
                try {
                    String prerequisiteId = this.argument;
                    _stmt.bindText(1, prerequisiteId);
                    ArrayList _result = new ArrayList();
                    // One work spec id is collected per dependency row. No rows give an empty
                    // list, never null.
                    while (_stmt.step()) {
                        _result.add(_stmt.getText(0));
                    }
                    return _result;
                } finally {
                    _stmt.close();
                }
            case 6:
                SQLiteConnection db2 = (SQLiteConnection) obj;
                // The query yields 1 when the count is zero. The flag is therefore true only when
                // no dependency row of this work item names a prerequisite whose state is other
                // than 2. A work item with no dependency rows at all also gives true.
                SQLiteStatement _stmt2 = db2.prepare("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
                try {
                    String workSpecId = this.argument;
                    _stmt2.bindText(1, workSpecId);
                    result = false;
                    if (_stmt2.step()) {
                        int count = (int) _stmt2.getLong(0);
                        result = count != 0;
                    }
                    return Boolean.valueOf(result);
                } finally {
                    _stmt2.close();
                }
            case 7:
                SQLiteConnection db3 = (SQLiteConnection) obj;
                // True when at least one dependency row names this id as its prerequisite.
                SQLiteStatement _stmt3 = db3.prepare("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
                try {
                    String prerequisiteId = this.argument;
                    _stmt3.bindText(1, prerequisiteId);
                    result = false;
                    if (_stmt3.step()) {
                        int count = (int) _stmt3.getLong(0);
                        result = count != 0;
                    }
                    return Boolean.valueOf(result);
                } finally {
                    _stmt3.close();
                }
            case 8:
                SemanticsPropertyReceiver semanticsPropertyReceiver5 = (SemanticsPropertyReceiver) obj;
                Modifier iconModifier = Modifier.Companion; // IconKt.DefaultIconSizeModifier is private; only the class is loaded here
                SemanticsPropertiesKt.setContentDescription(semanticsPropertyReceiver5, this.argument);
                SemanticsCalls.setRole(semanticsPropertyReceiver5, 5);
                return Unit.INSTANCE;
            case 9:
                List list = (List) obj;
                String prefix = this.argument;
                Regex regex = MarkdownEdits.headingPattern;
                // true when every line already carries the prefix; the lines are then only stripped
                if ((list instanceof Collection) && list.isEmpty()) {
                    result = true;
                } else {
                    Iterator it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            result = true;
                            break;
                        }
                        String line = (String) it.next();
                        // One line failing this test makes the whole list count as not prefixed. A
                        // mixed list then has the prefix put in front of every line, including
                        // lines that passed.
                        if (!(StringsKt.startsWith(line, prefix, false) && !StringsKt.startsWith(line, StringsKt.trim(prefix).toString() + "#", false))) {
                            result = false;
                            break;
                        }
                    }
                }
                Iterable<String> iterable = list;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                // Output keeps the size and order of the input. Every line first goes through the
                // heading pattern, and the prefix is prepended only when result is false. An empty
                // list counts as fully prefixed and comes back empty.
                for (String line : iterable) {
                    String old = MarkdownEdits.headingPattern.replace(line, "");
                    if (!result) {
                        old = prefix.concat(old);
                    }
                    arrayList.add(old);
                }
                return arrayList;
            case 10:
                SQLiteConnection db4 = (SQLiteConnection) obj;
                SQLiteStatement _stmt4 = db4.prepare("SELECT long_value FROM Preference where `key`=?");
                try {
                    String key = this.argument;
                    _stmt4.bindText(1, key);
                    // Null comes back both when the key has no row and when its long_value is
                    // NULL, so callers cannot tell the two apart.
                    return _stmt4.step() ? _stmt4.isNull(0) ? null : Long.valueOf(_stmt4.getLong(0)) : null;
                } finally {
                    _stmt4.close();
                }
            case 11:
                WorkDatabase database = (WorkDatabase) obj;
                Object apply = WorkSpec.WORK_INFO_MAPPER.apply(database.workSpecDao().getWorkStatusPojoForTag(this.argument));
                return (List) apply;
            case 12:
                String existing = (String) obj;
                String replacement = this.argument;
                // When the test on existing holds, the longer string wins and a tie keeps
                // existing. Otherwise replacement goes in front, so argument "ab" with existing
                // "cd" gives "abcd".
                if (StringsKt.isBlank(existing)) {
                    if (existing.length() >= replacement.length()) {
                        replacement = existing;
                    }
                } else {
                    replacement = replacement.concat(existing);
                }
                return replacement;
            case 13:
                SQLiteConnection db5 = (SQLiteConnection) obj;
                SQLiteStatement _stmt5 = db5.prepare("DELETE FROM SystemIdInfo where work_spec_id=?");
                try {
                    String workSpecId = this.argument;
                    _stmt5.bindText(1, workSpecId);
                    // A single step runs the delete. An id with no matching rows deletes nothing
                    // and still returns Unit.
                    _stmt5.step();
                    return Unit.INSTANCE;
                } finally {
                    _stmt5.close();
                }
            case 14:
                SemanticsPropertyReceiver semanticsPropertyReceiver6 = (SemanticsPropertyReceiver) obj;
                KProperty[] properties = (KProperty[]) PrivateLambdas.field(SemanticsPropertiesKt.class, "$$delegatedProperties", null);
                semanticsPropertyReceiver6.set(SemanticsProperties.INSTANCE.getError(), this.argument);
                return Unit.INSTANCE;
            case 15:
                SQLiteConnection db6 = (SQLiteConnection) obj;
                SQLiteStatement _stmt6 = db6.prepare("SELECT name FROM workname WHERE work_spec_id=?");
                try {
                    String workSpecId = this.argument;
                    _stmt6.bindText(1, workSpecId);
                    ArrayList _result2 = new ArrayList();
                    while (_stmt6.step()) {
                        _result2.add(_stmt6.getText(0));
                    }
                    return _result2;
                } finally {
                    _stmt6.close();
                }
            case 16:
                SQLiteConnection db7 = (SQLiteConnection) obj;
                SQLiteStatement _stmt7 = db7.prepare("DELETE from WorkProgress where work_spec_id=?");
                try {
                    String workSpecId = this.argument;
                    _stmt7.bindText(1, workSpecId);
                    _stmt7.step();
                    return Unit.INSTANCE;
                } finally {
                    _stmt7.close();
                }
            case 17:
                SQLiteConnection db8 = (SQLiteConnection) obj;
                SQLiteStatement _stmt8 = db8.prepare("SELECT * FROM workspec WHERE id=?");
                try {
                    String id = this.argument;
                    _stmt8.bindText(1, id);
                    int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "id");
                    int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "state");
                    int _columnIndexOfWorkerClassName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "worker_class_name");
                    int _columnIndexOfInputMergerClassName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "input_merger_class_name");
                    int _columnIndexOfInput = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "input");
                    int _columnIndexOfOutput = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "output");
                    int _columnIndexOfInitialDelay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "initial_delay");
                    int _columnIndexOfIntervalDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "interval_duration");
                    int _columnIndexOfFlexDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "flex_duration");
                    int _columnIndexOfRunAttemptCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "run_attempt_count");
                    int _columnIndexOfBackoffPolicy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "backoff_policy");
                    int _columnIndexOfBackoffDelayDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "backoff_delay_duration");
                    int _columnIndexOfLastEnqueueTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "last_enqueue_time");
                    int _columnIndexOfMinimumRetentionDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "minimum_retention_duration");
                    int _columnIndexOfScheduleRequestedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "schedule_requested_at");
                    int _columnIndexOfRunInForeground = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "run_in_foreground");
                    int _columnIndexOfOutOfQuotaPolicy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "out_of_quota_policy");
                    int _columnIndexOfPeriodCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "period_count");
                    int _columnIndexOfGeneration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "generation");
                    int _columnIndexOfNextScheduleTimeOverride = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "next_schedule_time_override");
                    int _columnIndexOfNextScheduleTimeOverrideGeneration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "next_schedule_time_override_generation");
                    int _columnIndexOfStopReason = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "stop_reason");
                    int _columnIndexOfTraceTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "trace_tag");
                    int _columnIndexOfBackoffOnSystemInterruptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "backoff_on_system_interruptions");
                    int _columnIndexOfRequiredNetworkType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "required_network_type");
                    int _columnIndexOfRequiredNetworkRequest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "required_network_request");
                    int _columnIndexOfRequiresCharging = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "requires_charging");
                    int _columnIndexOfRequiresDeviceIdle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "requires_device_idle");
                    int _columnIndexOfRequiresBatteryNotLow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "requires_battery_not_low");
                    int _columnIndexOfRequiresStorageNotLow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "requires_storage_not_low");
                    int _columnIndexOfTriggerContentUpdateDelay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "trigger_content_update_delay");
                    int _columnIndexOfTriggerMaxContentDelay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "trigger_max_content_delay");
                    int _columnIndexOfContentUriTriggers = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt8, "content_uri_triggers");
                    // Only the first matching row is read. An unknown id returns null rather than
                    // a WorkSpec.
                    if (_stmt8.step()) {
                        String rowId = _stmt8.getText(_columnIndexOfId);
                        WorkInfo.State state = WorkTypeConverters.intToState((int) _stmt8.getLong(_columnIndexOfState));
                        String workerClassName = _stmt8.getText(_columnIndexOfWorkerClassName);
                        String inputMergerClassName = _stmt8.getText(_columnIndexOfInputMergerClassName);
                        Data staticData = Data.EMPTY;
                        Data input = Data.fromByteArray(_stmt8.getBlob(_columnIndexOfInput));
                        Data output = Data.fromByteArray(_stmt8.getBlob(_columnIndexOfOutput));
                        long initialDelay = _stmt8.getLong(_columnIndexOfInitialDelay);
                        long intervalDuration = _stmt8.getLong(_columnIndexOfIntervalDuration);
                        long flexDuration = _stmt8.getLong(_columnIndexOfFlexDuration);
                        int runAttemptCount = (int) _stmt8.getLong(_columnIndexOfRunAttemptCount);
                        BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) _stmt8.getLong(_columnIndexOfBackoffPolicy));
                        long backoffDelayDuration = _stmt8.getLong(_columnIndexOfBackoffDelayDuration);
                        long lastEnqueueTime = _stmt8.getLong(_columnIndexOfLastEnqueueTime);
                        long minimumRetentionDuration = _stmt8.getLong(_columnIndexOfMinimumRetentionDuration);
                        long scheduleRequestedAt = _stmt8.getLong(_columnIndexOfScheduleRequestedAt);
                        // Flags stored as integers read as true for any nonzero value. The value
                        // is narrowed to int before the comparison, so 4294967296 wraps to 0 and
                        // reads as false.
                        boolean runInForeground = ((int) _stmt8.getLong(_columnIndexOfRunInForeground)) != 0;
                        OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int) _stmt8.getLong(_columnIndexOfOutOfQuotaPolicy));
                        int periodCount = (int) _stmt8.getLong(_columnIndexOfPeriodCount);
                        int generation = (int) _stmt8.getLong(_columnIndexOfGeneration);
                        long nextScheduleTimeOverride = _stmt8.getLong(_columnIndexOfNextScheduleTimeOverride);
                        int nextScheduleTimeOverrideGeneration = (int) _stmt8.getLong(_columnIndexOfNextScheduleTimeOverrideGeneration);
                        int stopReason = (int) _stmt8.getLong(_columnIndexOfStopReason);
                        // trace_tag stays null when the column is NULL instead of being read as
                        // text.
                        String traceTag = _stmt8.isNull(_columnIndexOfTraceTag) ? null : _stmt8.getText(_columnIndexOfTraceTag);
                        // backoff_on_system_interruptions is three-valued: NULL stays null, 0
                        // gives false and any other value gives true.
                        Integer backoffOnSystemInterruptionsValue = _stmt8.isNull(_columnIndexOfBackoffOnSystemInterruptions) ? null : Integer.valueOf((int) _stmt8.getLong(_columnIndexOfBackoffOnSystemInterruptions));
                        Boolean backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue != null ? Boolean.valueOf(backoffOnSystemInterruptionsValue.intValue() != 0) : null;
                        Constraints constraints = new Constraints(WorkTypeConverters.toNetworkRequest$work_runtime_release(_stmt8.getBlob(_columnIndexOfRequiredNetworkRequest)), WorkTypeConverters.intToNetworkType((int) _stmt8.getLong(_columnIndexOfRequiredNetworkType)), ((int) _stmt8.getLong(_columnIndexOfRequiresCharging)) != 0, ((int) _stmt8.getLong(_columnIndexOfRequiresDeviceIdle)) != 0, ((int) _stmt8.getLong(_columnIndexOfRequiresBatteryNotLow)) != 0, ((int) _stmt8.getLong(_columnIndexOfRequiresStorageNotLow)) != 0, _stmt8.getLong(_columnIndexOfTriggerContentUpdateDelay), _stmt8.getLong(_columnIndexOfTriggerMaxContentDelay), WorkTypeConverters.byteArrayToSetOfTriggers(_stmt8.getBlob(_columnIndexOfContentUriTriggers)));
                        return new WorkSpec(rowId, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag);
                    }
                    return null;
                } finally {
                    _stmt8.close();
                }
            case 18:
                SQLiteConnection db9 = (SQLiteConnection) obj;
                SQLiteStatement _stmt9 = db9.prepare("SELECT state FROM workspec WHERE id=?");
                try {
                    String id = this.argument;
                    _stmt9.bindText(1, id);
                    if (_stmt9.step()) {
                        // A missing row and a NULL state both give null.
                        Integer num = _stmt9.isNull(0) ? null : Integer.valueOf((int) _stmt9.getLong(0));
                        if (num != null) {
                            return WorkTypeConverters.intToState(num.intValue());
                        }
                    }
                    return null;
                } finally {
                    _stmt9.close();
                }
            case 19:
                SQLiteConnection db10 = (SQLiteConnection) obj;
                // One Data is added per prerequisite row. The query imposes no order, so the list
                // follows whatever order SQLite returns.
                SQLiteStatement _stmt10 = db10.prepare("SELECT output FROM workspec WHERE id IN\n             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)");
                try {
                    String workSpecId = this.argument;
                    _stmt10.bindText(1, workSpecId);
                    ArrayList _result3 = new ArrayList();
                    while (_stmt10.step()) {
                        byte[] blob = _stmt10.getBlob(0);
                        Data staticData = Data.EMPTY;
                        _result3.add(Data.fromByteArray(blob));
                    }
                    return _result3;
                } finally {
                    _stmt10.close();
                }
            case 20:
                SQLiteConnection db11 = (SQLiteConnection) obj;
                SQLiteStatement _stmt11 = db11.prepare("DELETE FROM workspec WHERE id=?");
                try {
                    String id = this.argument;
                    _stmt11.bindText(1, id);
                    _stmt11.step();
                    return Unit.INSTANCE;
                } finally {
                    _stmt11.close();
                }
            case 21:
                SQLiteConnection db12 = (SQLiteConnection) obj;
                // Each row becomes an IdAndState holding the id and its state. A name with no work
                // items yields an empty list.
                SQLiteStatement _stmt12 = db12.prepare("SELECT id, state FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                try {
                    String name = this.argument;
                    _stmt12.bindText(1, name);
                    ArrayList _result4 = new ArrayList();
                    while (_stmt12.step()) {
                        String id = _stmt12.getText(0);
                        WorkInfo.State state = WorkTypeConverters.intToState((int) _stmt12.getLong(1));
                        WorkSpec.IdAndState idAndState = new WorkSpec.IdAndState(id, state);
                        _result4.add(idAndState);
                    }
                    return _result4;
                } finally {
                    _stmt12.close();
                }
            case 22:
                SQLiteConnection db13 = (SQLiteConnection) obj;
                // Only ids whose state is outside 2, 3 and 5 are returned. An unknown name gives
                // an empty list.
                SQLiteStatement _stmt13 = db13.prepare("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                try {
                    String name = this.argument;
                    _stmt13.bindText(1, name);
                    ArrayList _result5 = new ArrayList();
                    while (_stmt13.step()) {
                        _result5.add(_stmt13.getText(0));
                    }
                    return _result5;
                } finally {
                    _stmt13.close();
                }
            case 23:
                SQLiteConnection db14 = (SQLiteConnection) obj;
                // An unknown id updates no row and raises no error.
                SQLiteStatement _stmt14 = db14.prepare("UPDATE workspec SET run_attempt_count=0 WHERE id=?");
                try {
                    String id = this.argument;
                    _stmt14.bindText(1, id);
                    _stmt14.step();
                    return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(db14));
                } finally {
                    _stmt14.close();
                }
            case 24:
                SQLiteConnection db15 = (SQLiteConnection) obj;
                // The increment runs inside SQL, so reading and writing the stored count happen in
                // one statement. An unknown id changes nothing.
                SQLiteStatement _stmt15 = db15.prepare("UPDATE workspec SET period_count=period_count+1 WHERE id=?");
                try {
                    String id = this.argument;
                    _stmt15.bindText(1, id);
                    _stmt15.step();
                    return Unit.INSTANCE;
                } finally {
                    _stmt15.close();
                }
            case 25:
                SQLiteConnection db16 = (SQLiteConnection) obj;
                // SQLite evaluates every SET expression against the row as it was before the
                // update, so the CASE sees the old state even though state=5 is assigned in the
                // same statement. A row in state 1 gets stop reason 1 and any other row gets -256.
                // Setting the state in an earlier separate statement would always yield -256.
                SQLiteStatement _stmt16 = db16.prepare("UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?");
                try {
                    String id = this.argument;
                    _stmt16.bindText(1, id);
                    _stmt16.step();
                    return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(db16));
                } finally {
                    _stmt16.close();
                }
            case 26:
                SQLiteConnection db17 = (SQLiteConnection) obj;
                SQLiteStatement _stmt17 = db17.prepare("UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?");
                try {
                    String id = this.argument;
                    _stmt17.bindText(1, id);
                    _stmt17.step();
                    return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(db17));
                } finally {
                    _stmt17.close();
                }
            case 27:
                SQLiteConnection db18 = (SQLiteConnection) obj;
                // True only for a row in state 0 whose schedule_requested_at is not -1. An unknown
                // id gives false.
                SQLiteStatement _stmt18 = db18.prepare("SELECT COUNT(*) > 0 FROM workspec WHERE id=? AND state=0 AND schedule_requested_at<>-1");
                try {
                    String id = this.argument;
                    _stmt18.bindText(1, id);
                    result = false;
                    if (_stmt18.step()) {
                        int count = (int) _stmt18.getLong(0);
                        result = count != 0;
                    }
                    return Boolean.valueOf(result);
                } finally {
                    _stmt18.close();
                }
            case 28:
                SQLiteConnection db19 = (SQLiteConnection) obj;
                // DISTINCT drops repeated tags, so each tag appears once even if it is stored
                // several times for the item.
                SQLiteStatement _stmt19 = db19.prepare("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
                try {
                    String workSpecId = this.argument;
                    _stmt19.bindText(1, workSpecId);
                    ArrayList _result6 = new ArrayList();
                    while (_stmt19.step()) {
                        _result6.add(_stmt19.getText(0));
                    }
                    return _result6;
                } finally {
                    _stmt19.close();
                }
            default:
                SQLiteConnection db20 = (SQLiteConnection) obj;
                SQLiteStatement _stmt20 = db20.prepare("DELETE FROM worktag WHERE work_spec_id=?");
                try {
                    String workSpecId = this.argument;
                    _stmt20.bindText(1, workSpecId);
                    _stmt20.step();
                    return Unit.INSTANCE;
                } finally {
                    _stmt20.close();
                }
        }
    }
}
