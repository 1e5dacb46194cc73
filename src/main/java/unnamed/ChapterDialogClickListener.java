package unnamed;

import android.app.Dialog;
import android.view.View;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.reader.ReaderPanelStyle;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

/**
 * One listener class for the three chapter dialog tabs. Kind 0 and 1 select tabs 0 and 1, and any
 * other kind selects tab 2.
 */
public final class ChapterDialogClickListener implements View.OnClickListener {
    public final byte kind;
    public final BookChapterDialog dialog;
    public final Dialog chapterDialog;
    public final View anchorView;
    public final ArrayList chapters;
    public final ReaderPanelStyle.Palette palette;

    public ChapterDialogClickListener(BookChapterDialog bookChapterDialog, Dialog dialog, View view, ArrayList arrayList, ReaderPanelStyle.Palette palette, byte kind) {
        this.kind = kind;
        this.dialog = bookChapterDialog;
        this.chapterDialog = dialog;
        this.anchorView = view;
        this.chapters = arrayList;
        this.palette = palette;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The three branches differ only in the tab index passed to selectTab. The HTTP_CLIENT
        // reads do nothing with the value beyond loading it.
        switch (this.kind) {
            case 0: {
                BookChapterDialog bookChapterDialog = this.dialog;
                Dialog dialog = this.chapterDialog;
                View anchor = this.anchorView;
                ArrayList arrayList = this.chapters;
                ReaderPanelStyle.Palette palette = this.palette;
                OkHttpClient okHttpClient = BookChapterDialog.httpClient;
                bookChapterDialog.selectTab(dialog, anchor, 0, arrayList, palette);
                return;
            }
            case 1: {
                BookChapterDialog bookChapterDialog = this.dialog;
                Dialog dialog = this.chapterDialog;
                View anchor = this.anchorView;
                ArrayList arrayList = this.chapters;
                ReaderPanelStyle.Palette palette = this.palette;
                OkHttpClient okHttpClient = BookChapterDialog.httpClient;
                bookChapterDialog.selectTab(dialog, anchor, 1, arrayList, palette);
                return;
            }
            // Every kind above 1 lands here, so a fourth tab would need its own case.
            default: {
                BookChapterDialog bookChapterDialog = this.dialog;
                Dialog dialog = this.chapterDialog;
                View anchor = this.anchorView;
                ArrayList arrayList = this.chapters;
                ReaderPanelStyle.Palette palette = this.palette;
                OkHttpClient okHttpClient = BookChapterDialog.httpClient;
                bookChapterDialog.selectTab(dialog, anchor, 2, arrayList, palette);
                return;
            }
        }
    }
}
