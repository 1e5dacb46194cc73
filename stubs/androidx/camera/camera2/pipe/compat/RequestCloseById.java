// Stands in for CameraX camera2 on CameraPipe (androidx.camera.camera2.pipe, not served here): a request to close a camera
// by id, completed once it is closed; with no camera device none is made.
package androidx.camera.camera2.pipe.compat;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

public final class RequestCloseById {
    /** Completes when the camera is closed. */
    public final CompletableDeferred<Unit> b = CompletableDeferredKt.CompletableDeferred((Job) null);
}
