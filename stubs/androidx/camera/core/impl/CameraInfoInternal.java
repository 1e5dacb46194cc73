// Stands in for CameraX (androidx.camera, not served here): a camera's internal info; no camera exists, so none is made.
package androidx.camera.core.impl;

import androidx.camera.core.CameraState;
import androidx.lifecycle.LiveData;

public interface CameraInfoInternal {
    LiveData<CameraState> c();
}
