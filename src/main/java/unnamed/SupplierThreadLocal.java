package unnamed;

import java.util.function.Supplier;

/**
 * Thread-local whose initial value for each thread comes from the supplier; the cast depends on
 * kind.
 */
public final class SupplierThreadLocal extends ThreadLocal {
    public final Supplier supplier;
    public final byte kind;

    public SupplierThreadLocal(Supplier supplier, byte b) {
        super();
        this.kind = b;
        this.supplier = supplier;
    }

    @Override
    public final Object initialValue() {
        byte b = this.kind;
        Supplier supplier = this.supplier;
        switch (b) {
            case 0:
                // Kinds 0 and 1 take the same path.
                return ((org.apache.commons.io.a) supplier).get();
            case 1:
                return ((org.apache.commons.io.a) supplier).get();
            case 2:
                return ((DefaultFactory) supplier).get();
            default:
                return ((androidx.emoji2.text.flatbuffer.a) supplier).get();
        }
    }
}
