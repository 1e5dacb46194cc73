package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.DeviceProfileWriter;

import java.io.Serializable;

/**
 * Runnable with two roles chosen by the constructor. Kind 0 holds a DeviceProfileWriter. Kind 1
 * holds a DRM event dispatcher and its listener. The int code is narrowed to a byte, so values
 * outside -128..127 wrap.
 */
public final class DispatchTask implements Runnable {
    public final byte field;
    public final byte value;
    public final Object target;
    public final Object argument;

    public DispatchTask(DeviceProfileWriter deviceProfileWriter, int i, Serializable serializable) {
        this.field = (byte) 0;
        this.target = deviceProfileWriter;
        this.value = (byte) i;
        this.argument = serializable;
    }

    public DispatchTask(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int i) {
        this.field = (byte) 1;
        this.target = eventDispatcher;
        this.argument = drmSessionEventListener;
        this.value = (byte) i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.field;
        byte code = this.value;
        Object argumentObject = this.argument;
        Object targetObject = this.target;
        switch (kind) {
            case (byte) 0:
                ((DeviceProfileWriter) targetObject).b.a((Serializable) argumentObject, code);
                return;
            // Every kind other than 0 is treated as the DRM dispatch. The dispatcher's a and b
            // fields are passed through with the code.
            default:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) targetObject;
                ((DrmSessionEventListener) argumentObject).P(dispatcher.a, dispatcher.b, code);
                return;
        }
    }
}
