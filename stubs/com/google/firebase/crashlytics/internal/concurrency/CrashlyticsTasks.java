// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the step of
// its task race that the app's merged continuation calls.
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashlyticsTasks {
    private CrashlyticsTasks() {
    }

    /**
     * One of two raced tasks has ended: its result or error wins; a cancelled pair is cancelled
     * once both have ended.
     */
    @SuppressWarnings("unchecked")
    public static Object a(TaskCompletionSource result, AtomicBoolean otherEnded, CancellationTokenSource cancellation, Task task) {
        if (task.isSuccessful()) {
            result.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            result.trySetException(task.getException());
        } else if (otherEnded.getAndSet(true)) {
            cancellation.cancel();
        }
        return null;
    }
}
