package unnamed;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.CameraPresenceProvider;
import androidx.camera.core.impl.Observable;

import java.util.List;

public final class CameraPresenceRunnable implements Runnable {
    public final byte mode;
    public final CameraPresenceProvider provider;
    public final List list;
    public final int depth;

    public CameraPresenceRunnable(CameraPresenceProvider cameraPresenceProvider, List list, int depth, byte mode) {
        this.mode = mode;
        this.provider = cameraPresenceProvider;
        this.list = list;
        this.depth = depth;
    }

    @Override
    public final void run() {
        // Mode 1 only reposts itself as mode 0 on the provider's executor, so the check below
        // always runs there.
        switch (this.mode) {
            case 0: {
                CameraPresenceProvider cameraPresenceProvider = this.provider;
                List list = this.list;
                int depth = this.depth;
                // Acts only while the flag is set and the list still equals the provider's current
                // one, so stale runs do nothing.
                if (cameraPresenceProvider.l.get() && cameraPresenceProvider.k.equals(list)) {
                    Logger.a("CameraPresencePrvdr");
                    Observable observable = cameraPresenceProvider.h;
                    if (observable != null) {
                        observable.a();
                    }
                    // Calls the provider again with depth one lower, so each retry chain uses up
                    // one level.
                    cameraPresenceProvider.e(depth - 1, list);
                    break;
                }
                break;
            }
            default: {
                CameraPresenceProvider cameraPresenceProvider = this.provider;
                List list = this.list;
                int depth = this.depth;
                cameraPresenceProvider.a.execute(new CameraPresenceRunnable(cameraPresenceProvider, list, depth, (byte) 0));
                break;
            }
        }
    }
}
