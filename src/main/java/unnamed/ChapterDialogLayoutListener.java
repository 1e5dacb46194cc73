package unnamed;

import android.view.View;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;

/**
 * Re-fits the chapter dialog on every layout change of the observed view.
 */
public final class ChapterDialogLayoutListener implements View.OnLayoutChangeListener {
    public final BookChapterDialog dialog;
    public final View contentView;

    public ChapterDialogLayoutListener(BookChapterDialog bookChapterDialog, View view) {
        this.dialog = bookChapterDialog;
        this.contentView = view;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        BookChapterDialog bookChapterDialog = this.dialog;
        View view2 = this.contentView;
        // The dialog is sized to its content before the layout refresh, so the refresh uses the
        // new size.
        bookChapterDialog.adjustToContent(view2);
        bookChapterDialog.refreshLayout();
    }
}
