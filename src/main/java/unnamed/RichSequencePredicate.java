package unnamed;

import com.vladsch.flexmark.util.sequence.IRichSequenceBase;

import java.util.function.Predicate;

/**
 * Predicate over CharSequence that delegates to one of four sequence tests chosen by kind, passing
 * the same flag each time.
 */
public final class RichSequencePredicate implements Predicate {
    public final byte kind;
    public final IRichSequenceBase sequence;
    public final boolean flag;

    public RichSequencePredicate(IRichSequenceBase iRichSequenceBase, boolean z, byte b) {
        this.kind = b;
        this.sequence = iRichSequenceBase;
        this.flag = z;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Kinds 0 to 2 pick specific tests; every other byte value uses the last one. The argument
        // must be a CharSequence or the cast throws.
        switch (this.kind) {
            case 0:
                return IRichSequenceBase.c(this.sequence, this.flag, (CharSequence) obj);
            case 1:
                return IRichSequenceBase.b(this.sequence, this.flag, (CharSequence) obj);
            case 2:
                return IRichSequenceBase.e(this.sequence, this.flag, (CharSequence) obj);
            default:
                return IRichSequenceBase.g(this.sequence, this.flag, (CharSequence) obj);
        }
    }
}
