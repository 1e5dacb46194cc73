package unnamed;

import java.nio.file.OpenOption;
import java.util.function.IntUnaryOperator;

import org.apache.commons.io.build.AbstractStreamBuilder;

public final class RequestSizeLimit implements IntUnaryOperator {
    @Override // java.util.function.IntUnaryOperator
    public final int applyAsInt(int count) {
        OpenOption[] options = AbstractStreamBuilder.g;
        // For an int this is always true, so the input comes back unchanged and the throwing
        // branch never runs.
        if (count <= Integer.MAX_VALUE) {
            return count;
        }
        PrimitiveFactory.throwFormattedIllegalArgument("Request %,d exceeds maximum %,d", new Object[]{Integer.valueOf(count), Integer.MAX_VALUE});
        return 0;
    }
}
