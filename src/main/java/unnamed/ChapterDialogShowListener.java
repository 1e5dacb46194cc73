package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;


/**
 * Styles both dialog buttons once the dialog is shown, because getButton returns the buttons only
 * after that point.
 */
public final class ChapterDialogShowListener implements DialogInterface.OnShowListener {
    public final BookChapterDialog chapterDialog;
    public final AlertDialog alertDialog;
    public final int minValue, maxValue, defaultValue;
    public final EditText editText;

    public ChapterDialogShowListener(BookChapterDialog chapterDialog, AlertDialog alertDialog,
                                     int minValue, int maxValue, int defaultValue, EditText editText) {
        this.chapterDialog = chapterDialog;
        this.alertDialog = alertDialog;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.editText = editText;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.alertDialog;
        Button positiveButton = alertDialog.getButton(-1);
        Button negativeButton = alertDialog.getButton(-2);
        BookChapterDialog chapterDialog = this.chapterDialog;
        chapterDialog.styleButton(this.minValue, this.maxValue, positiveButton, true);
        // The negative button is styled with 0 and defaultValue, not with the min and max range
        // used for the positive button.
        chapterDialog.styleButton(0, this.defaultValue, negativeButton, false);
        if (positiveButton != null) {
            // Replacing the positive click listener lets the dialog stay open, so the input can be
            // checked before it closes.
            positiveButton.setOnClickListener(new MultiActionClickListener(chapterDialog, editText, alertDialog, (byte) 5));
        }
    }
}
