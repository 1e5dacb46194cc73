// Stands in for CameraX (androidx.camera, not served here): CameraX's init task (a class R8 renamed to "c"); there is no camera here, so init ends with a failure on the completer.
package androidx.camera.core;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class c implements Runnable {
    private final CallbackToFutureAdapter.Completer<?> completer;

    public c(int kind, long startTime, Context context, CameraX cameraX, CallbackToFutureAdapter.Completer<?> completer, Executor executor) {
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.setException(new IllegalStateException("No camera device is available"));
    }
}
