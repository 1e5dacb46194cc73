package unnamed;

import android.content.Context;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.dashboard.StoryReadSheet;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.library.ShelfReaderOpen;

public final class ReaderOpenRunnable implements Runnable {
    public final boolean isShelf;
    public final String bookId;
    public final int bookNumber;
    public final Context context;
    public final boolean showStorySheet;
    public final BookDescriptionModel book;

    public ReaderOpenRunnable(boolean z, String str, int i, Context context, boolean z2, BookDescriptionModel bookDescriptionModel) {
        this.isShelf = z;
        this.bookId = str;
        this.bookNumber = i;
        this.context = context;
        this.showStorySheet = z2;
        this.book = bookDescriptionModel;
    }

    public final void run() {
        boolean z = this.isShelf;
        String str = this.bookId;
        int i = this.bookNumber;
        Context context = this.context;
        // A shelf open or a non-empty id opens through the link. If the id is null or empty, the
        // book number is used as the link instead.
        if (z || (str != null && !str.isEmpty())) {
            if (str == null || str.isEmpty()) {
                str = String.valueOf(i);
            }
            ShelfReaderOpen.openBookFromLink(context, str);
        } else if (this.showStorySheet) {
            StoryReadSheet.show(context, this.book);
        } else {
            BaseActivity.openBook(i, context);
        }
    }
}
