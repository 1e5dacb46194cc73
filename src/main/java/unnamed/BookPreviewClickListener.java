package unnamed;

import android.view.View;

import com.selnotra.notestore.studio.data.StudioApi;
import com.selnotra.notestore.studio.data.StudioBook;
import com.selnotra.notestore.studio.preview.BookPreviewActivity;

/**
 * Click handler for the book preview screen; mode picks the action for the view it is attached to.
 */
public final class BookPreviewClickListener implements View.OnClickListener {
    public final byte mode;
    public final BookPreviewActivity activity;
    public final StudioBook book;

    public BookPreviewClickListener(BookPreviewActivity bookPreviewActivity, StudioBook studioBook, byte mode) {
        this.mode = mode;
        this.activity = bookPreviewActivity;
        this.book = studioBook;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        StudioBook studioBook = this.book;
        BookPreviewActivity bookPreviewActivity = this.activity;
        switch (mode) {
            // Mode 0 opens the web link built from the book key.
            case 0:
                bookPreviewActivity.openLink(StudioApi.bookLink(studioBook.getBookId()));
                break;
            case 1:
                bookPreviewActivity.openBook(studioBook, "book");
                break;
            // Any mode other than 0 and 1 opens the sample rather than the full book.
            default:
                bookPreviewActivity.openBook(studioBook, "sample");
                break;
        }
    }
}
