package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnotra.notestore.studio.admin.AdminReviewFragment;

/**
 * Reloads the admin review list on pull-to-refresh or after a child screen returns.
 */
public final class AdminReviewRefreshListener implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {
    public final AdminReviewFragment fragment;

    public AdminReviewRefreshListener(AdminReviewFragment adminReviewFragment) {
        this.fragment = adminReviewFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // Passing true asks for a forced refresh.
        this.fragment.getViewModel().loadQueue(true);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult result) {
        // Only RESULT_OK (-1) triggers a reload; a cancelled child screen leaves the list
        // unchanged.
        if (result.getResultCode() == -1) {
            this.fragment.getViewModel().loadQueue(true);
        }
    }
}
