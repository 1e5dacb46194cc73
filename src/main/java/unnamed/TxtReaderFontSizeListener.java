package unnamed;

import com.selnotra.notestore.utils.TxtReaderActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards a Float font size to the activity; both kinds behave the same.
 */
public final class TxtReaderFontSizeListener implements Function1 {
    public final byte kind;
    public final TxtReaderActivity activity;

    public TxtReaderFontSizeListener(TxtReaderActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                Float size = (Float) value;
                // Reading this static makes sure the activity class is initialised first; the
                // value is not used.
                float[] lineSpacings = TxtReaderActivity.LINE_SPACINGS;
                this.activity.scrollToFraction(size);
                return Unit.INSTANCE;
            }
            default: {
                Float size = (Float) value;
                float[] lineSpacings = TxtReaderActivity.LINE_SPACINGS;
                this.activity.scrollToFraction(size);
                return Unit.INSTANCE;
            }
        }
    }
}
