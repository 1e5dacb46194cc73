/*
 * Each task is posted and may run after the dialog fragment has gone, so run first checks isAdded
 * and then switches on the kind.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.reader.ReaderPanelStyle;

/**
 * Work BookChapterClickListener posts to the reader dialog: kind 10 takes the page full screen once
 * the bars are hidden, kind 11 colours the search panel just shown, any other kind opens the
 * keyboard on the search field.
 */
public final class BookChapterDelayedTask implements Runnable {
    public final byte kind;
    public final BookChapterDialog dialog;

    public BookChapterDelayedTask(BookChapterDialog dialog, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        BookChapterDialog dialog = this.dialog;
        // A detached fragment has no context, and requireContext in the default branch would
        // throw.
        if (!dialog.isAdded()) {
            return;
        }
        switch (this.kind) {
            case 10: {
                Dialog shown = dialog.getDialog();
                // getDialog can return null, or the dialog may have no window; in that case the
                // bars are left alone but the layout still refreshes.
                if (shown != null && shown.getWindow() != null) {
                    WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(shown.getWindow(), shown.getWindow().getDecorView());
                    // With transient bars, a swipe brings the bars back briefly without leaving
                    // full screen.
                    controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    controller.hide(WindowInsetsCompat.Type.systemBars());
                }
                // Runs on every kind-10 call, whether or not a window was found.
                dialog.refreshLayout();
                return;
            }
            case 11: {
                ReaderPanelStyle.styleSearchPanel(dialog.searchPanel, dialog.readerPalette());
                return;
            }
            default: {
                // Any kind other than 10 or 11 opens the keyboard; SHOW_IMPLICIT requests it
                // without forcing it, and nothing happens if the search field is null.
                InputMethodManager input = (InputMethodManager) dialog.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (input != null && dialog.searchInput != null) {
                    input.showSoftInput(dialog.searchInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }
}
