package unnamed;

import com.vladsch.flexmark.util.sequence.IRichSequence;
import com.vladsch.flexmark.util.sequence.IRichSequenceBase;

import java.util.function.BiPredicate;
import java.util.function.Predicate;

/**
 * Dispatches one of two sequence tests chosen by mode; mode 0 selects the f variant and any other
 * value selects the d variant, so unknown modes never fail.
 */
public final class PredicateSequenceMatcher implements BiPredicate
{
    public final byte mode;
    public final Predicate predicate;

    public PredicateSequenceMatcher(Predicate predicate, byte b) { this.mode = b; this.predicate = predicate; }

    @Override
    public final boolean test(Object obj, Object obj2) {
        boolean d;
        byte b = this.mode;
        // Both casts throw ClassCastException when the first argument is not an IRichSequence or
        // the second is not a CharSequence.
        IRichSequence iRichSequence = (IRichSequence) obj;
        CharSequence charSequence = (CharSequence) obj2;
        Predicate predicate = this.predicate;
        switch (b) {
            case 0:
                d = IRichSequenceBase.f(predicate, iRichSequence, charSequence);
                break;
            default:
                d = IRichSequenceBase.d(predicate, iRichSequence, charSequence);
                break;
        }
        return d;
    }
}
