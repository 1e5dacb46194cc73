/*
 * Receives the counts of removed and kept feedback items; every kind takes the same branch, which
 * casts the target to AdminFeedbackActivity.
 */
package unnamed

import com.selnotra.notestore.R
import com.selnotra.notestore.studio.admin.AdminFeedbackActivity
import com.selnotra.notestore.studio.ui.StudioUi

/** Kind 0: the admin feedback bulk delete finished; tells how many were removed and kept. */
class FeedbackDeleteCallback(private val target: Any, private val kind: Byte) : (Int, Int) -> Unit {
    override fun invoke(removed: Int, kept: Int) {
        when (kind.toInt()) {
            else -> {
                val activity = target as AdminFeedbackActivity
                // The selection is left once the delete ran, whatever its outcome.
                activity.viewModel.clearSelection()
                // Both counts fill the result message, for example 4 removed and 1 kept.
                StudioUi.showToast(activity, StudioUi.getFormattedString(R.string.feedback_deleted_result, removed, kept))
            }
        }
    }
}
