// Stands in for CameraX video (androidx.camera.video, not served here): the video capture use case's defaults; no
// recording ever starts without a camera.
package androidx.camera.video;

public final class VideoCapture {
    public static final Defaults K = new Defaults();

    private VideoCapture() {
    }

    /** The surface the pipeline currently records from; with no camera there is none. */
    public androidx.camera.core.impl.DeferrableSurface w;

    /** Rebuilds the pipeline for a new surface; with no camera there is nothing to build. */
    public void M() {
    }

    public static final class Defaults {
    }
}
