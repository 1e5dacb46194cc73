// Stands in for CameraX (androidx.camera, not served here): a source of values that observers are told about.
package androidx.camera.core.impl;

public interface Observable<T> {
    interface Observer<T> {
        /** onNewData. */
        void a(T value);

        /** The real name of a(). */
        default void onNewData(T value) {
            a(value);
        }

        /** onError. */
        default void onError(Throwable t) {
        }
    }
}
