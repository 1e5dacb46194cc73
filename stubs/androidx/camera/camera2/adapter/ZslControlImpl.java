// Stands in for CameraX camera2 on CameraPipe (androidx.camera.camera2.adapter, not served here): zero-shutter-lag
// control; with no camera no frame is ever kept for it.
package androidx.camera.camera2.adapter;

import androidx.camera.core.internal.utils.ZslRingBuffer;

public final class ZslControlImpl {
    public final ZslRingBuffer d = new ZslRingBuffer();
}
