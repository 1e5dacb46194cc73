package unnamed;

import com.selnotra.notestore.reader.QuoteSize;
import com.selnotra.notestore.reader.QuoteStyle;
import com.selnotra.notestore.reader.ReaderQuoteSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class QuoteStyleUpdater implements Function0 {
    public final byte kind;
    public final ReaderQuoteSheet sheet;

    public QuoteStyleUpdater(ReaderQuoteSheet sheet, byte kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke() {
        Unit obj = Unit.INSTANCE;
        ReaderQuoteSheet sheet = this.sheet;

        // The last argument of copy is a bit mask telling which arguments to keep from the current
        // style. Kinds 3 to 5 pass 253 and change only the size. Kinds 0 and 6 pass 251 and kinds
        // 1 and 2 pass 247, each replacing a single flag.
        switch (kind) {
            case 0:
                // Kind 0 turns this flag on, and the default kind passes the same mask with false,
                // turning it off.
                sheet.style = QuoteStyle.copy(sheet.style, null, null, true, false, false, false, false, false, 251);
                break;
            case 1:
                // Kind 1 turns this flag on and kind 2 turns it off.
                sheet.style = QuoteStyle.copy(sheet.style, null, null, false, true, false, false, false, false, 247);
                break;
            case 2:
                sheet.style = QuoteStyle.copy(sheet.style, null, null, false, false, false, false, false, false, 247);
                break;
            case 3:
                sheet.style = QuoteStyle.copy(sheet.style, null, QuoteSize.SMALL, false, false, false, false, false, false, 253);
                break;
            case 4:
                sheet.style = QuoteStyle.copy(sheet.style, null, QuoteSize.MEDIUM, false, false, false, false, false, false, 253);
                break;
            case 5:
                sheet.style = QuoteStyle.copy(sheet.style, null, QuoteSize.LARGE, false, false, false, false, false, false, 253);
                break;
            default:
                sheet.style = QuoteStyle.copy(sheet.style, null, null, false, false, false, false, false, false, 251);
                break;
        }

        return obj;
    }
}
