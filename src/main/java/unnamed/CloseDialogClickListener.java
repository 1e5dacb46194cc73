package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;


/**
 * Both kinds close the activity and the dialog; kind only sets the order, finishing first for 0
 * and dismissing first otherwise.
 */
public final class CloseDialogClickListener implements View.OnClickListener {
    public final BookDescriptionNewActivity activity;
    public final BottomSheetDialog dialog;
    public final byte kind;

    public CloseDialogClickListener(BookDescriptionNewActivity bookDescriptionNewActivity, BottomSheetDialog bottomSheetDialog, byte kind) {
        this.kind = kind;
        this.activity = bookDescriptionNewActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        AppCompatDialog appCompatDialog = this.dialog;
        BaseActivity baseActivity = this.activity;
        switch (kind) {
            case 0:
                baseActivity.finish();
                appCompatDialog.dismiss();
                break;
            default:
                appCompatDialog.dismiss();
                baseActivity.finish();
                break;
        }
    }
}
