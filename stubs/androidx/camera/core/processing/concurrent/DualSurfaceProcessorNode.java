// Stands in for CameraX (androidx.camera, not served here): the dual-camera processing node; only its output edges, which the app's merged runnable closes.
package androidx.camera.core.processing.concurrent;

import androidx.camera.core.processing.SurfaceEdge;

import java.util.Map;

public class DualSurfaceProcessorNode {
    /** The output edges by output config; none without a camera. */
    public Map<Object, SurfaceEdge> d;
}
