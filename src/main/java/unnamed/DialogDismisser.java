package unnamed;

import android.app.ProgressDialog;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;

/**
 * Dismisses a progress dialog if it is still showing; mode 0 assumes a non-null dialog, other
 * modes allow null.
 */
public final class DialogDismisser implements Runnable {
    public final byte mode;
    public final ProgressDialog dialog;

    public DialogDismisser(ProgressDialog progressDialog, byte b) {
        this.mode = b;
        this.dialog = progressDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.mode;
        ProgressDialog progressDialog = this.dialog;
        switch (b) {
            case 0:
                BookChapterDialog.httpClient.getClass();
                try {
                    // Checking isShowing avoids dismissing a dialog that is already closed.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                BookChapterDialog.httpClient.getClass();
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
        }
    }
}
