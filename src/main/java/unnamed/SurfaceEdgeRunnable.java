package unnamed;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.processing.SurfaceEdge;

/**
 * Kind 0 only hops onto the CameraX executor; the hop runs a kind 1 instance there.
 */
public final class SurfaceEdgeRunnable implements Runnable {
    // 0 re-posts itself to the executor, otherwise runs the edge update
    public final byte kind;
    public final SurfaceEdge edge;

    public SurfaceEdgeRunnable(SurfaceEdge surfaceEdge, byte b) {
        this.kind = b;
        this.edge = surfaceEdge;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SurfaceEdge surfaceEdge = this.edge;
        switch (this.kind) {
            case 0:
                CameraXExecutors.d().execute(new SurfaceEdgeRunnable(surfaceEdge, (byte) 1));
                break;
            default:
                // The update is skipped once flag n is set on the edge.
                if (!surfaceEdge.n) {
                    surfaceEdge.f();
                    break;
                }
                break;
        }
    }
}
