// Stands in for CameraX (androidx.camera, not served here): the dynamic range a camera stream is asked for.
package androidx.camera.core;

public final class DynamicRange {
}
