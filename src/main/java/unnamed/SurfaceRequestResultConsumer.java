package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.core.util.Consumer;

import java.util.Map;
import java.util.Objects;

// Releases the texture and surface once the surface request has a result, then lets the processor continue.
public final class SurfaceRequestResultConsumer implements Consumer {
    public final DualSurfaceProcessor processor;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceRequestResultConsumer(DualSurfaceProcessor processor, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = processor;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public void accept(Object obj) {
        SurfaceRequest.Result result = (SurfaceRequest.Result) obj;
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        // Drops the texture from the shared map so the processor no longer tracks it; throws if
        // the map is absent.
        Map map = (Map) DualSurfaceProcessor.j.get();
        Objects.requireNonNull(map);
        ((Map) map).remove(surfaceTexture);
        processor.c();
    }
}
