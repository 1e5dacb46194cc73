package unnamed;

import ads_mobile_sdk.j11;
import ads_mobile_sdk.m11;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.TimeUnit;

/**
 * Kind 0 only hands a copy of itself (kind 1) to the owner's executor; kind 1 queries the service
 * and retries up to attempt 3.
 */
public final class AdVersionCheckTask implements Runnable {
    public final byte kind;
    public final m11 manager;
    public final SettableFuture future;
    public final int attempt;
    public final long delayMillis;

    public AdVersionCheckTask(m11 manager, SettableFuture future, int attempt, long delayMillis, byte kind) {
        this.kind = kind;
        this.manager = manager;
        this.future = future;
        this.attempt = attempt;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                m11 owner = this.manager;
                owner.c.execute(new AdVersionCheckTask(owner, this.future, this.attempt, this.delayMillis, (byte) 1));
                break;
            default:
                SettableFuture result = this.future;
                int currentAttempt = this.attempt;
                long delay = this.delayMillis;
                m11 manager = this.manager;
                Context context = manager.a;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    String packageName = context.getPackageName();
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    j11 client = new j11(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
                    ads_mobile_sdk.ci response = null;
                    try {
                        // Waits at most 5 seconds; an interrupt is treated the same as a timeout.
                        response = (ads_mobile_sdk.ci) client.d.poll(5000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ignored) {
                    }
                    // A missing response is replaced by one carrying 32768, so it falls through to
                    // the retry path below.
                    if (response == null) {
                        ads_mobile_sdk.ug builder = ads_mobile_sdk.ci.D();
                        builder.d(32768L);
                        response = (ads_mobile_sdk.ci) builder.b();
                    }
                    // Any answer other than a 32768 result completes the future; a 32768 result or
                    // an exception leads to a retry.
                    if (!response.B() || response.x() != 32768) {
                        result.set(response);
                        return;
                    }
                } catch (Throwable ignored) {
                }
                // retry with a growing delay while attempts remain
                if (currentAttempt < 3) {
                    // Attempt 1 waits 100 ms, later attempts double the previous delay, e.g. 100
                    // then 200 ms; after attempt 3 the future completes with null.
                    long nextDelay = currentAttempt != 1 ? delay << 1 : 100L;
                    AdVersionCheckTask retryTask = new AdVersionCheckTask(manager, result, currentAttempt + 1, nextDelay, (byte) 0);
                    // A delay of zero or less runs the retry inline instead of scheduling it.
                    if (nextDelay > 0) {
                        manager.g.a(retryTask, nextDelay);
                        return;
                    } else {
                        retryTask.run();
                        return;
                    }
                }
                result.set(null);
                break;
        }
    }
}
