// Stands in for a media3 lambda class newer than the served 1.8 (its name is the one the merged app code calls): the
// wake-lock thread's task; the served player keeps its own wake lock, so nothing runs this.
package androidx.media3.common.util;

import java.util.concurrent.atomic.AtomicBoolean;

public final class c implements Runnable {
    private final Object internal;
    private final AtomicBoolean pending;
    private final byte kind;

    public c(Object internal, AtomicBoolean pending, byte kind) {
        this.internal = internal;
        this.pending = pending;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
