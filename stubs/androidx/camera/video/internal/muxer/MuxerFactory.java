// Stands in for CameraX (androidx.camera, not served here): makes a recording's muxer; with no camera nothing is recorded.
package androidx.camera.video.internal.muxer;

public interface MuxerFactory {
}
