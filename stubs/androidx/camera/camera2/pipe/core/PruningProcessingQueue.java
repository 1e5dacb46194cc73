// Stands in for CameraX CameraPipe (androidx.camera.camera2.pipe.core, not served here): a processing queue that prunes
// superseded items; only the pending-item buffer the merged dispatchers add to. With no camera nothing creates it.
package androidx.camera.camera2.pipe.core;

import java.util.ArrayDeque;

public final class PruningProcessingQueue {
    public final ArrayDeque<Object> f = new ArrayDeque<>();
}
