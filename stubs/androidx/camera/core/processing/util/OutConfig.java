// Stands in for CameraX (androidx.camera, not served here): the output settings of a stream-sharing
// node; with no camera none is made, so only the members the app's merged consumer reads are here.
package androidx.camera.core.processing.util;

public abstract class OutConfig {
    /** The rotation of the output, in degrees. */
    public abstract int c();

    /** Whether the output is mirrored. */
    public abstract boolean g();
}
