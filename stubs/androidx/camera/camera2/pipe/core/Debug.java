// Stands in for CameraX CameraPipe (androidx.camera.camera2.pipe.core, not served here): the debug
// formatter's step that a merged dispatcher calls, one parameter entry (a name/value Pair) as "name=value".
// With no camera nothing formats camera parameters.
package androidx.camera.camera2.pipe.core;

import kotlin.Pair;

public final class Debug {
    private Debug() {}

    public static Object b(Object entry) {
        Pair<?, ?> pair = (Pair<?, ?>) entry;
        return pair.getFirst() + "=" + pair.getSecond();
    }
}
