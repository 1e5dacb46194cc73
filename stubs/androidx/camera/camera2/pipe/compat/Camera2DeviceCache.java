// Stands in for CameraX camera2 on CameraPipe (androidx.camera.camera2.pipe, not served here): the camera device cache; with no camera its
// coroutine scopes never run any work.
package androidx.camera.camera2.pipe.compat;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class Camera2DeviceCache {
    public final CoroutineScope f = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
}
