/*
 * Validates the typed payout amount, then either hands the request to WithdrawClickAction or shows
 * the matching error under the amount field. The amount stays a trimmed string throughout, and
 * PublishValidator judges it against balance and the verified flag.
 */
package unnamed

import android.content.Context
import android.view.View
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.author.StudioEarningsFragment
import com.selnotra.notestore.studio.author.WithdrawClickAction
import com.selnotra.notestore.studio.logic.PublishValidator
import com.selnotra.notestore.studio.logic.StudioAnalytics
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The payout sheet's submit: checks the typed amount against the balance and sends the request to
 * the chosen payout account (UPI or bank).
 */
class StudioSheetClickListener(
    val amountField: TextInputEditText,
    val balance: Double,
    val verified: Boolean,
    val fragment: StudioEarningsFragment,
    val amountLayout: TextInputLayout,
    val isIndia: Boolean,
    val methodToggle: MaterialButtonToggleGroup,
    val context: Context,
    val submit: MaterialButton,
    val progress: LinearProgressIndicator,
    val dialog: BottomSheetDialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A missing text becomes an empty string, and surrounding spaces are cut, so " 500 " is
        // checked as "500".
        val amount = amountField.text?.toString().orEmpty().trim()
        when (PublishValidator.validateWithdraw(amount, balance, verified, false)) {
            PublishValidator.WithdrawResult.OK -> {
                // UPI is chosen only when isIndia is true and the UPI button is checked. Every
                // other case, including non-Indian accounts with any button checked, sends bank.
                val account = if (isIndia && methodToggle.checkedButtonId == R.id.methodUpi) "upi" else "bank"
                // The same trimmed amount string that passed validation is sent on.
                WithdrawClickAction(submit, progress, fragment, account, amount, dialog, context, amountLayout).invoke()
            }
            // The minimum is formatted from PublishValidator.MIN_WITHDRAW, so the message follows
            // that constant.
            PublishValidator.WithdrawResult.BELOW_MINIMUM -> amountLayout.error =
                StudioUi.getFormattedString(R.string.err_min_payout_amount, StudioAnalytics.formatAmount(PublishValidator.MIN_WITHDRAW))
            // Any result other than these three falls to the else branch, shown as a generic
            // invalid-amount error.
            PublishValidator.WithdrawResult.INSUFFICIENT_BALANCE -> amountLayout.error = StudioUi.getString(R.string.err_insufficient_balance)
            else -> amountLayout.error = StudioUi.getString(R.string.studio_withdraw_amount_invalid)
        }
    }
}
