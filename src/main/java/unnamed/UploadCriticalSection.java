package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Run under the synchronization guard, so recording the next call time cannot interleave with
 * other store writes.
 */
public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {
    public final TransportContext transportContext;
    public final Uploader uploader;
    public final long delay;

    public UploadCriticalSection(Uploader uploader, TransportContext transportContext, long delay) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.delay = delay;
    }

    @Override
    public final Object execute() {
        Uploader uploader = this.uploader;
        // The next allowed time is the clock's current reading plus the delay, for example 1000
        // plus 30000 gives 31000.
        uploader.c.M1(uploader.g.a() + this.delay, this.transportContext);
        return null;
    }
}
