package unnamed;

import android.view.View;

import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.SoftHaptics;


/**
 * Plays a haptic tap, then shows the current book's cover at the width and height fixed at
 * construction.
 */
public final class BookDescriptionClickListener2 implements View.OnClickListener {
    public final BookDescriptionNewActivity activity;
    public final int coverWidth;
    public final int coverHeight;

    public BookDescriptionClickListener2(BookDescriptionNewActivity bookDescriptionNewActivity, int coverWidth, int coverHeight) {
        this.activity = bookDescriptionNewActivity;
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SoftHaptics.tap(view);
        BookDescriptionNewActivity bookDescriptionNewActivity = this.activity;
        // book is read at click time, not at construction, so a later change to the activity's
        // book is picked up.
        AdultCovers.showCover(bookDescriptionNewActivity, bookDescriptionNewActivity.bookModel, this.coverWidth, this.coverHeight, null);
    }
}
