package unnamed;

import java.util.WeakHashMap;
import java.util.function.Supplier;

import org.apache.commons.io.input.ReadAheadInputStream;
import org.jsoup.nodes.Entities;

/**
 * The per-thread initial value depends on kind. The supplier argument is ignored.
 */
public final class ScratchBufferLocal extends ThreadLocal {
    public final byte kind;

    public ScratchBufferLocal(Supplier supplier, byte b) {
        super();
        this.kind = b;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        switch (this.kind) {
            case 0: {
                char[] chars = Entities.a;
                // Each thread gets its own two-char buffer, so concurrent callers never share
                // scratch space.
                return new char[2];
            }
            case 1: {
                ScratchBufferLocal scratchBufferLocal = ReadAheadInputStream.o;
                return new byte[1];
            }
            default:
                // Every kind other than 0 and 1 gets a per-thread WeakHashMap, so its entries do
                // not keep their keys from being collected.
                return new WeakHashMap();
        }
    }
}
