package unnamed;

import com.vladsch.flexmark.util.data.NotNullValueSupplier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Returns a fresh empty collection on every call, so callers never share instances; 0 is a set, 1
 * a map, others a list.
 */
public final class CollectionSupplier implements NotNullValueSupplier {
    public final byte mode;

    public CollectionSupplier(byte b) {
        this.mode = b;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                return new HashSet();
            case 1:
                return new HashMap();
            default:
                return new ArrayList();
        }
    }
}
