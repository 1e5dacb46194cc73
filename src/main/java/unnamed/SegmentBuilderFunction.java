package unnamed;

import com.vladsch.flexmark.util.sequence.builder.SegmentBuilderBase;

import java.util.function.Function;

/**
 * Adapts a SegmentBuilderBase method to java.util.function.Function. The argument must be an
 * Object[], or the cast throws ClassCastException.
 */
public final class SegmentBuilderFunction implements Function {
    public final byte mode;
    public final SegmentBuilderBase base;

    public SegmentBuilderFunction(final SegmentBuilderBase base, final byte b) {
        mode = b;
        this.base = base;
    }

    @Override
    public final Object apply(final Object o) {
        final SegmentBuilderBase base = this.base;
        final Object[] array = (Object[])o;
        switch (mode) {
            case 0: {
                return base.optimizeText(array);
            }
            default: {
                return base.handleOverlap(array);
            }
        }
    }
}
