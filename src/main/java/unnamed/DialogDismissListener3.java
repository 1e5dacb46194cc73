package unnamed;

import android.content.DialogInterface;

import com.selnotra.notestore.books.VideoWebViewActivity;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.reader.ReaderActivity;


/**
 * Dialog button handler. Modes 0 and 4 dismiss, modes 1 and 2 cancel so any cancel listener runs,
 * and mode 3 leaves the dialog open.
 */
public final class DialogDismissListener3 implements android.content.DialogInterface.OnClickListener {
    public final byte mode;

    public DialogDismissListener3(byte b) {
        this.mode = b;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.cancel();
                return;
            case 2:
                dialogInterface.cancel();
                return;
            case 3:
                // Only reads a constant, so the dialog's own default handling applies.
                long i2 = ReaderActivity.NOTICE_DURATION;
                return;
            default:
                int i3 = VideoWebViewActivity.DEFAULT_STATE;
                dialogInterface.dismiss();
                return;
        }
    }
}
