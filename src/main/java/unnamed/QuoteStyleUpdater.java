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
                sheet.style = sheet.style.copy(sheet.style.getTheme(), sheet.style.getSize(), true, sheet.style.getSerif(), sheet.style.getShowBook(), sheet.style.getShowAuthor(), sheet.style.getShowUser(), sheet.style.getShowBrand());
                break;
            case 1:
                // Kind 1 turns this flag on and kind 2 turns it off.
                sheet.style = sheet.style.copy(sheet.style.getTheme(), sheet.style.getSize(), sheet.style.getAlignCenter(), true, sheet.style.getShowBook(), sheet.style.getShowAuthor(), sheet.style.getShowUser(), sheet.style.getShowBrand());
                break;
            case 2:
                sheet.style = sheet.style.copy(sheet.style.getTheme(), sheet.style.getSize(), sheet.style.getAlignCenter(), false, sheet.style.getShowBook(), sheet.style.getShowAuthor(), sheet.style.getShowUser(), sheet.style.getShowBrand());
                break;
            case 3:
                sheet.style = sheet.style.copy(sheet.style.getTheme(), QuoteSize.SMALL, sheet.style.getAlignCenter(), sheet.style.getSerif(), sheet.style.getShowBook(), sheet.style.getShowAuthor(), sheet.style.getShowUser(), sheet.style.getShowBrand());
                break;
            case 4:
                sheet.style = sheet.style.copy(sheet.style.getTheme(), QuoteSize.MEDIUM, sheet.style.getAlignCenter(), sheet.style.getSerif(), sheet.style.getShowBook(), sheet.style.getShowAuthor(), sheet.style.getShowUser(), sheet.style.getShowBrand());
                break;
            case 5:
                sheet.style = sheet.style.copy(sheet.style.getTheme(), QuoteSize.LARGE, sheet.style.getAlignCenter(), sheet.style.getSerif(), sheet.style.getShowBook(), sheet.style.getShowAuthor(), sheet.style.getShowUser(), sheet.style.getShowBrand());
                break;
            default:
                sheet.style = sheet.style.copy(sheet.style.getTheme(), sheet.style.getSize(), false, sheet.style.getSerif(), sheet.style.getShowBook(), sheet.style.getShowAuthor(), sheet.style.getShowUser(), sheet.style.getShowBrand());
                break;
        }

        return obj;
    }
}
