package unnamed;

import com.vladsch.flexmark.util.misc.CharPredicate;

import java.util.BitSet;

/**
 * Kind 0 tests the code point against a String, kind 1 checks BitSet membership, and any other
 * kind delegates to the wrapped predicate. BitSet.get throws for negative values.
 */
public final class CharPredicateAdapter implements CharPredicate {
    public final byte kind;
    public final Object source;

    @Override
    public final boolean test(int i) {
        switch (this.kind) {
            case 0:
                return CharPredicate.C(i, (String) this.source);
            case 1:
                return ((BitSet) this.source).get(i);
            default:
                return CharPredicate.K((CharPredicate) this.source, i);
        }
    }

    public CharPredicateAdapter(Object obj, byte kind) {
        this.kind = kind;
        this.source = obj;
    }
}
