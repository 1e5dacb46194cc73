package unnamed;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stores the future's completer on the surface, for its close future when kind is nonzero or its
 * termination future when kind is 0.
 */
public final class DeferrableSurfaceResolver implements CallbackToFutureAdapter.Resolver {
    public final byte kind;
    public final DeferrableSurface surface;

    public DeferrableSurfaceResolver(DeferrableSurface surface, byte kind) {
        this.kind = kind;
        this.surface = surface;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter$Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        DeferrableSurface surface = this.surface;
        if(this.kind != 0) {
            // Completer fields are written under the surface lock, the same lock other users of
            // the surface take.
            synchronized (surface.mLock) {
                surface.mCloseCompleter = completer;
            }
            // The returned string only labels the future for debugging.
            return "DeferrableSurface-close(" + surface + ")";
        }
        synchronized (surface.mLock) {
            surface.mTerminationCompleter = completer;
        }
        return "DeferrableSurface-termination(" + surface + ")";
    }
}
