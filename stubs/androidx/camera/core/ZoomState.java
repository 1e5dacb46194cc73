// Stands in for CameraX (androidx.camera, not served here): a camera's zoom state; with no camera none is reported.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    float getLinearZoom();
}
