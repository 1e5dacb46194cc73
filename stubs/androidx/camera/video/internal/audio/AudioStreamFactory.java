// Stands in for CameraX (androidx.camera, not served here): makes a recording's audio stream; with no camera nothing is recorded.
package androidx.camera.video.internal.audio;

public interface AudioStreamFactory {
}
