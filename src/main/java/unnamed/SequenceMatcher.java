package unnamed;

import com.vladsch.flexmark.util.sequence.IRichSequenceBase;

import java.util.function.Predicate;

public final class SequenceMatcher implements Predicate {
    private final byte kind;
    public final IRichSequenceBase base;

    public SequenceMatcher(IRichSequenceBase iRichSequenceBase, byte kind) {
        this.kind = kind;
        this.base = iRichSequenceBase;
    }

    @Override
    public final boolean test(Object obj) {
        // Kind 0 is a full match, kinds 1 and 2 are case-insensitive prefix and suffix tests, kind
        // 3 is a case-sensitive suffix test, and every other kind is a case-sensitive prefix test.
        switch (this.kind) {
            case 0:
                return this.base.matches((CharSequence) obj);
            case 1:
                return this.base.startsWithIgnoreCase((CharSequence) obj);
            case 2:
                return this.base.endsWithIgnoreCase((CharSequence) obj);
            case 3:
                return this.base.endsWith((CharSequence) obj);
            default:
                return this.base.startsWith((CharSequence) obj);
        }
    }
}
