// Stands in for CameraX (androidx.camera, not served here): the CameraX instance; only the executor its init work is queued on.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class CameraX {
    public final Executor d = Runnable::run;
    /** The shutdown future; there is no camera to release here. */
    public Object m;
}
