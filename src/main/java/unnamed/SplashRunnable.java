package unnamed;

import com.selnotra.notestore.SplashScreenActivity;

public final class SplashRunnable implements Runnable {
    public final byte kind;
    public final SplashScreenActivity activity;
    public final Runnable runnable;

    public SplashRunnable(SplashScreenActivity splashScreenActivity, Runnable runnable, byte b) {
        this.kind = b;
        this.activity = splashScreenActivity;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // Kind 0 passes true to checkProblemDetails and any other kind passes false, both with the
        // same continuation.
        switch (this.kind) {
            case (byte) 0:
                this.activity.checkProblemDetails(true, this.runnable);
                return;
            default:
                this.activity.checkProblemDetails(false, this.runnable);
                return;
        }
    }
}
