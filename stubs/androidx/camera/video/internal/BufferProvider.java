// Stands in for CameraX video (androidx.camera.video, not served here): a provider of encoder input buffers and its state.
package androidx.camera.video.internal;

public interface BufferProvider<T> {
    enum State {
        ACTIVE,
        INACTIVE
    }
}
