package unnamed;

import com.vladsch.flexmark.util.format.MarkdownTable;
import com.vladsch.flexmark.util.format.NumericSuffixPredicate;

/**
 * One predicate class covering two MarkdownTable checks, picked by myInvokeId.
 */
public final class MarkdownTablePredicate implements NumericSuffixPredicate {
    public final byte myInvokeId;

    public MarkdownTablePredicate(byte i) {
        this.myInvokeId = i;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.myInvokeId) {
            case 0:
                return MarkdownTable.k((String) obj);
            // Any id other than 0 falls through to MarkdownTable.a.
            default:
                return MarkdownTable.a((String) obj);
        }
    }
}
