// Stands in for CameraX (androidx.camera, not served here): the redirectable camera-state LiveData; with no camera it is
// never redirected to a source.
package androidx.camera.core.impl.utils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public final class MappingRedirectableLiveData<T> extends MediatorLiveData<T> {
    /** Maps a source value to this LiveData's value. */
    public androidx.arch.core.util.Function<Object, T> n = value -> null;

    /** Sets the value on the main thread, as LiveData.setValue does. */
    public void l(T value) {
        setValue(value);
    }

    public static void o(LiveData<?> oldSource, MappingRedirectableLiveData<?> target, LiveData<?> newSource) {
    }
}
