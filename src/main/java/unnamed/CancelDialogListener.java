package unnamed;

import ads_mobile_sdk.cm0;
import ads_mobile_sdk.f34;
import ads_mobile_sdk.qm0;

/**
 * Cancel handler whose target type depends on id; a mismatched id and target fails with
 * ClassCastException.
 */
public final class CancelDialogListener implements android.content.DialogInterface.OnCancelListener {
    public final byte id;
    public final java.lang.Object target;

    public CancelDialogListener(java.lang.Object obj, byte b) {
        this.id = b;
        this.target = obj;
    }

    @Override
    public final void onCancel(android.content.DialogInterface dialogInterface) {
        switch (id) {
            case 0:
                android.content.SharedPreferences sharedpreferences = ((com.selnotra.notestore.DashboardActivity) this.target).getSharedPreferences("apprater", 0);
                // Records when the rating dialog was dismissed, in epoch milliseconds, under the
                // "apprater" preferences.
                sharedpreferences.edit().putLong("date_lastlaterclick", java.lang.System.currentTimeMillis()).apply();
                break;
            case 1:
                java.util.regex.Pattern pattern = com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity.hashtagPattern;
                // The activity closes on cancel only when no book was loaded, since nothing
                // remains to show.
                if (((com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity) this.target).bookModel == null) {
                    ((com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity) this.target).finish();
                    break;
                }
                break;
            default:
                qm0 qm0Var = (qm0) this.target;
                android.net.Uri uri = qm0.q;
                qm0Var.getClass();
                // Starts the cm0 work on qm0Var.b instead of doing it inside the dialog callback.
                f34.a(qm0Var.b, null, new cm0(qm0Var, null), 3);
                break;
        }
    }
}
