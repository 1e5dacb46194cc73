package unnamed;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import com.selnotra.notestore.studio.admin.AdminFeedbackActivity;
import com.selnotra.notestore.studio.admin.AdminFeedbackViewModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Kind 0 clears the selection, kind 1 toggles the marking of the selected items, and any other
 * kind asks to confirm a bulk action on them.
 */
public final class AdminFeedbackClickListener implements View.OnClickListener {
    public final byte kind;
    public final AdminFeedbackActivity activity;

    public AdminFeedbackClickListener(AdminFeedbackActivity adminFeedbackActivity, byte b) {
        this.kind = b;
        this.activity = adminFeedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DiffUtil.ItemCallback diffCallback = AdminFeedbackActivity.DIFF_CALLBACK;
                AdminFeedbackViewModel viewModel = this.activity.getViewModel();
                viewModel.selectedIds.clear();
                viewModel.publish();
                return;
            case 1:
                DiffUtil.ItemCallback diffCallback2 = AdminFeedbackActivity.DIFF_CALLBACK;
                AdminFeedbackActivity adminFeedbackActivity = this.activity;
                // The selection is copied to a list first, so later changes to selectedIds do not
                // affect this action.
                List selection = CollectionsKt.toList(adminFeedbackActivity.getViewModel().selectedIds);
                AdminFeedbackViewModel viewModel2 = adminFeedbackActivity.getViewModel();
                Collection collection = (Collection) selection;
                Iterable iterable = (Iterable) selection;
                // Mark all when any selected id is still unmarked, otherwise unmark all.
                boolean anyUnmarked = false;
                // An empty selection leaves the flag false, so setMarked gets an empty collection
                // with false.
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    Iterator it = iterable.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (!adminFeedbackActivity.getViewModel().pendingIds.contains(((Number) it.next()).intValue())) {
                                anyUnmarked = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                viewModel2.markPending(collection, anyUnmarked);
                return;
            default:
                DiffUtil.ItemCallback diffCallback3 = AdminFeedbackActivity.DIFF_CALLBACK;
                AdminFeedbackActivity adminFeedbackActivity2 = this.activity;
                adminFeedbackActivity2.confirmBulkAction(CollectionsKt.toList(adminFeedbackActivity2.getViewModel().selectedIds));
                return;
        }
    }
}
