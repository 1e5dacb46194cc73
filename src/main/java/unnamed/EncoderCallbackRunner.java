package unnamed;

import androidx.camera.video.internal.encoder.EncoderCallback;

/**
 * Runs one encoder callback action; kind 0 only checks the callback for null, any other kind calls
 * a().
 */
public final class EncoderCallbackRunner implements Runnable {
    public final EncoderCallback callback;
    public final byte kind;

    public EncoderCallbackRunner(EncoderCallback encoderCallback, byte b) {
        this.kind = b;
        this.callback = encoderCallback;
    }

    @Override
    public final void run() {
        EncoderCallback encoderCallback = this.callback;
        if (this.kind != 0) {
            encoderCallback.a();
            return;
        }
        encoderCallback.getClass();
    }
}
