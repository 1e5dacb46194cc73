package unnamed;

import androidx.camera.camera2.adapter.ZoomValue;
import androidx.camera.camera2.impl.ZoomControl;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

// Kind 0 builds the default zoom value; other kinds wrap the current value in LiveData.
public final class ZoomStateProvider implements Function0 {
    public final byte kind;
    public final ZoomControl zoomControl;

    public ZoomStateProvider(ZoomControl zoomControl, byte kind) {
        this.kind = kind;
        this.zoomControl = zoomControl;
    }

    @Override
    public final Object invoke() {
        // Kind 0 yields a fresh ZoomValue with ratio and linear zoom fixed at 1.0; every other
        // kind reads the current value of zoomControl.f, which may be null.
        switch (kind) {
            case 0:
                return new ZoomValue(
                        1.0F,
                        zoomControl.d,
                        zoomControl.e,
                        1.0F,
                        null
                );
            default:
                // The cast assumes zoomControl.f holds a ZoomValue; any other type throws
                // ClassCastException here.
                return new MutableLiveData<>((ZoomValue) zoomControl.f.getValue());
        }
    }
}
