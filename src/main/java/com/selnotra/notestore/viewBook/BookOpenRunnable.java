package com.selnotra.notestore.viewBook;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.dashboard.StoryReadSheet;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

/**
 * Opens a book; kind selects the navigator type that target is cast to.
 */
public final class BookOpenRunnable implements Runnable {

    public final BookDescriptionModel model;
    public final Object target;
    public final byte kind;

    public BookOpenRunnable(Object target, BookDescriptionModel model, byte kind) {
        this.kind = kind;
        this.target = target;
        this.model = model;
    }

    @Override
    public void run() {
        switch ( kind ) {
            case 0 :
                CategoryBooksActivity activity = ( (CategoryBooksActivity.CategoryNavigator) target ).activity;
                int categoryId = model.getCategoryId();
                // A model with no positive category id is recorded under the activity's current
                // category.
                int categoryToUse = categoryId > 0 ? categoryId : activity.categoryId;
                BookBoard.recordCategory(model.getLanguage(), categoryToUse, 1, model.getCategory_type());
                // Story mode shows the reading sheet in place instead of the details screen.
                if (activity.storyMode) {
                    StoryReadSheet.show(activity, model);
                } else {
                    BaseActivity.openBookDetails(model.getBookId(), activity);
                }
                break;
            case 1 :
                BaseActivity.openBookDetails( model.getBookId(), ( (ViewBookActivity.BookNavigator) target ).activity );
                break;
            default :
                BaseActivity.openBookDetails( model.getBookId(), ( (ViewBookActivityHome.BookNavigator) target ).activity );
                break;
        }
    }
}
