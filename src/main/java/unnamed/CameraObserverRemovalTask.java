package unnamed;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.CameraInternal;
import androidx.lifecycle.Observer;

/**
 * Removes an observer from a camera-internal observable. The String constructor argument is
 * accepted but never stored.
 */
public final class CameraObserverRemovalTask implements Runnable {
    public final byte mode;
    public final CameraInternal camera;
    public final Observer observer;

    public CameraObserverRemovalTask(CameraInternal component1, Observer component2, String component3, byte component4) {
        mode = component4;
        camera = component1;
        observer = component2;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        Observer observer = this.observer;
        CameraInternal camera = this.camera;
        // Both branches run identical code, so mode changes nothing here.
        switch (mode) {
            case 0 -> {
                // A RuntimeException during removal is logged under the tag and swallowed, so
                // run() never throws it.
                try {
                    camera.h().c().j(observer);
                } catch (RuntimeException unused) {
                    Logger.c("CameraPresencePrvdr");
                }
            }
            default -> {
                try {
                    camera.h().c().j(observer);
                } catch (RuntimeException unused) {
                    Logger.c("CameraPresencePrvdr");
                }
            }
        }
    }
}
