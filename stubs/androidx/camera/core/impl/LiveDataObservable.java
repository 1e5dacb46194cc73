// Stands in for CameraX (androidx.camera, not served here): the LiveData-backed observable; with no camera it never
// holds a value, so its observers are never called.
package androidx.camera.core.impl;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public final class LiveDataObservable<T> {
    /** The latest result (mLiveData); never set here. */
    public final MutableLiveData<Result<T>> a = new MutableLiveData<>();
    public final Map<Object, Object> b = new HashMap<>();

    public static final class Result<T> {
        /** The value (mValue). */
        public T a;
    }
}
