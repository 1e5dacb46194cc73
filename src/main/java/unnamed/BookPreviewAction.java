package unnamed;

import com.selnotra.notestore.studio.preview.BookPreviewActivity;
import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a preview action on captured text: kind 0 shows it as a page, any other value shares it.
 */
public final class BookPreviewAction implements Function0 {
    public final byte kind;
    public final BookPreviewActivity activity;
    public final String text;

    public BookPreviewAction(BookPreviewActivity activity, String text, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        String str = this.text;
        BookPreviewActivity bookPreviewActivity = this.activity;
        switch (kind) {
            case 0:
                bookPreviewActivity.showPage(str);
                return unit;
            default:
                StudioUi.shareText(bookPreviewActivity, str);
                return unit;
        }
    }
}
