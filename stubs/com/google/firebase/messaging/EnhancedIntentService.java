// Stands in for Firebase Cloud Messaging (com.google.firebase.messaging): the intent-handling service
// base - each start intent is handled, then its start id is released.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class EnhancedIntentService extends Service {
    private int lastStartId;
    private int runningTasks;

    /** Handles one start intent. */
    public abstract void handleIntent(Intent intent);

    /** Handles [intent] and completes [done] whatever the outcome. */
    public static void a(EnhancedIntentService service, Intent intent, TaskCompletionSource<Void> done) {
        try {
            service.handleIntent(intent);
        } finally {
            done.trySetResult(null);
        }
    }

    /** The handling of [intent] has finished: release its start. */
    public static void b(EnhancedIntentService service, Intent intent, Task<Void> task) {
        service.finishTask();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            lastStartId = startId;
            runningTasks++;
        }
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        // handleIntent runs inline on the thread that called onStartCommand, Android's main
        // thread, where the SDK's service hands it to a background executor.
        a(this, intent, done);
        b(this, intent, done.getTask());
        return START_NOT_STICKY;
    }

    private void finishTask() {
        synchronized (this) {
            runningTasks--;
            if (runningTasks == 0) stopSelfResult(lastStartId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
