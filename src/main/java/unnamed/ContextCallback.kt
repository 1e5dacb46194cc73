/*
 * Shows a toast for the result of an admin verify call: the verified-done message when it
 * succeeded, and the generic action-failed message otherwise.
 */
package unnamed

import android.content.Context
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi

/** The admin's verify confirmation (kind 1): tells whether the author's verification went through. */
class ContextCallback(private val context: Context, private val kind: Byte) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        StudioUi.showToast(context, StudioUi.getString(if (ok) R.string.admin_verified_done else R.string.studio_action_failed))
    }
}
