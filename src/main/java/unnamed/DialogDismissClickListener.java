package unnamed;

import android.app.Dialog;
import android.view.View;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.notepad.NoteEditorActivity;
import com.selnotra.notestore.reader.ReaderAskAi;
import com.selnotra.notestore.studio.preview.BookPreviewActivity;
import com.selnotra.notestore.utils.AdultCovers;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * Dismisses the dialog it was built with; the mode byte picks a branch, and every branch ends by
 * dismissing the same dialog.
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, byte b) {
        this.mode = b;
        this.dialog = dialog;
    }

    public final byte mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ConcurrentHashMap.KeySetView keySetView;
                Dialog dialog2 = this.dialog;
                keySetView = AdultCovers.revealedIds;
                try {
                    // Only this branch swallows any Throwable from dismiss, so a failure here
                    // never reaches the click dispatch.
                    dialog2.dismiss();
                } catch (Throwable unused) {
                }
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                this.dialog.dismiss();
                return;

            case 3:
                List extensions = BookPreviewActivity.audioExtensions;
                this.dialog.dismiss();
                return;
            case 4:
                this.dialog.dismiss();
                return;
            case 5:
                int defaultIndex = NoteEditorActivity.DEFAULT_INDEX;
                this.dialog.dismiss();
                return;
            // Any mode other than 0 to 5 lands here and still dismisses the dialog.
            default:
                OkHttpClient askAiClient = ReaderAskAi.client;
                this.dialog.dismiss();
                return;

        }
    }
}
