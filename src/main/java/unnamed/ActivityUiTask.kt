/*
 * Runs on the sign-in screen and switches it between two states; the status text and the retry
 * button's visibility always change together.
 */
package unnamed

import android.view.View
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.author.StudioQrLoginActivity
import com.selnotra.notestore.studio.ui.StudioUi

/**
 * What the QR sign-in screen shows once the camera has been asked for (CaptureCallbackTask kind 13):
 * kind 1, the camera is bound and scanning; kind 2, the camera could not be started, so the retry
 * button comes back. Nothing happens once the screen is closing.
 */
class ActivityUiTask(val target: Any, val kind: Byte) : Runnable {
    override fun run() {
        val activity = target as StudioQrLoginActivity
        // Returns early when isUsable reports false, so a closed screen's views are never touched.
        if (!activity.isUsable()) return
        if (kind.toInt() == 1) {
            activity.retry.visibility = View.GONE
            activity.setStatus(StudioUi.getString(R.string.qr_status_scanning))
        } else {
            // Any kind other than 1 counts as failure; the status is set before the retry button
            // shows.
            activity.setStatus(StudioUi.getString(R.string.qr_status_camera_unavailable))
            activity.retry.visibility = View.VISIBLE
        }
    }
}
