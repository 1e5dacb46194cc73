package unnamed;

import androidx.camera.camera2.adapter.ZoomValue;
import androidx.camera.core.ZoomState;

import java.util.function.UnaryOperator;

/**
 * Replaces the zoom ratio in a state and keeps its other values.
 */
public final class ZoomStateOperator implements UnaryOperator {
    public ZoomStateOperator(float targetZoom) { this.zoom = targetZoom; }
    public final float zoom;

    @Override // java.util.function.Function
    public final Object apply(Object zoomState) {
        ZoomState state = (ZoomState) zoomState;
        ZoomValue zoomValue = null;

        if (state instanceof ZoomValue) {
            zoomValue = (ZoomValue) state;
        }
        float f = this.zoom;
        if (zoomValue != null) {
            // An existing ZoomValue is copied with the new ratio; any other ZoomState is rebuilt
            // from its fields.
            return ZoomValue.e(zoomValue, f);
        }
        return new ZoomValue(state.d(), state.b(), state.a(), f, null);
    }
}
