package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Runs one store read for a transport context inside the guard. Kind 0 calls E0; any other kind
 * calls f1.
 */
public final class UploadGuard implements SynchronizationGuard.CriticalSection {
    public final byte kind;
    public final Uploader uploader;
    public final TransportContext transportContext;

    public UploadGuard(Uploader uploader, TransportContext transportContext, byte kind) {
        this.kind = kind;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        switch (this.kind) {
            case 0:
                return this.uploader.eventStore.E0(this.transportContext);
            default:
                return this.uploader.eventStore.f1(this.transportContext);
        }
    }
}
