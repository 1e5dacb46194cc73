package unnamed;

import java.io.IOException;
import java.util.function.BiFunction;

import org.apache.commons.io.IOIndexedException;

/**
 * Builds an IOIndexedException from a boxed index and an IOException; a null index throws on
 * unboxing.
 */
public final class IndexedIoExceptionFactory implements BiFunction {
    @Override
    public final Object apply(Object a, Object b) {
        Integer index = (Integer) a;
        IOException cause = (IOException) b;
        return new IOIndexedException(index.intValue(), cause);
    }
}
