// Stands in for CameraX (androidx.camera, not served here): a camera as CameraX drives it; no camera exists here.
package androidx.camera.core.impl;

public interface CameraInternal {
}
