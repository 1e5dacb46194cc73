package unnamed

import android.view.View
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.author.StudioQrLoginActivity
import com.selnotra.notestore.studio.ui.StudioUi

/**
 * Updates the QR login status text, and each branch does nothing unless the activity is still
 * usable.
 */
class QrLoginTask(
    val activity: StudioQrLoginActivity,
    val kind: Byte
) : Runnable {

    override fun run() {
        when (kind.toInt()) {
            0 -> {
                if (activity.isUsable()) {
                    // The "still waiting" text is not shown while a request is in progress.
                    if (!activity.busy.get()) {
                        activity.setStatus(StudioUi.getString(R.string.qr_status_still_waiting))
                    }
                }
                return
            }
            1 -> {
                if (activity.isUsable()) {
                    activity.setStatus(StudioUi.getString(R.string.qr_status_approved))
                }
                return
            }
            else -> {
                if (activity.isUsable()) {
                    activity.setStatus(StudioUi.getString(R.string.qr_status_failed))
                    activity.retryButton.setVisibility(View.VISIBLE)
                }
                return
            }
        }
    }
}
