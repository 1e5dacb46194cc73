package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.onboarding.StartWithBookActivity;

import java.util.ArrayList;

/**
 * Click handler for the onboarding screen; kinds 0 to 2 pick a taste, 3 continues, 4 opens the
 * current book, any other kind closes.
 */
public final class StartWithBookClickListener implements View.OnClickListener {
    public final byte kind;
    public final StartWithBookActivity activity;

    public StartWithBookClickListener(StartWithBookActivity startWithBookActivity, byte b) {
        this.kind = b;
        this.activity = startWithBookActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int bookId;
        boolean trackingClosed;
        switch (this.kind) {
            case 0:
                int stepCount = StartWithBookActivity.DEFAULT_PAGE;
                // Picking a taste enables Continue, which kind 3 requires, since it does nothing
                // while taste is null.
                this.activity.taste = "fun";
                StartWithBookActivity startWithBookActivity2 = this.activity;
                startWithBookActivity2.updateTasteOptions();
                StartWithBookActivity.setEnabledWithAlpha(startWithBookActivity2.continueButton, true);
                return;
            case 1:
                int stepCount3 = StartWithBookActivity.DEFAULT_PAGE;
                this.activity.taste = "study";
                StartWithBookActivity startWithBookActivity4 = this.activity;
                startWithBookActivity4.updateTasteOptions();
                StartWithBookActivity.setEnabledWithAlpha(startWithBookActivity4.continueButton, true);
                return;
            case 2:
                int stepCount5 = StartWithBookActivity.DEFAULT_PAGE;
                this.activity.taste = "all";
                StartWithBookActivity startWithBookActivity6 = this.activity;
                startWithBookActivity6.updateTasteOptions();
                StartWithBookActivity.setEnabledWithAlpha(startWithBookActivity6.continueButton, true);
                return;
            case 3:
                int stepCount7 = StartWithBookActivity.DEFAULT_PAGE;
                if (this.activity.taste != null) {
                    this.activity.enterBookMode();
                    this.activity.loadDashboard();
                    return;
                }
                return;
            case 4:
                int stepCount8 = StartWithBookActivity.DEFAULT_PAGE;
                ArrayList<BookDescriptionModel> arrayList = this.activity.books;
                trackingClosed = this.activity.closed;
                // Does nothing after closing, with no books, or when the pager position is out of
                // range or the book id is not positive.
                if (!trackingClosed && !arrayList.isEmpty()) {
                    ViewPager coverPager = this.activity.coverPager;
                    if (coverPager != null) {
                        int currentItem = coverPager.getCurrentItem();
                        if (currentItem >= 0 && currentItem < arrayList.size()) {
                            BookDescriptionModel book = (BookDescriptionModel) arrayList.get(currentItem);
                            if (book.getBookId() > 0) {
                                this.activity.markShown(book.getBookId());
                                // Starts the dashboard beneath the book detail so Back from the
                                // detail returns to the dashboard.
                                Intent[] intentArr = new Intent[2];
                                intentArr[0] = new Intent(this.activity, DashboardActivity.class);
                                Intent detailIntent = new Intent(this.activity, BookDescriptionNewActivity.class);
                                detailIntent.putExtra("book_id", book.getBookId());
                                intentArr[1] = detailIntent;
                                this.activity.startActivities(intentArr);
                                this.activity.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                int stepCount9 = StartWithBookActivity.DEFAULT_PAGE;
                ArrayList<BookDescriptionModel> arrayList2 = this.activity.books;
                StartWithBookActivity startWithBookActivity10 = this.activity;
                trackingClosed = startWithBookActivity10.closed;
                if (!trackingClosed) {
                    // Set first so a repeated click cannot mark or launch twice.
                    startWithBookActivity10.closed = true;
                    ViewPager coverPager2 = this.activity.coverPager;
                    if (!arrayList2.isEmpty() && coverPager2 != null) {
                        // Clamps the pager index to the last book; with no books or pager, 0 is
                        // recorded.
                        bookId = ((BookDescriptionModel) arrayList2.get(Math.min(coverPager2.getCurrentItem(), arrayList2.size() - 1))).getBookId();
                    } else {
                        bookId = 0;
                    }
                    startWithBookActivity10.markShown(bookId);
                    this.activity.startActivity(new Intent(this.activity, DashboardActivity.class));
                    this.activity.finish();
                    return;
                }
                return;
        }
    }
}
