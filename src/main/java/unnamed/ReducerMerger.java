package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Range;

import java.util.ArrayList;
import java.util.function.BinaryOperator;

import org.jsoup.helper.Validate;
import org.jsoup.internal.StringUtil;

/**
 * Combiners for parallel collection: set builders, range set builders and jsoup string joiners. In
 * each case the first argument is mutated and returned.
 */
public final class ReducerMerger implements BinaryOperator {
    public final byte kind;

    public ReducerMerger(byte kind) {
        this.kind = kind;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ((ImmutableSet.Builder) first).k((ImmutableSet.Builder) second);
            case 1:
                ImmutableRangeSet.Builder builder = (ImmutableRangeSet.Builder) first;
                ImmutableRangeSet.Builder other = (ImmutableRangeSet.Builder) second;
                builder.getClass();
                for (Range range : (ArrayList<Range>) other.a) {
                    // Empty ranges are rejected one at a time, so a failure can leave earlier
                    // ranges of other already added to builder.
                    Preconditions.g(!range.f(), "range must not be empty, but was %s", range);
                    builder.a.add(range);
                }
                return builder;
            default:
                StringUtil.StringJoiner joiner = (StringUtil.StringJoiner) first;
                StringUtil.StringJoiner otherJoiner = (StringUtil.StringJoiner) second;
                String[] padding = StringUtil.a;
                // The second joiner's text is taken out and its buffer nulled, so that joiner
                // cannot be used after merging.
                String joined = StringUtil.m(otherJoiner.a);
                otherJoiner.a = null;
                // Fails if the first joiner has already been completed and its buffer released.
                Validate.g(joiner.a);
                joiner.a.append(joined);
                return joiner;
        }
    }
}
