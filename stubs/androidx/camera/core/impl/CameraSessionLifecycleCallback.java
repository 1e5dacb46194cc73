// Stands in for CameraX (androidx.camera, not served here): the capture-session lifecycle callback; no session ever opens.
package androidx.camera.core.impl;

public interface CameraSessionLifecycleCallback {
}
