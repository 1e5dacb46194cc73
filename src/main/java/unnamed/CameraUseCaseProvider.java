package unnamed;

import android.content.Context;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;
import androidx.camera.core.impl.UseCaseConfigFactory;

public final class CameraUseCaseProvider implements UseCaseConfigFactory.Provider {
    @Override // androidx.camera.core.impl.UseCaseConfigFactory.Provider
    public final CameraUseCaseAdapter a(Context context, boolean enabled) {
        // Creates one adapter per request with the given context and flag.
        return new CameraUseCaseAdapter(context, enabled);
    }
}
