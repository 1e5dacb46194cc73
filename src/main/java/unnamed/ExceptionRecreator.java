package unnamed;

import java.lang.reflect.Constructor;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

/**
 * Builds a new exception of a fixed type from a cause, the mode matching the constructor's
 * parameters: message and cause, message only, cause only, or none.
 */
public final class ExceptionRecreator implements Function1 {
    public final byte mode;
    public final Constructor constructor;

    public ExceptionRecreator(Constructor constructor, byte b) {
        this.mode = b;
        this.constructor = constructor;
    }

    public final Object invoke(Object obj) {
        byte b = this.mode;
        Constructor constructor = this.constructor;
        Throwable th = (Throwable) obj;
        try {
            switch (b) {
                case 0:
                    int i = ExceptionsConstructorKt.a;
                    Object newInstance = constructor.newInstance(th.getMessage(), th);
                    newInstance.getClass();
                    return (Throwable) newInstance;
                case 1:
                    int i2 = ExceptionsConstructorKt.a;
                    Object newInstance2 = constructor.newInstance(th.getMessage());
                    newInstance2.getClass();
                    Throwable th2 = (Throwable) newInstance2;
                    // Constructors that do not take a cause get it attached afterwards so the
                    // original failure stays in the chain.
                    th2.initCause(th);
                    return th2;
                case 2:
                    int i3 = ExceptionsConstructorKt.a;
                    Object newInstance3 = constructor.newInstance(th);
                    newInstance3.getClass();
                    return (Throwable) newInstance3;
                default:
                    int i4 = ExceptionsConstructorKt.a;
                    Object newInstance4 = constructor.newInstance(null);
                    newInstance4.getClass();
                    Throwable th3 = (Throwable) newInstance4;
                    th3.initCause(th);
                    return th3;
            }
        } catch (Throwable th4) {
            // Any failure from reflection or the constructor propagates unwrapped.
            throw sneakyThrow(th4);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
