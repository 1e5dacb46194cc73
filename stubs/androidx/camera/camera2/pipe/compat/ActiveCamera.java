// Stands in for CameraX CameraPipe (androidx.camera.camera2.pipe.compat, not served here): an opened camera device; with
// no camera device none is ever opened.
package androidx.camera.camera2.pipe.compat;

public final class ActiveCamera {
}
