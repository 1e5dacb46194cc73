package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeInstanceLookup implements PrivilegedExceptionAction {
    public UnsafeInstanceLookup() {
    }

    /**
     * Returns the first static field of Unsafe holding an Unsafe instance; throws NoSuchFieldError
     * if none does.
     */
    @Override
    public Object run() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object obj = field.get(null);
            if (Unsafe.class.isInstance(obj)) {
                return Unsafe.class.cast(obj);
            }
        }
        throw new NoSuchFieldError("the Unsafe");
    }
}
