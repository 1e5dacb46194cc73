package unnamed;

import com.vladsch.flexmark.util.misc.ArrayUtils;

import java.util.function.Predicate;

/**
 * kind 0 tests with ArrayUtils.b and any other value with ArrayUtils.a, each against the stored
 * array.
 */
public final class ArrayFilterPredicate implements Predicate {
    public final byte kind;
    public final Object array;

    public ArrayFilterPredicate(Object obj, byte kind) {
        this.kind = kind;
        this.array = obj;
    }

    @Override
    public final boolean test(Object value) {
        byte kind = this.kind;
        Object array = this.array;
        switch (kind) {
            case 0:
                return ArrayUtils.b(array, value);
            default:
                return ArrayUtils.a(array, value);
        }
    }
}
