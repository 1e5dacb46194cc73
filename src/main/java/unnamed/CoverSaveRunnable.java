package unnamed;

import android.graphics.Bitmap;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;


/**
 * Every kind runs the same save into the dialog's current destination, so kind changes nothing
 * about the result.
 */
public final class CoverSaveRunnable implements Runnable {
    public final byte kind;
    public final BookChapterDialog dialog;
    public final Bitmap bitmap;
    public final String fileName;

    public CoverSaveRunnable(BookChapterDialog bookChapterDialog, Bitmap bitmap, String fileName, byte kind) {
        this.kind = kind;
        this.dialog = bookChapterDialog;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        String fileName = this.fileName;
        Bitmap bitmap = this.bitmap;
        BookChapterDialog bookChapterDialog = this.dialog;
        switch (kind) {
            case 0:
                // The destination is read when the task runs, not when it was created.
                bookChapterDialog.saveBitmap(bitmap, fileName, bookChapterDialog.destination);
                break;
            case 1:
                bookChapterDialog.saveBitmap(bitmap, fileName, bookChapterDialog.destination);
                break;
            case 2:
                bookChapterDialog.saveBitmap(bitmap, fileName, bookChapterDialog.destination);
                break;
            case 3:
                bookChapterDialog.saveBitmap(bitmap, fileName, bookChapterDialog.destination);
                break;
            case 4:
                bookChapterDialog.saveBitmap(bitmap, fileName, bookChapterDialog.destination);
                break;
            case 5:
                bookChapterDialog.saveBitmap(bitmap, fileName, bookChapterDialog.destination);
                break;
            default:
                bookChapterDialog.saveBitmap(bitmap, fileName, bookChapterDialog.destination);
                break;
        }
    }
}
