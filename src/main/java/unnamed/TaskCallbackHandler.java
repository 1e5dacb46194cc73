package unnamed;

import ads_mobile_sdk.pk3;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.javascriptengine.JavaScriptConsoleCallback;
import androidx.work.DirectExecutor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One class implementing several callbacks; kind selects the behaviour, and which target and
 * payload types are cast depends on that kind.
 */
public final class TaskCallbackHandler implements SynchronizationGuard.CriticalSection, CallbackToFutureAdapter.Resolver, OnCompleteListener, JavaScriptConsoleCallback {
    public final byte kind;
    public final Object target;
    public final Object payload;

    @Override
    public final Object execute() {
        byte kind = this.kind;
        Object obj = this.payload;
        Uploader uploader = (Uploader) this.target;
        switch (kind) {
            case 0:
                // Kind 0 expects an ArrayList payload: the uploaded events are recorded as sent.
                ((EventStore) uploaderField(uploader, "eventStore")).recordSuccess((ArrayList) obj);
                return null;
            default:
                // Other kinds expect a map from log source name to dropped count, each recorded as
                // an invalid payload drop.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) obj).entrySet()) {
                    ((ClientHealthMetricsStore) uploaderField(uploader, "clientHealthMetricsStore")).recordLogEventDropped((long) ((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    /** The uploader's stores are private in transport-runtime: they are read by reflection. */
    private static Object uploaderField(Uploader uploader, String name) {
        try {
            java.lang.reflect.Field field = Uploader.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(uploader);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        byte b = this.kind;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (b) {
            // Kind 2: a cancellation of the future sets the stop flag directly, and the work runs
            // on the given executor with that flag.
            case 2:
                Function0 delayedCancellation = (Function0) obj;
                Executor executor = (Executor) obj2;
                AtomicBoolean stopped = new AtomicBoolean(false);
                // The direct executor makes the flag flip on the cancelling thread, before the
                // task can read it.
                completer.addCancellationListener(new StopFlagAction(stopped, (byte) 1), DirectExecutor.INSTANCE);
                executor.execute(new FutureCompletionRunnable(stopped, completer, delayedCancellation, (byte) 1));
                return Unit.INSTANCE;
            default:
                ads_mobile_sdk.cl.a((Context) obj2, (ads_mobile_sdk.ab) obj, completer);
                // The returned string is only a debug label for the future.
                return "";
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Removal is done under the target's lock, as the completed source is dropped from its
        // shared collection.
        synchronized (((pk3) this.target).f) {
            ((pk3) this.target).e.remove((TaskCompletionSource) this.payload);
        }
    }

    public TaskCallbackHandler(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.payload = obj2;
    }
}
