package unnamed;

import com.vladsch.flexmark.util.format.TableFormatOptions;
import com.vladsch.flexmark.util.misc.CharPredicate;
import com.vladsch.flexmark.util.sequence.SequenceUtils;

public final class TableCharPredicate implements CharPredicate {
    public final byte kind;

    public TableCharPredicate(byte b) {
        this.kind = b;
    }

    @Override
    public final boolean test(int i) {
        // Kind 0 uses the table format predicate. Any other kind falls back to SequenceUtils.a.
        switch (this.kind) {
            case (byte) 0:
                return TableFormatOptions.a(i);
            default:
                return SequenceUtils.a(i);
        }
    }
}
