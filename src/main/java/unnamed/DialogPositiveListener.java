/*
 * Dispatches a dialog click by kind, casting the target to the type that kind expects. Kind 3 and
 * every other unlisted kind reach the default branch, which requires an Activity target.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.library.ShelfStatusStore;

/**
 * A dialog button whose [kind] picks the action: kind 0, the PDF reader's password prompt was
 * cancelled, so the reader closes (the document cannot be shown); kind 3, the note editor's
 * discard confirmation, so the editor is left; kind 6, the shelf's remove confirmation.
 */
public final class DialogPositiveListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Object target;

    public DialogPositiveListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                BookChapterDialog reader = (BookChapterDialog) target;
                // The prompt is dismissed first, then the reader fragment, but only if it is still
                // added; dismissAllowingStateLoss lets this work after the state was saved.
                dialog.dismiss();
                if (reader.isAdded()) reader.dismissAllowingStateLoss();
                return;
            }
            case 6:
                // The shelf's "Remove N books" confirmation: the selected books leave the shelf.
                ((ShelfListFragment) target).applyBulkStatus(ShelfStatusStore.Status.NONE);
                return;
            default: {
                Activity activity = (Activity) target;
                dialog.dismiss();
                // An activity that is already finishing is not finished again.
                if (!activity.isFinishing()) activity.finish();
            }
        }
    }
}
