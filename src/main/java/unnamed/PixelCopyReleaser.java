package unnamed;

import android.view.PixelCopy;

import androidx.camera.core.Logger;

import java.util.concurrent.Semaphore;

public final class PixelCopyReleaser implements PixelCopy.OnPixelCopyFinishedListener {
    public final Semaphore semaphore;

    public PixelCopyReleaser(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    @Override // android.view.PixelCopy.OnPixelCopyFinishedListener
    public final void onPixelCopyFinished(int i) {
        // Zero is PixelCopy.SUCCESS. Every other result code takes the failure log path.
        if (i == 0) {
            Logger.a("SurfaceViewImpl");
        } else {
            Logger.b("SurfaceViewImpl");
        }
        // Released whatever the result, so a thread waiting on this semaphore is woken after both
        // failed and successful copies.
        this.semaphore.release();
    }
}
