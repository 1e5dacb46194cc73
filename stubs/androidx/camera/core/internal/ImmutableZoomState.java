// Stands in for CameraX (androidx.camera, not served here): a fixed zoom state.
package androidx.camera.core.internal;

import androidx.camera.core.ZoomState;

public final class ImmutableZoomState {
    private ImmutableZoomState() {
    }

    public static ZoomState create(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        return new ZoomState() {
            @Override
            public float getZoomRatio() {
                return zoomRatio;
            }

            @Override
            public float getMaxZoomRatio() {
                return maxZoomRatio;
            }

            @Override
            public float getMinZoomRatio() {
                return minZoomRatio;
            }

            @Override
            public float getLinearZoom() {
                return linearZoom;
            }
        };
    }
}
