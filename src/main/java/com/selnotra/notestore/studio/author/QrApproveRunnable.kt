package com.selnotra.notestore.studio.author

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.launch

class QrApproveRunnable(val activity: StudioQrLoginActivity, val token: String) : Runnable {
    override fun run() {
        val activity = activity
        // The runnable may run after the activity is no longer usable, so it stops before touching
        // views.
        if (!activity.isUsable()) return
        activity.setStatus(StudioUi.getString(R.string.studio_qr_approving))
        // Retry is hidden while approval runs so the token is not approved twice at once.
        activity.retry.visibility = View.GONE
        activity.lifecycleScope.launch { activity.approve(token) }
    }

}
