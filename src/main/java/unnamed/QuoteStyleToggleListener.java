package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.selnotra.notestore.reader.QuoteStyle;
import com.selnotra.notestore.reader.ReaderQuoteSheet;

/**
 * Toggles one flag of the quote style and redraws the preview.
 */
public final class QuoteStyleToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final ReaderQuoteSheet sheet;
    public final View view;

    public QuoteStyleToggleListener(ReaderQuoteSheet readerQuoteSheet, View view, byte kind) {
        this.kind = kind;
        this.sheet = readerQuoteSheet;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int kind = this.kind;
        View view = this.view;
        ReaderQuoteSheet readerQuoteSheet = this.sheet;
        switch (kind) {
            case 0:
                // Each kind sets a different boolean of the style (book, author, user, brand); its old mask (239, 223,
                // 191, 127) clears exactly that argument's bit so the new value is used while
                // every other field keeps its current value. For example 239 is 255 minus 16, the
                // bit of the fifth argument. Change flag and mask together.
                readerQuoteSheet.style = readerQuoteSheet.style.copy(readerQuoteSheet.style.getTheme(), readerQuoteSheet.style.getSize(), readerQuoteSheet.style.getAlignCenter(), readerQuoteSheet.style.getSerif(), isChecked, readerQuoteSheet.style.getShowAuthor(), readerQuoteSheet.style.getShowUser(), readerQuoteSheet.style.getShowBrand());
                readerQuoteSheet.renderPreview(view);
                return;
            case 1:
                readerQuoteSheet.style = readerQuoteSheet.style.copy(readerQuoteSheet.style.getTheme(), readerQuoteSheet.style.getSize(), readerQuoteSheet.style.getAlignCenter(), readerQuoteSheet.style.getSerif(), readerQuoteSheet.style.getShowBook(), isChecked, readerQuoteSheet.style.getShowUser(), readerQuoteSheet.style.getShowBrand());
                readerQuoteSheet.renderPreview(view);
                return;
            case 2:
                readerQuoteSheet.style = readerQuoteSheet.style.copy(readerQuoteSheet.style.getTheme(), readerQuoteSheet.style.getSize(), readerQuoteSheet.style.getAlignCenter(), readerQuoteSheet.style.getSerif(), readerQuoteSheet.style.getShowBook(), readerQuoteSheet.style.getShowAuthor(), isChecked, readerQuoteSheet.style.getShowBrand());
                readerQuoteSheet.renderPreview(view);
                return;
            default:
                readerQuoteSheet.style = readerQuoteSheet.style.copy(readerQuoteSheet.style.getTheme(), readerQuoteSheet.style.getSize(), readerQuoteSheet.style.getAlignCenter(), readerQuoteSheet.style.getSerif(), readerQuoteSheet.style.getShowBook(), readerQuoteSheet.style.getShowAuthor(), readerQuoteSheet.style.getShowUser(), isChecked);
                readerQuoteSheet.renderPreview(view);
                return;
        }
    }
}
