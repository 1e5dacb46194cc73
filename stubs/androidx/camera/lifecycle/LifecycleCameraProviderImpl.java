// Stands in for CameraX (androidx.camera, not served here): the lifecycle camera provider behind ProcessCameraProvider;
// there is no camera device, so it is never initialized.
package androidx.camera.lifecycle;

public final class LifecycleCameraProviderImpl {
}
