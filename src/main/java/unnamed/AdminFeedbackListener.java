package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnotra.notestore.studio.admin.AdminFeedbackActivity;
import com.selnotra.notestore.studio.admin.AdminFeedbackViewModel;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Handles pull-to-refresh and filter chip changes for the admin feedback screen.
 */
public final class AdminFeedbackListener implements ChipGroup.OnCheckedStateChangeListener, SwipeRefreshLayout.OnRefreshListener {
    public final AdminFeedbackActivity activity;

    public AdminFeedbackListener(AdminFeedbackActivity adminFeedbackActivity) {
        this.activity = adminFeedbackActivity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        AdminFeedbackActivity.DIFF_CALLBACK.getClass();
        this.activity.getViewModel().reload();
    }

    @Override // com.google.android.material.chip.ChipGroup.OnCheckedStateChangeListener
    public final void onCheckedChanged(ChipGroup chipGroup, List arrayList) {
        AdminFeedbackActivity.DIFF_CALLBACK.getClass();
        // Single-selection group: only the first checked id is used; an empty list gives null and
        // nothing happens.
        Number number = (Integer) CollectionsKt.firstOrNull(arrayList);
        Chip chip;
        Object tag = (number == null || (chip = (Chip) chipGroup.findViewById(number.intValue())) == null) ? null : chip.getTag();
        // Chips whose tag is not a Filter are ignored.
        AdminFeedbackViewModel.Filter filter = tag instanceof AdminFeedbackViewModel.Filter ? (AdminFeedbackViewModel.Filter) tag : null;
        if (filter != null) {
            AdminFeedbackViewModel viewModel = this.activity.getViewModel();
            // Re-selecting the current filter must not wipe the loaded items.
            if (filter == viewModel.currentFilter) {
                return;
            }
            viewModel.currentFilter = filter;
            viewModel.items.clear();
            viewModel.publishItems();
            // Only loads more when idle, not at the end, and fewer than 12 items are visible after
            // the reset.
            if (viewModel.getLoading() || viewModel.getEndReached() || viewModel.visibleItems().size() >= 12) {
                return;
            }
            viewModel.loadMore();
        }
    }
}
