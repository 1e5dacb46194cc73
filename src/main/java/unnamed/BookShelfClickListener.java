package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.material.bottomsheet.BottomSheetDialog;


/**
 * Click handler for the shelf status options on a book's bottom sheet.
 */
public final class BookShelfClickListener implements View.OnClickListener {
    public final BookDescriptionNewActivity activity;
    public final String bookAuthor;
    public final String bookId;
    public final String bookImage;
    public final String bookName;
    public final BottomSheetDialog sheet;

    public BookShelfClickListener(BookDescriptionNewActivity activity, String bookId, String bookName, String bookAuthor, String bookImage, BottomSheetDialog sheet) {
        this.activity = activity;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.bookImage = bookImage;
        this.sheet = sheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppCompatDialog sheet = this.sheet;
        SoftHaptics.tap(view);
        int id = view.getId();
        ShelfStatusStore.Status status;
        int messageRes;
        // Any view id other than the three known options clears the status to NONE, so an
        // unexpected id removes the book from the shelf.
        if (id == 2131364388) {
            status = ShelfStatusStore.Status.WANT;
            messageRes = 2131954168;
        } else if (id == 2131364387) {
            status = ShelfStatusStore.Status.READING;
            messageRes = 2131954167;
        } else if (id == 2131364386) {
            status = ShelfStatusStore.Status.FINISHED;
            messageRes = 2131954166;
        } else {
            status = ShelfStatusStore.Status.NONE;
            messageRes = 2131954179;
        }
        BookDescriptionNewActivity activity = this.activity;
        // Status is stored before the message is shown and the sheet dismissed.
        ShelfStatusStore.setStatus(activity, bookId, status, bookName, bookAuthor, this.bookImage);
        activity.showMessage(LocaleHelper.getString(messageRes));
        // Dismiss errors are ignored; the status is already saved by this point.
        try {
            sheet.dismiss();
        } catch (Exception ignored) {
        }
    }
}
