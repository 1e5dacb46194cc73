// Stands in for CameraX (androidx.camera, not served here): a bound camera's controls (the torch).
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
