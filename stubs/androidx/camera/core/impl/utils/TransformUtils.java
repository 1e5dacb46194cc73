// Stands in for CameraX (androidx.camera, not served here): the rotation helper the app's merged
// consumer calls.
package androidx.camera.core.impl.utils;

public final class TransformUtils {
    private TransformUtils() {
    }

    /** The rotation brought into 0..359 degrees, e.g. -90 gives 270. */
    public static int k(int degrees) {
        return ((degrees % 360) + 360) % 360;
    }
}
