// Stands in for CameraX (androidx.camera, not served here): the repository of cameras; it never holds a camera, so
// deinitialization has nothing to wait for.
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.Set;

public final class CameraRepository {
    public final Object mCamerasLock = new Object();
    public final Set<CameraInternal> mReleasingCameras = new HashSet<>();
    public CallbackToFutureAdapter.Completer<Void> mDeinitCompleter;
    public ListenableFuture<Void> mDeinitFuture;
}
