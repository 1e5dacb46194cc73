package unnamed;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao_Impl;
import androidx.work.impl.model.WorkTypeConverters;
import androidx.work.impl.utils.NetworkRequestCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/* Loads the work info of every work spec registered under the given unique work name. */
public final class WorkInfoPojoQuery implements Function1 {
    public final byte mode;
    public final String workName;
    public final WorkSpecDao_Impl dao;

    public WorkInfoPojoQuery(String workName, WorkSpecDao_Impl dao, byte mode) {
        this.mode = mode;
        this.workName = workName;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches run the same query and build the same result, so the mode value never
        // changes what is returned.
        switch (mode) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                connection.getClass();
                // Selects every work spec whose id is linked to the bound name in workname; with
                // no matching name the loops never run and an empty list is returned.
                SQLiteStatement statement = connection.prepare("SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason, worker_class_name FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                try {
                    statement.bindText(1, workName);
                    // Keyed by work spec id; each id gets an empty list first so the dao fills
                    // lists in place rather than creating entries.
                    ArrayMap tagsMap = new ArrayMap<>(0);
                    ArrayMap progressMap = new ArrayMap<>(0);
                    // First pass only collects ids, so related tags and progress can be loaded in
                    // two batched queries instead of one per row.
                    while (statement.step()) {
                        String tagsKey = statement.H1(0);
                        // A repeated id keeps its first list, so duplicate rows share one tags
                        // list.
                        if (!tagsMap.containsKey(tagsKey)) {
                            tagsMap.put(tagsKey, new ArrayList<>());
                        }
                        String progressKey = statement.H1(0);
                        if (!progressMap.containsKey(progressKey)) {
                            progressMap.put(progressKey, new ArrayList<>());
                        }
                    }
                    // Rewinds the cursor so the second pass sees the same rows; the bound name
                    // stays in place.
                    statement.reset();
                    // Must run after the id pass and before the build pass, since the build pass
                    // reads these filled lists.
                    dao.I(connection, tagsMap);
                    dao.H(connection, progressMap);
                    ArrayList workInfoPojos = new ArrayList();
                    // Second pass builds one WorkInfoPojo per row, in the order the query returns
                    // them.
                    while (statement.step()) {
                        String id = statement.H1(0);
                        // State is stored as an integer and converted back to its enum here.
                        WorkInfo.State state = WorkTypeConverters.f((int) statement.getLong(1));
                        Data output = Data.Companion.a(statement.getBlob(2));
                        int runAttemptCount = (int) statement.getLong(3);
                        int generation = (int) statement.getLong(4);
                        long initialDelay = statement.getLong(14);
                        long intervalDuration = statement.getLong(15);
                        long flexDuration = statement.getLong(16);
                        BackoffPolicy backoffPolicy = WorkTypeConverters.c((int) statement.getLong(17));
                        long backoffDelayDuration = statement.getLong(18);
                        long lastEnqueueTime = statement.getLong(19);
                        int periodCount = (int) statement.getLong(20);
                        long nextScheduleTimeOverride = statement.getLong(21);
                        int stopReason = (int) statement.getLong(22);
                        String workerClassName = statement.H1(23);
                        // Constraint columns 5 to 13 are read after the scheduling columns; the
                        // indexes must match the SELECT order, not the read order.
                        NetworkType requiredNetworkType = WorkTypeConverters.d((int) statement.getLong(5));
                        NetworkRequestCompat networkRequest = WorkTypeConverters.j(statement.getBlob(6));
                        // Booleans are stored as integers; any non-zero value counts as true.
                        boolean requiresCharging = ((int) statement.getLong(7)) != 0;
                        boolean requiresDeviceIdle = ((int) statement.getLong(8)) != 0;
                        boolean requiresBatteryNotLow = ((int) statement.getLong(9)) != 0;
                        boolean requiresStorageNotLow = ((int) statement.getLong(10)) != 0;
                        long triggerContentUpdateDelay = statement.getLong(11);
                        long triggerMaxContentDelay = statement.getLong(12);
                        LinkedHashSet contentUriTriggers = WorkTypeConverters.a(statement.getBlob(13));
                        Constraints constraints = new Constraints(networkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                        // Every id was added in the first pass, so this lookup finds an entry; the
                        // getClass call throws if it does not.
                        Object tagsEntry = MapsKt.getValue(tagsMap, statement.H1(0));
                        tagsEntry.getClass();
                        List tags = (List) tagsEntry;
                        Object progressEntry = MapsKt.getValue(progressMap, statement.H1(0));
                        progressEntry.getClass();
                        List<Data> progress = (List) progressEntry;
                        workInfoPojos.add(new WorkSpec.WorkInfoPojo(id, state, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, periodCount, generation, nextScheduleTimeOverride, stopReason, tags, workerClassName, progress));
                    }
                    return workInfoPojos;
                } finally {
                    // Closes the statement on every path, including when a converter or the dao
                    // throws.
                    statement.close();
                }
            }
            default: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                connection.getClass();
                SQLiteStatement statement = connection.prepare("SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason, worker_class_name FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                try {
                    statement.bindText(1, workName);
                    ArrayMap tagsMap = new ArrayMap<>(0);
                    ArrayMap progressMap = new ArrayMap<>(0);
                    while (statement.step()) {
                        String tagsKey = statement.H1(0);
                        if (!tagsMap.containsKey(tagsKey)) {
                            tagsMap.put(tagsKey, new ArrayList<>());
                        }
                        String progressKey = statement.H1(0);
                        if (!progressMap.containsKey(progressKey)) {
                            progressMap.put(progressKey, new ArrayList<>());
                        }
                    }
                    statement.reset();
                    dao.I(connection, tagsMap);
                    dao.H(connection, progressMap);
                    ArrayList workInfoPojos = new ArrayList();
                    while (statement.step()) {
                        String id = statement.H1(0);
                        WorkInfo.State state = WorkTypeConverters.f((int) statement.getLong(1));
                        Data output = Data.Companion.a(statement.getBlob(2));
                        int runAttemptCount = (int) statement.getLong(3);
                        int generation = (int) statement.getLong(4);
                        long initialDelay = statement.getLong(14);
                        long intervalDuration = statement.getLong(15);
                        long flexDuration = statement.getLong(16);
                        BackoffPolicy backoffPolicy = WorkTypeConverters.c((int) statement.getLong(17));
                        long backoffDelayDuration = statement.getLong(18);
                        long lastEnqueueTime = statement.getLong(19);
                        int periodCount = (int) statement.getLong(20);
                        long nextScheduleTimeOverride = statement.getLong(21);
                        int stopReason = (int) statement.getLong(22);
                        String workerClassName = statement.H1(23);
                        NetworkType requiredNetworkType = WorkTypeConverters.d((int) statement.getLong(5));
                        NetworkRequestCompat networkRequest = WorkTypeConverters.j(statement.getBlob(6));
                        boolean requiresCharging = ((int) statement.getLong(7)) != 0;
                        boolean requiresDeviceIdle = ((int) statement.getLong(8)) != 0;
                        boolean requiresBatteryNotLow = ((int) statement.getLong(9)) != 0;
                        boolean requiresStorageNotLow = ((int) statement.getLong(10)) != 0;
                        long triggerContentUpdateDelay = statement.getLong(11);
                        long triggerMaxContentDelay = statement.getLong(12);
                        LinkedHashSet contentUriTriggers = WorkTypeConverters.a(statement.getBlob(13));
                        Constraints constraints = new Constraints(networkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                        Object tagsEntry = MapsKt.getValue(tagsMap, statement.H1(0));
                        tagsEntry.getClass();
                        List tags = (List) tagsEntry;
                        Object progressEntry = MapsKt.getValue(progressMap, statement.H1(0));
                        progressEntry.getClass();
                        List<Data> progress = (List) progressEntry;
                        workInfoPojos.add(new WorkSpec.WorkInfoPojo(id, state, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, periodCount, generation, nextScheduleTimeOverride, stopReason, tags, workerClassName, progress));
                    }
                    return workInfoPojos;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
