// Stands in for CameraX (androidx.camera, not served here): the redirectable camera-state LiveData; with no camera it is
// never redirected to a source.
package androidx.camera.core.impl.utils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public final class MappingRedirectableLiveData<T> extends MediatorLiveData<T> {
    public static void o(LiveData<?> oldSource, MappingRedirectableLiveData<?> target, LiveData<?> newSource) {
    }
}
