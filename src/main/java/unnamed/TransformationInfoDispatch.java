package unnamed;

import androidx.camera.core.SurfaceRequest;

/**
 * Delivers one transformation info to a listener, so the call can be posted to an executor; both
 * ids do the same thing.
 */
public final class TransformationInfoDispatch implements Runnable {
    public final byte $id;
    public final SurfaceRequest.TransformationInfoListener listener;
    public final SurfaceRequest.TransformationInfo info;

    public TransformationInfoDispatch(SurfaceRequest.TransformationInfoListener transformationInfoListener, SurfaceRequest.TransformationInfo transformationInfo, byte b) {
        this.$id = b;
        this.listener = transformationInfoListener;
        this.info = transformationInfo;
    }

    @Override
    public final void run() {
        byte i = this.$id;
        SurfaceRequest.TransformationInfo transformationInfo = this.info;
        SurfaceRequest.TransformationInfoListener transformationInfoListener = this.listener;
        switch (i) {
            case 0:
                int ignored = SurfaceRequest.o;
                transformationInfoListener.c(transformationInfo);
                return;
            default:
                int ignored2 = SurfaceRequest.o;
                transformationInfoListener.c(transformationInfo);
                return;
        }
    }
}
