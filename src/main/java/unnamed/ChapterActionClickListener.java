package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.reader.ReaderPanelStyle;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.ArrayList;

/**
 * Dialog button listener that applies one chapter action, then refreshes the chapter list in place
 * while the dialog stays open.
 */
public final class ChapterActionClickListener implements DialogInterface.OnClickListener {
    public final int chapterIndex;
    public final BookChapterDialog chapterDialog;
    public final Dialog dialog;
    public final RecyclerView recyclerView;
    public final TextView textView;
    public final ArrayList chapters;
    public final ReaderPanelStyle.Palette palette;

    public ChapterActionClickListener(BookChapterDialog bookChapterDialog, int i, Dialog dialog, RecyclerView recyclerView, TextView textView, ArrayList arrayList, ReaderPanelStyle.Palette palette) {
        this.chapterDialog = bookChapterDialog;
        this.chapterIndex = i;
        this.dialog = dialog;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.chapters = arrayList;
        this.palette = palette;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BookChapterDialog bookChapterDialog = this.chapterDialog;
        // A detached fragment has no usable host, so the action, toast and list refresh are all
        // skipped after it leaves its activity.
        if (bookChapterDialog.isAdded()) {
            bookChapterDialog.applyChapterAction(this.chapterIndex);
            Toast.makeText(bookChapterDialog.hostContext, LocaleHelper.getString(2131955272), 0).show();
            bookChapterDialog.notifyChaptersChanged();
            // Rebuild the list only while the dialog is visible; a dismissed dialog's views would
            // be redrawn for nothing.
            if (this.dialog.isShowing()) {
                bookChapterDialog.populateChapterList(this.dialog, this.recyclerView, this.textView, this.chapters, this.palette);
            }
        }
    }
}
