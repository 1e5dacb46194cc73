/*
 * Reflection helpers that call methods and read or write fields by name on a given class, making
 * each member accessible first. A member that cannot be found or reached becomes
 * IllegalStateException, while an invoked method's own exception is rethrown unchanged.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs a served library's private member (mostly a lambda body that R8 had merged into an app
 * dispatcher) by reflection, for branches that no public API of the served version reaches.
 */
public final class PrivateLambdas {
    private PrivateLambdas() {
    }

    /** Calls owner's declared method name on receiver (null for a static one) with args. */
    public static Object invoke(Class<?> owner, String name, Object receiver, Object... args) {
        for (Method method : owner.getDeclaredMethods()) {
            // Matching is by name and parameter count only. The first declared method that fits is
            // called, and a static one ignores receiver.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    return method.invoke(receiver, args);
                } catch (InvocationTargetException e) {
                    // rethrow always throws, so this throw is never reached; it only ends the
                    // branch for the language's flow checks.
                    throw PrivateLambdas.<RuntimeException>rethrow(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException(owner.getName() + " has no " + name);
    }

    /** Reads owner's declared field name on receiver (null for a static one). */
    public static Object field(Class<?> owner, String name, Object receiver) {
        try {
            // Only owner's own fields are searched, not its superclasses, so owner must be the
            // declaring class.
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(receiver);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The served library's class of this name (one that is not public to callers outside its package). */
    public static Class<?> type(String name) {
        try {
            // Class.forName with one argument also initializes the class, which runs its static
            // initializers on first load.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets owner's declared field name on receiver (null for a static one). */
    public static void setField(Class<?> owner, String name, Object receiver, Object value) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(receiver, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // The library member's own exception leaves unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception leaves without being
        // wrapped and without a throws clause at the call site.
        throw (T) thrown;
    }
}
