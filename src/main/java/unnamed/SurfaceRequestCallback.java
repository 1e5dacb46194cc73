package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.core.util.Consumer;

import java.util.Map;
import java.util.Objects;

/**
 * Tears down a surface once its request result arrives; the result itself is not inspected.
 */
public final class SurfaceRequestCallback implements Consumer {
    public final SurfaceTexture texture;
    public final DefaultSurfaceProcessor processor;
    public final SurfaceRequest request;
    public final Surface surface;

    public SurfaceRequestCallback(DefaultSurfaceProcessor defaultSurfaceProcessor, SurfaceRequest surfaceRequest, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = defaultSurfaceProcessor;
        this.request = surfaceRequest;
        this.texture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object obj) {
        DefaultSurfaceProcessor surfaceProcessor = this.processor;
        SurfaceRequest request = this.request;
        SurfaceTexture texture = this.texture;
        Surface surface = this.surface;
        SurfaceRequest.Result result = (SurfaceRequest.Result) obj;
        ThreadLocal threadLocal = DefaultSurfaceProcessor.k;
        // The request's listener fields are cleared under its lock so no callback races the
        // release.
        synchronized (request.a) {
            request.m = null;
            request.n = null;
        }
        // The frame listener is removed before release so no frame callback runs on a released
        // texture.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        Map map = (Map) DefaultSurfaceProcessor.k.get();
        // The per-thread map must exist on the thread running this; otherwise this throws.
        Objects.requireNonNull(map);
        map.remove(texture);
        // Called last so the processor sees the texture already removed.
        surfaceProcessor.c();
    }
}
