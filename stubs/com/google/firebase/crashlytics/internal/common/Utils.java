// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the continuation of its
// "await even on the main thread" helper, which releases the waiting latch once the task ends.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class Utils {
    private Utils() {
    }

    public static Object a(CountDownLatch latch, Task<?> task) {
        latch.countDown();
        return null;
    }
}
