package unnamed;

import androidx.camera.core.imagecapture.TakePictureManagerImpl;

/**
 * Runnable that calls back into the capture manager; any kind other than 0 first clears field d
 * before calling d().
 */
public final class TakePictureRunnable implements Runnable {
    public final byte kind;
    public final TakePictureManagerImpl manager;

    public TakePictureRunnable(TakePictureManagerImpl takePictureManagerImpl, byte b) {
        this.kind = b;
        this.manager = takePictureManagerImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        TakePictureManagerImpl takePictureManagerImpl = this.manager;
        switch (b) {
            case 0:
                takePictureManagerImpl.d();
                break;
            default:
                takePictureManagerImpl.d = null;
                takePictureManagerImpl.d();
                break;
        }
    }
}
