package unnamed;

import androidx.camera.core.SurfaceRequest;

public final class SurfaceRequestTask implements Runnable {
    public final byte kind;
    public final SurfaceRequest request;

    public SurfaceRequestTask(SurfaceRequest surfaceRequest, byte kind) {
        this.kind = kind;
        this.request = surfaceRequest;
    }

    @Override
    public final void run() {
        // Kind 0 calls c on the request; any other kind cancels its future, and true allows
        // interruption of running work.
        switch (this.kind) {
            case 0:
                this.request.c();
                return;
            default:
                SurfaceRequest surfaceRequest = this.request;
                int i = SurfaceRequest.o;
                surfaceRequest.f.cancel(true);
                return;
        }
    }
}
