// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): its worker's chained steps;
// reports stay on the device, so a chained step completes at once.
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CrashlyticsWorker {
    /** Checks that the caller runs on a Crashlytics worker thread; there is no check here. */
    public static void c() {
    }

    /** Runs the step after the previous task. */
    public static Object d(Runnable step, Task<?> previous) {
        step.run();
        return Tasks.forResult(null);
    }

    /** Continues with the step after the previous task; nothing is reported here. */
    public static Object e(SuccessContinuation<?, ?> step, Task<?> previous) {
        return Tasks.forResult(null);
    }
}
