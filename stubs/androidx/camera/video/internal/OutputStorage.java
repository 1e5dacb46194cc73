// Stands in for CameraX (androidx.camera, not served here): where a recording is written; with no camera nothing is recorded.
package androidx.camera.video.internal;

public interface OutputStorage {
    /** Makes the storage for a recording. */
    interface Factory {
    }
}
