// Stands in for CameraX camera2 on CameraPipe (androidx.camera.camera2.pipe, not served here): the resource trimmer; with no camera its
// coroutine scopes never run any work.
package androidx.camera.camera2.pipe.internal;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class CameraPipeResourceTrimmer {
    public final CoroutineScope h = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
    public final CoroutineScope b = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
}
