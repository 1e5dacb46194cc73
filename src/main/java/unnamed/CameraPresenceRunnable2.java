package unnamed;

import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.CameraPresenceProvider;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;

import kotlin.collections.CollectionsKt;

/**
 * Mode 0 reports each known camera, 1 only evaluates emptiness, other modes cancel the pending job
 * and publish state.
 */
public final class CameraPresenceRunnable2 implements Runnable {
    public final byte mode;
    public final CameraPresenceProvider provider;

    /**
     * This constructor ignores the camera provider and fixes mode to 1.
     */
    public CameraPresenceRunnable2(CameraPresenceProvider cameraPresenceProvider, LifecycleCameraProviderImpl cameraProvider) {
        this.mode = (byte) 1;
        this.provider = cameraPresenceProvider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.mode;
        CameraPresenceProvider cameraPresenceProvider = this.provider;
        switch (b) {
            case 0:
                for (CameraIdentifier cameraIdentifier : (List<CameraIdentifier>) cameraPresenceProvider.k) {
                    cameraPresenceProvider.b(cameraIdentifier.a());
                }
                return;
            case 1:
                ((Collection) CollectionsKt.toSet((Iterable) cameraPresenceProvider.k)).isEmpty();
                return;
            default:
                // The lock keeps cancellation and the state update atomic with respect to other
                // users of the same future.
                synchronized (cameraPresenceProvider.d) {
                    Future future = cameraPresenceProvider.e;
                    if (future != null) {
                        // Passing false lets a running task finish instead of interrupting it.
                        future.cancel(false);
                    }
                    Logger.a("CameraPresencePrvdr");
                    cameraPresenceProvider.e(3, cameraPresenceProvider.k);
                }
                return;
        }
    }

    public CameraPresenceRunnable2(CameraPresenceProvider cameraPresenceProvider, byte b) {
        this.mode = b;
        this.provider = cameraPresenceProvider;
    }
}
