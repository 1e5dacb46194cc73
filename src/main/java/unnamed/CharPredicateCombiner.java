package unnamed;

import com.vladsch.flexmark.util.misc.CharPredicate;

/**
 * Joins two CharPredicates. Mode 0 uses CharPredicate.o and any other mode uses CharPredicate.p,
 * each given both predicates and the tested position.
 */
public final class CharPredicateCombiner implements CharPredicate {
    public final byte mode;
    public final CharPredicate first;
    public final CharPredicate second;

    public CharPredicateCombiner(CharPredicate component1, CharPredicate component2, byte component3) {
        mode = component3;
        first = component1;
        second = component2;
    }

    @Override
    public final boolean test(int position) {
        byte mode = this.mode;
        CharPredicate second = this.second;
        CharPredicate first = this.first;
        return switch (mode) {
            case 0 -> CharPredicate.o(first, second, position);
            default -> CharPredicate.p(first, second, position);
        };
    }
}
