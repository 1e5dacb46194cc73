// Stands in for CameraX (androidx.camera, not served here): the dual-camera processing node; its output edges, which the app's merged runnable closes, and the output step another merged runnable calls.
package androidx.camera.core.processing.concurrent;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.processing.SurfaceEdge;

import java.util.Map;

public class DualSurfaceProcessorNode {
    /** The output edges by output config; none without a camera. */
    public Map<Object, SurfaceEdge> d;

    /** Creates the surface request of one output from the two cameras' edges; there is no camera to create it for. */
    public void a(CameraInternal primary, CameraInternal secondary, SurfaceEdge primaryEdge, SurfaceEdge secondaryEdge,
            Map.Entry<?, ?> output) {
    }
}
