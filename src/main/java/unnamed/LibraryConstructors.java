/*
 * Reflective construction helpers: a constructor is chosen only by how many arguments are given,
 * made accessible and invoked, and the constructor's own unchecked exceptions pass through
 * unchanged. The string overload resolves the class with PrivateLambdas.type first and then takes
 * the same path.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Builds a served library's object through a constructor that Java code cannot name: one Kotlin
 * keeps private or synthetic (value-class parameters, default arguments) or one of a compiler-made
 * class (an inlined effect's result), for the library branches R8 had merged into app dispatchers.
 */
public final class LibraryConstructors {
    private LibraryConstructors() {
    }

    /** Calls owner's declared constructor that takes args.length parameters. */
    public static Object create(Class<?> owner, Object... args) {
        // Only the count is matched, not the parameter types. create(owner, a, b) takes the first
        // two-parameter constructor the array yields, and arguments of the wrong type fail in
        // newInstance with IllegalArgumentException, which is not caught here.
        for (Constructor<?> constructor : owner.getDeclaredConstructors()) {
            if (constructor.getParameterCount() == args.length) {
                try {
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                } catch (InvocationTargetException e) {
                    // A RuntimeException or Error from the constructor body is rethrown as is;
                    // only checked causes are wrapped.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException(owner.getName() + " has no constructor of " + args.length + " parameters");
    }

    /** The same, for a class named by its binary name (a compiler-made class Java cannot import). */
    public static Object create(String className, Object... args) {
        return create(PrivateLambdas.type(className), args);
    }
}
