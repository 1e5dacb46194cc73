package unnamed;

import com.selnotra.notestore.studio.data.StudioBook;
import com.selnotra.notestore.studio.preview.BookPreviewActivity;
import com.selnotra.notestore.studio.preview.PreviewFiles;
import com.selnotra.notestore.studio.ui.StudioUi;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Preview cache actions: 0 clears both keys, deletes the preview files and re-renders; any other
 * value clears the whole view model.
 */
public final class BookPreviewTask implements Function0 {
    public final BookPreviewActivity activity;
    public final byte action;

    public BookPreviewTask(BookPreviewActivity bookPreviewActivity, byte action) {
        this.action = action;
        this.activity = bookPreviewActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        BookPreviewActivity bookPreviewActivity = this.activity;
        switch (this.action) {
            case 0:
                for (String key : (List<String>) CollectionsKt.listOf(new String[]{"book", "sample"})) {
                    bookPreviewActivity.getViewModel().clear(key);
                }
                File[] listFiles = PreviewFiles.getPreviewDir(bookPreviewActivity).listFiles();
                // listFiles returns null when the directory is missing or can't be read, so the
                // deletion is skipped then.
                if (listFiles != null) {
                    for (File file : listFiles) {
                        file.delete();
                    }
                }
                StudioUi.showToast(bookPreviewActivity, StudioUi.getString(2131953756));
                StudioBook currentBook = bookPreviewActivity.getCurrentBook();
                if (currentBook != null) {
                    // Re-render the book and restore the previous scroll position
                    int scrollY = bookPreviewActivity.getScrollView().getScrollY();
                    bookPreviewActivity.getPageContainer().removeAllViews();
                    bookPreviewActivity.renderBook(currentBook);
                    bookPreviewActivity.getScrollView().post(new ScrollRestoreRunnable(bookPreviewActivity, scrollY, (byte) 15));
                }
                return unit;
            default:
                bookPreviewActivity.getViewModel().clearAll();
                return unit;
        }
    }
}
