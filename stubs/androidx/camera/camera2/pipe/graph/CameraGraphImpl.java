// Stands in for CameraX CameraPipe (androidx.camera.camera2.pipe.graph, not served here): a camera's stream graph; only
// the frame-listener registry the merged dispatchers remove listeners from. With no camera nothing creates it.
package androidx.camera.camera2.pipe.graph;

import java.util.concurrent.CopyOnWriteArraySet;

public final class CameraGraphImpl {
    public final Listeners k = new Listeners();

    public static final class Listeners {
        private final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();

        /** Removes a frame listener. */
        public void c(Object listener) {
            listeners.remove(listener);
        }
    }
}
