package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Runs a BookChapterDialog step: kind 0 shows a progress message, and any other kind replaces it
 * with a prompt using an input field.
 */
public final class ChapterDialogTask implements Runnable {
    public final byte kind;
    public final BookChapterDialog dialog;
    public final FragmentActivity activity;
    public final String message;

    public ChapterDialogTask(BookChapterDialog bookChapterDialog, FragmentActivity fragmentActivity, String str, byte b) {
        this.kind = b;
        this.dialog = bookChapterDialog;
        this.activity = fragmentActivity;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        String str = this.message;
        FragmentActivity fragmentActivity = this.activity;
        BookChapterDialog bookChapterDialog = this.dialog;
        switch (b) {
            case 0:
                try {
                    // An existing progress dialog is dismissed before being replaced, so only one
                    // stays attached.
                    Dialog dialog = bookChapterDialog.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        bookChapterDialog.progressDialog.dismiss();
                    }
                    ProgressDialog progressDialog = new ProgressDialog(fragmentActivity);
                    bookChapterDialog.progressDialog = progressDialog;
                    progressDialog.setMessage(str);
                    bookChapterDialog.progressDialog.setCancelable(false);
                    bookChapterDialog.progressDialog.setCanceledOnTouchOutside(false);
                    bookChapterDialog.progressDialog.show();
                } catch (Exception unused) {
                }
                break;
            default:
                bookChapterDialog.hideProgressDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
                builder.setTitle(LocaleHelper.getString(2131956141));
                builder.setMessage(str);
                EditText editText = new EditText(fragmentActivity);
                editText.setHint(LocaleHelper.getString(2131955544));
                // 129 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD, so the typed text is
                // masked.
                editText.setInputType(129);
                // An 18dp margin converted to pixels: at density 3.0 this is 54 px.
                int margin = (int) (bookChapterDialog.getResources().getDisplayMetrics().density * 18.0f);
                FrameLayout frameLayout = new FrameLayout(fragmentActivity);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                editText.setLayoutParams(layoutParams);
                frameLayout.addView(editText);
                builder.setView(frameLayout);
                builder.setPositiveButton(LocaleHelper.getString(2131953531), new DialogClickDispatcher(bookChapterDialog, editText, fragmentActivity, (byte) 2));
                builder.setNegativeButton(LocaleHelper.getString(2131951635), new DialogPositiveListener(bookChapterDialog, (byte) 0));
                AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);
                alertDialog.show();
                // Buttons exist only after show(), so the colour is applied here, and only when
                // the positive button is present.
                if (alertDialog.getButton(-1) != null) {
                    alertDialog.getButton(-1).setTextColor(fragmentActivity.getColor(2131099790));
                    break;
                }
                break;
        }
    }
}
