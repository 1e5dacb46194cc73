// Stands in for ads_mobile_sdk.m11, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

import android.content.Context;

import java.util.concurrent.Executor;

/** Checks the SDK version on its executor, retrying later through its scheduler. */
public class m11 {
    public Context a;
    public Executor c;
    public Scheduler g;

    /** Runs a task after a delay. */
    public interface Scheduler {
        void a(Runnable task, long delayMillis);
    }
}
