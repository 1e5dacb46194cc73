// Stands in for CameraX camera2 on CameraPipe (androidx.camera.camera2.impl, CameraX >= 1.6, not served here): the manager
// of a camera's use cases; only the members the merged dispatchers name. With no camera nothing creates it.
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.CameraGraph;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlinx.coroutines.Job;

public final class UseCaseManager {
    /** Guards {@link #B}. */
    public final Object p = new Object();
    /** The jobs still running for the current use-case set. */
    public final Set<Job> B = new LinkedHashSet<>();
    /** Builds the camera graph for a configuration. */
    public final GraphFactory a = new GraphFactory();

    public static final class GraphFactory {
        /** There is no camera device here, so no graph can be built. */
        public CameraGraph d(CameraGraph.Config config) {
            throw new UnsupportedOperationException("No camera device is available");
        }
    }
}
