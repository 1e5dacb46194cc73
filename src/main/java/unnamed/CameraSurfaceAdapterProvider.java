package unnamed;

import android.content.Context;

import androidx.camera.camera2.adapter.CameraSurfaceAdapter;
import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;

import java.util.Set;

/**
 * Builds the camera2 surface adapter. The getClass calls make a null context or set fail at once
 * with NullPointerException.
 */
public final class CameraSurfaceAdapterProvider implements CameraDeviceSurfaceManager.Provider {
    @Override // androidx.camera.core.impl.CameraDeviceSurfaceManager.Provider
    public final CameraSurfaceAdapter a(Context context, Object cameraManager, Set set, String str) throws InitializationException {
        context.getClass();
        set.getClass();
        return new CameraSurfaceAdapter(context, cameraManager, set, str);
    }
}
