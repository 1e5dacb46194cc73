// Stands in for CameraX CameraPipe (androidx.camera.camera2.pipe.compat, not served here): watches camera availability
// through the system CameraManager; only the member the merged dispatchers read. With no camera nothing creates it.
package androidx.camera.camera2.pipe.compat;

import android.hardware.camera2.CameraManager;

public final class Camera2CameraStatusMonitor {
    public CameraManager c;
}
