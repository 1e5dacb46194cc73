// Stands in for CameraX (androidx.camera, not served here): the camera presence provider; with no camera device the
// list of cameras stays empty and no presence change is ever published.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraPresenceProvider {
    public final Executor a = Runnable::run;
    public final Object d = new Object();
    public Future<?> e;
    public final List k = new ArrayList();
    public final AtomicBoolean l = new AtomicBoolean(false);

    public void b(String cameraId) {
    }

    public void e(int state, List cameras) {
    }
}
