package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.selnotra.notestore.studio.admin.AdminReviewActivity;
import com.selnotra.notestore.studio.data.StudioBook;

/**
 * One class serves several activity-result callbacks; kind picks the branch and is fixed at
 * construction, so the registration must pass the matching value.
 */
public final class AdminReviewResultCallback implements ActivityResultCallback {
    public final byte kind;
    public final AdminReviewActivity activity;

    public AdminReviewResultCallback(AdminReviewActivity adminReviewActivity, byte b) {
        this.kind = b;
        this.activity = adminReviewActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            // Preview result: nothing happens when no book is current, the result carries no
            // intent, or the intent has no preview_action extra.
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                int i = AdminReviewActivity.DEFAULT_MODE;
                activityResult.getClass();
                AdminReviewActivity adminReviewActivity = this.activity;
                StudioBook studioBook = adminReviewActivity.getCurrentBook();
                if (studioBook == null) {
                    return;
                }
                Intent intent = activityResult.getData();
                final String stringExtra = intent != null ? intent.getStringExtra("preview_action") : null;
                if (stringExtra != null) {
                    // The hash code only narrows the match; equals still decides, so an unknown
                    // action with a colliding hash does nothing.
                    switch (stringExtra.hashCode()) {
                        case -934710369:
                            if (stringExtra.equals("reject")) {
                                adminReviewActivity.showRejectionSheet(studioBook);
                                return;
                            }
                            return;
                        case -793050291:
                            if (stringExtra.equals("approve")) {
                                adminReviewActivity.confirmPublish(studioBook);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
                return;
            // Every other kind ignores the result contents and reloads the reviewed book.
            default:
                int i3 = AdminReviewActivity.DEFAULT_MODE;
                ((ActivityResult) obj).getClass();
                AdminReviewActivity adminReviewActivity3 = this.activity;
                adminReviewActivity3.getVm().loadBook();
                return;
        }
    }
}
