// Stands in for CameraX video (androidx.camera.video, not served here): the video capture use case's defaults; no
// recording ever starts without a camera.
package androidx.camera.video;

public final class VideoCapture {
    public static final Defaults K = new Defaults();

    private VideoCapture() {
    }

    public static final class Defaults {
    }
}
