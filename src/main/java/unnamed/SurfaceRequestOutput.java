package unnamed;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.video.VideoOutput;

/**
 * A VideoOutput that only calls c() on every incoming SurfaceRequest and keeps no reference to it.
 */
public final class SurfaceRequestOutput implements VideoOutput {
    @Override // androidx.camera.video.VideoOutput
    public final void e(SurfaceRequest surfaceRequest) {
        surfaceRequest.c();
    }
}
