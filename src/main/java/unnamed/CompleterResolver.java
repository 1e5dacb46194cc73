package unnamed;

/**
 * Stores the completer for later completion and returns a debug tag built from the prefix.
 */
public final class CompleterResolver implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver {
    public final byte id;
    public final java.util.concurrent.atomic.AtomicReference reference;
    public final java.lang.String prefix;

    /**
     * The same reference receives the completer whatever the id; only the tag suffix differs.
     */
    public CompleterResolver(java.util.concurrent.atomic.AtomicReference atomicreference, java.lang.String str, byte b) {
        this.id = b;
        this.reference = atomicreference;
        this.prefix = str;
    }

    @Override
    public final java.lang.Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        switch (id) {
            case 0:
                int value = androidx.camera.core.SurfaceRequest.o;
                this.reference.set(completer);
                // For example, prefix "req" gives "req-cancellation"; id 1 gives "req-status", any
                // other id "req-Surface".
                return this.prefix.concat("-cancellation");
            case 1:
                int value2 = androidx.camera.core.SurfaceRequest.o;
                this.reference.set(completer);
                return this.prefix.concat("-status");
            default:
                int value3 = androidx.camera.core.SurfaceRequest.o;
                this.reference.set(completer);
                return this.prefix.concat("-Surface");
        }
    }
}
