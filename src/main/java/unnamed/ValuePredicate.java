package unnamed;

import androidx.media3.extractor.GaplessInfoHolder;
import androidx.media3.extractor.metadata.id3.InternalFrame;

import com.google.common.base.Predicate;

import java.util.Map;
import java.util.regex.Pattern;

public final class ValuePredicate implements Predicate {
    public final byte kind;

    public ValuePredicate(byte b) {
        this.kind = b;
    }

    @Override
    public final boolean apply(Object obj) {
        byte b = this.kind;
        boolean z = false;
        if (b == 0) {
            // Kind 0 accepts entries with a non-null key; kind 1 accepts non-null strings; any
            // kind other than 0, 1 or 2 accepts interface classes.
            if (((Map.Entry) obj).getKey() != null) {
                z = true;
            }
            return z;
        } else if (b != 1) {
            if (b != 2) {
                Class cls = (Class) obj;
                return cls.isInterface();
            }
            InternalFrame internalFrame = (InternalFrame) obj;
            Pattern pattern = GaplessInfoHolder.c;
            // Kind 2 accepts only frames whose two fields match both strings exactly, case
            // included.
            if (internalFrame.b.equals("com.apple.iTunes") && internalFrame.c.equals("iTunSMPB")) {
                z = true;
            }
            return z;
        } else {
            if (((String) obj) != null) {
                z = true;
            }
            return z;
        }
    }
}
