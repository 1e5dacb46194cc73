/*
 * Takes the counts of approved and failed books. The fragment's context is read first, so a
 * detached fragment shows no toast and its list is not touched.
 */
package unnamed

import com.selnotra.notestore.R
import com.selnotra.notestore.studio.admin.AdminReviewFragment
import com.selnotra.notestore.studio.ui.StudioUi

/**
 * Result of the review list's bulk approve (kind 2): a toast for the outcome, then selection mode
 * ends and the list is shown again.
 */
class ErrorCallback(private val fragment: AdminReviewFragment, private val kind: Int) : (Int, Int) -> Unit {
    override fun invoke(approved: Int, failed: Int) {
        val context = fragment.context ?: return
        // Any approval counts as success: 3 approved with 2 failed still shows the approved
        // message; only 0 approved shows the could-not-publish one.
        StudioUi.showToast(
            context,
            StudioUi.getString(if (approved > 0) R.string.admin_book_approved else R.string.admin_msg_could_not_publish)
        )
        fragment.setSelectionMode(false)
        fragment.updateContent()
    }
}
