// Stands in for CameraX CameraPipe (androidx.camera.camera2.pipe.core, not served here): a queue whose items a coroutine
// processes in order; only the pending-item buffer the merged dispatchers add to. With no camera nothing creates it.
package androidx.camera.camera2.pipe.core;

import java.util.ArrayDeque;

public final class ProcessingQueue {
    public final ArrayDeque<Object> e = new ArrayDeque<>();
}
