package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.seller.UploadAuthorDocumentActivity;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Objects;

/**
 * Results are ignored once the activity is finishing or destroyed, so no dialog is shown on a dead
 * window.
 */
public final class AuthorUploadResponseHandler implements Response.Listener, Response.ErrorListener {
    public final UploadAuthorDocumentActivity activity;

    public AuthorUploadResponseHandler(UploadAuthorDocumentActivity activity) {
        this.activity = activity;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        String str = (String) obj;
        Object lock = UploadAuthorDocumentActivity.LOCK;
        UploadAuthorDocumentActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {

            activity.setLoading(false);
            // Success is only detected by the response containing "uploaded"; any other body,
            // including null, shows the generic error.
            if (str != null && str.contains("uploaded")) {
                // Result -1 is RESULT_OK, which the caller sees when this activity closes.
                activity.setResult(-1);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 2132017887)
                        .setTitle(LocaleHelper.getString(2131952377));
                String message = LocaleHelper.getString(2131952378);
                builder.setMessage(message);
                builder.setPositiveButton(LocaleHelper.getString(2131952364), null);
                DismissDispatcher dismissDispatcher = new DismissDispatcher(activity, (byte) 4);
                builder.setOnDismissListener(dismissDispatcher);
                builder.show();
            } else {
                String string = LocaleHelper.getString(2131952361);
                activity.showError(string);
            }
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        Object lock = UploadAuthorDocumentActivity.LOCK;
        UploadAuthorDocumentActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.setLoading(false);
            // Both failure paths show the same message, so the error details do not reach the
            // user.
            Objects.toString(volleyError);
            String string = LocaleHelper.getString(2131952361);
            activity.showError(string);
        }
    }
}
