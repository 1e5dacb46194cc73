package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.github.barteksc.pdfviewer.PDFView;


public final class ChapterKeyListener implements DialogInterface.OnKeyListener {
    public final BookChapterDialog dialog;

    public ChapterKeyListener(BookChapterDialog dialog) {
        this.dialog = dialog;
    }

    // Volume down turns to the next page, volume up to the previous one
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // 0 is KeyEvent.ACTION_DOWN; any other action falls through to default handling.
        if (event.getAction() != 0) {
            return false;
        }
        if (event.getRepeatCount() > 0) {
            return true;
        }
        // 25 is KEYCODE_VOLUME_DOWN and 24 is KEYCODE_VOLUME_UP.
        if (keyCode == 25) {
            PDFView pdfView = this.dialog.pdfView;
            if (pdfView != null) {
                int pageCount = this.dialog.pageCount;
                if (pageCount > 0) {
                    int i2 = pdfView.getCurrentPage();
                    // At the last page, or with no pages or viewer, the key is still consumed so
                    // the volume does not change.
                    if (i2 < pageCount - 1) {
                        pdfView.jumpTo(this.dialog.currentPage = i2 + 1, true);
                        this.dialog.onPageChanged(this.dialog.currentPage, this.dialog.pageCount);
                        return true;
                    }
                }
            }
            return true;
        } else if (keyCode != 24) {
            return false;
        } else {
            PDFView pdfView = this.dialog.pdfView;
            if (pdfView != null) {
                int i2 = pdfView.getCurrentPage();
                if (i2 > 0) {
                    pdfView.jumpTo(this.dialog.currentPage = i2 - 1, true);
                    this.dialog.onPageChanged(this.dialog.currentPage, this.dialog.pageCount);
                }
            }
            return true;
        }
    }
}
