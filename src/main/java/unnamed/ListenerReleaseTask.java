package unnamed;

import android.os.HandlerThread;
import android.view.OrientationEventListener;

import androidx.camera.core.RotationProvider$addListener$1$1$1$1;

/**
 * Disables an orientation listener and stops its handler thread; both switch branches do the same
 * work, so the mode byte has no effect here.
 */
public final class ListenerReleaseTask implements Runnable {
    public final byte mode;
    public final RotationProvider$addListener$1$1$1$1 listener;
    public final HandlerThread thread;

    public ListenerReleaseTask(RotationProvider$addListener$1$1$1$1 orientationEventListener, HandlerThread handlerThread, byte b) {
        this.mode = b;
        this.listener = orientationEventListener;
        this.thread = handlerThread;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                OrientationEventListener orientationEventListener = this.listener;
                if (orientationEventListener != null) {
                    // Disabling first stops orientation callbacks before the thread that delivers
                    // them is asked to quit.
                    orientationEventListener.disable();
                }
                HandlerThread handlerThread = this.thread;
                if (handlerThread != null) {
                    // quitSafely lets messages already due run before the looper stops, unlike
                    // quit.
                    handlerThread.quitSafely();
                    return;
                }
                return;
            default:
                OrientationEventListener orientationEventListener2 = this.listener;
                if (orientationEventListener2 != null) {
                    orientationEventListener2.disable();
                }
                HandlerThread handlerThread2 = this.thread;
                if (handlerThread2 != null) {
                    handlerThread2.quitSafely();
                    return;
                }
                return;
        }
    }
}
