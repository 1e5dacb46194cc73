/*
 * The fragment is typed as Fragment but cast to StudioScrollFragment on use; the context and the
 * kind are not read.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.Fragment
import com.selnotra.notestore.studio.author.StudioScrollFragment

/**
 * Kind 18: the positive button of the "verify to withdraw" dialog shown when a withdraw reply says
 * the author has no verified payout account: the payout sheet closes and the verification screen
 * opens, as the verify dialog of the withdraw button does (ConfirmCallback kind 8).
 */
class ConfirmDialogAction(
    val dialog: AppCompatDialog,
    val fragment: Fragment,
    val context: Context,
    val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        // The dialog closes first, so it is gone before the verification screen opens.
        dialog.dismiss()
        (fragment as StudioScrollFragment).openVerification()
    }
}
