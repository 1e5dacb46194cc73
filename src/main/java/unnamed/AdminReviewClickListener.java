package unnamed;

import android.view.View;

import com.selnotra.notestore.studio.admin.AdminReviewActivity;
import com.selnotra.notestore.studio.data.StudioBook;

/**
 * Kind 0 publishes the current book; any other kind removes or rejects it depending on its state.
 */
public final class AdminReviewClickListener implements View.OnClickListener {
    public final byte kind;
    public final AdminReviewActivity activity;

    public AdminReviewClickListener(AdminReviewActivity adminReviewActivity, byte kind) {
        this.kind = kind;
        this.activity = adminReviewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.kind;
        AdminReviewActivity adminReviewActivity = this.activity;
        switch (b) {
            case 0:
                StudioBook currentBook = adminReviewActivity.getCurrentBook();
                // A null current book means the click is ignored.
                if (currentBook != null) {
                    adminReviewActivity.confirmPublish(currentBook);
                    return;
                }
                return;
            default:
                StudioBook currentBook2 = adminReviewActivity.getCurrentBook();
                if (currentBook2 != null) {
                    int ordinal = currentBook2.getState().ordinal();
                    // Books whose state ordinal is 2 or 3 are offered removal; all other states
                    // get the rejection sheet, so reordering the state enum changes this choice.
                    if (ordinal == 2 || ordinal == 3) {
                        adminReviewActivity.confirmRemoval(currentBook2);
                        return;
                    } else {
                        adminReviewActivity.showRejectionSheet(currentBook2);
                        return;
                    }
                }
                return;
        }
    }
}
