package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Range;

import java.util.function.BiConsumer;

import org.jsoup.internal.StringUtil;

/**
 * Shared accumulator for several collectors; the kind byte picks the builder type, and container
 * and element must match that kind or the casts throw.
 */
public final class CollectorAccumulator implements BiConsumer {
    // Selects which container type this accumulator adds to
    public final byte kind;

    public CollectorAccumulator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object container, Object element) {
        switch (kind) {
            case 0:
                {
                    ((ImmutableSet.Builder) container).add(element);
                    return;
                }
            case 1:
                {
                    ImmutableRangeSet.Builder builder = (ImmutableRangeSet.Builder) container;
                    Range range = (Range) element;
                    // An empty range is rejected here, before it reaches the builder's list.
                    Preconditions.checkArgument(!range.isEmpty(), "range must not be empty, but was %s", range);
                    builder.ranges.add(range);
                    return;
                }
            case 2:
                ((ImmutableList.Builder) container).add(element);
                return;
            // Any kind other than 0, 1 or 2 is treated as a string joiner.
            default:
                ((StringUtil.StringJoiner) container).add((CharSequence) element);
                return;
        }
    }
}
