// Stands in for CameraX (androidx.camera, not served here): an observable holding one constant value (as a future).
package androidx.camera.core.impl;

import com.google.common.util.concurrent.ListenableFuture;

public final class ConstantObservable<T> {
    public final ListenableFuture<T> a;

    public ConstantObservable(ListenableFuture<T> value) {
        this.a = value;
    }
}
