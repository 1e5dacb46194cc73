// Stands in for CameraX (androidx.camera, not served here): a fixed-size buffer of camera frames; with no camera
// nothing is buffered.
package androidx.camera.core.internal.utils;

public interface RingBuffer<T> {
    /** Told when an element leaves the buffer. */
    interface OnRemoveCallback<T> {
    }
}
