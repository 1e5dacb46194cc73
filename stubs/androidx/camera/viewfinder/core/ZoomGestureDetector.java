// Stands in for CameraX viewfinder (androidx.camera.viewfinder, not served here): the pinch-zoom detector's listener and
// events; with no camera preview no zoom event is ever sent.
package androidx.camera.viewfinder.core;

public final class ZoomGestureDetector {
    private ZoomGestureDetector() {
    }

    public interface OnZoomGestureListener {
        void c(ZoomEvent event);
    }

    public abstract static class ZoomEvent {
        private ZoomEvent() {
        }

        public static final class Move extends ZoomEvent {
        }
    }
}
