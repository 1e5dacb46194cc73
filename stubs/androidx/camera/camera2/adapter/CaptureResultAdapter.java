// Stands in for CameraX (androidx.camera, not served here): a CameraPipe capture result seen as a CameraX one.
package androidx.camera.camera2.adapter;

import androidx.camera.core.impl.CameraCaptureResult;

public class CaptureResultAdapter implements CameraCaptureResult {
}
