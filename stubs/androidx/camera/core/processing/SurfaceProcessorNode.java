// Stands in for CameraX (androidx.camera, not served here): the surface processing node; with no camera it never has
// an input edge to hand on.
package androidx.camera.core.processing;

import java.util.Map;

public final class SurfaceProcessorNode {
    public void a(SurfaceEdge input, Map.Entry<?, ?> output) {
    }
}
