package com.selnotra.notestore.studio.admin

import android.view.View
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import unnamed.AdminFeedbackAction

class AdminFeedbackUiObserver(
    private val activity: AdminFeedbackActivity
) : (AdminFeedbackViewModel.Ui) -> Unit {
    override fun invoke(ui: AdminFeedbackViewModel.Ui) {
        val adapter = activity.adapter
        val selectionModeEnabled = ui.selectionMode
        val items = ui.filtered
        // Rows are rebound only when selection mode flips, since submitList skips items whose
        // content is unchanged.
        if (adapter.selectionMode != selectionModeEnabled) {
            adapter.selectionMode = selectionModeEnabled
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
        adapter.submitList(items)
        // With no items the progress view shows loading instead of the swipe spinner.
        activity.swipe.isRefreshing = ui.refreshing && items.isNotEmpty()
        activity.backToClear.isEnabled = selectionModeEnabled
        activity.bar.visibility = if (selectionModeEnabled) View.VISIBLE else View.GONE
        activity.selectedText.text = StudioUi.getFormattedString(R.string.feedback_admin_selected_count, ui.selectedCount.toString())
        activity.findViewById<View>(R.id.markSelectedViewedButton).isEnabled = !ui.markingViewed
        // The summary is blank when there is no feedback at all.
        activity.summary.text = if (ui.totalCount > 0) StudioUi.getFormattedString(R.string.feedback_admin_summary, ui.totalCount.toString(), ui.openCount.toString(), ui.viewedCount.toString()) else ""
        
        if (items.isNotEmpty()) {
            activity.hideProgress()
            activity.stateBox.visibility = View.GONE
        } else {
            if (ui.loading) {
                activity.stateBox.visibility = View.GONE
                activity.progress.visibility = View.VISIBLE
                // The pulse starts once; later emissions while loading do not stack animators.
                if (!activity.animatingProgress) {
                    activity.progressAnimator = StudioUi.startPulse(activity.progress)
                    activity.animatingProgress = true
                }
            } else if (ui.showingNewOwners) {
                val newOwnersOff = ui.newOwnersOff
                val messageRes = if (newOwnersOff) R.string.feedback_admin_new_owners_off else R.string.feedback_admin_new_owners_empty
                activity.showState(StudioUi.getString(messageRes), AdminFeedbackAction(activity, 1.toByte()))
            } else {
                // Precedence for empty states: an active search first, then an open filter whose
                // items were all viewed, then the general empty message.
                if (ui.query.isNotEmpty()) {
                    activity.showState(StudioUi.getString(R.string.feedback_admin_no_matches), null)
                }
                else if (ui.filter == AdminFeedbackViewModel.Filter.OPEN && ui.viewedCount > 0) {
                    activity.showState(StudioUi.getString(R.string.feedback_inbox_open_caught_up), null)
                }
                else {
                    activity.showState(StudioUi.getString(R.string.feedback_admin_empty), null)
                }
            }
        }
    }
}
