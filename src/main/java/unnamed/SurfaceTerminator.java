package unnamed;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.DeferrableSurface;

/**
 * Kind 0 waits for the termination future and then logs the terminated state with the decremented
 * global count. Kind 1 calls a() and any other kind calls b().
 */
public final class SurfaceTerminator implements Runnable {
    public final byte kind;
    public final DeferrableSurface surface;

    public SurfaceTerminator(DeferrableSurface deferrableSurface, byte kind) {
        this.kind = kind;
        this.surface = deferrableSurface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        DeferrableSurface deferrableSurface = this.surface;
        switch (kind) {
            case 0:
                boolean debug = DeferrableSurface.k;
                try {
                    // get() blocks until the surface's termination future completes, so this kind
                    // should run on a background executor.
                    deferrableSurface.e.get();
                    deferrableSurface.e(DeferrableSurface.m.decrementAndGet(), DeferrableSurface.l.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    deferrableSurface.toString();
                    Logger.b("DeferrableSurface");
                    synchronized (deferrableSurface.a) {
                        // Failure of the termination future is rethrown as
                        // IllegalArgumentException. The closed flag and use count are read under
                        // the surface lock so both come from one moment.
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", deferrableSurface, deferrableSurface.c, Integer.valueOf(deferrableSurface.b)), e);
                    }
                }
            case 1:
                deferrableSurface.a();
                return;
            default:
                deferrableSurface.b();
                return;
        }
    }

    /**
     * The string argument is ignored. This constructor always makes the terminate kind.
     */
    public SurfaceTerminator(DeferrableSurface deferrableSurface, String str) {
        this.kind = (byte) 0;
        this.surface = deferrableSurface;
    }
}
