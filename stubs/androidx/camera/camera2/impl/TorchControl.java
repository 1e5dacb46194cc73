// Stands in for CameraX camera2 on CameraPipe (androidx.camera.camera2.impl, CameraX >= 1.6, not served here): the torch
// control; only the member the merged dispatchers name, the pending torch request that a failure clears.
package androidx.camera.camera2.impl;

public final class TorchControl {
    public Object j;
}
