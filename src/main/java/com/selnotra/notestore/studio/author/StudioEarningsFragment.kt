/*
 * Builds the earnings tab from one loaded home in three sections: the balance card, a card of
 * sales per book and the list of withdrawal requests. All amounts pass through
 * StudioAnalytics.formatAmount, and missing payout data shows as 0.0. The withdraw button and each
 * pending request's cancel button hand their work to listeners that receive this fragment and the
 * data they act on. Screens opened from the payout sheet go through openActivity.
 */
package com.selnotra.notestore.studio.author

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.WithdrawRequest
import com.selnotra.notestore.studio.logic.StudioAnalytics
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import unnamed.ActionClickListener4
import unnamed.ByteKeyedFunction0

/**
 * The earnings tab: the payout balance with the withdraw button, sales per book and the author's
 * withdrawal requests, of which a pending one can be cancelled.
 */
class StudioEarningsFragment : StudioScrollFragment() {

    /** The payout sheet while it is open; its dismiss listener clears it. */
    @JvmField var sheet: BottomSheetDialog? = null


    override fun bindHome(home: StudioHome) {
        val ctx = requireContext()
        val payouts = home.payouts

        val balanceCard = StudioUi.addCard(content, true)
        StudioUi.addSectionHeader(balanceCard, StudioUi.string(R.string.studio_earnings_balance))
        // Null payouts show a 0.0 balance and totals rather than an empty card.
        StudioUi.addTextView(balanceCard, StudioAnalytics.formatAmount(payouts?.balance ?: 0.0), false, 26f, true)
        balanceCard.addView(StudioUi.addInfoRow(balanceCard, StudioUi.string(R.string.studio_earnings_paid),
            StudioAnalytics.formatAmount(payouts?.totalPaid ?: 0.0), null, 0, 0, 0))
        balanceCard.addView(StudioUi.addInfoRow(balanceCard, StudioUi.string(R.string.studio_earnings_withdrawn),
            StudioAnalytics.formatAmount(payouts?.totalWithdrawn ?: 0.0), null, 0, 0, 0))
        val withdraw = MaterialButton(ctx)
        withdraw.text = StudioUi.string(R.string.studio_withdraw_now)
        // The payout checks (minimum, balance, verification) run on the click, against this home.
        withdraw.setOnClickListener(ActionClickListener4(this, home, 13))
        balanceCard.addView(withdraw)

        StudioUi.addSectionHeader(content, StudioUi.string(R.string.studio_earnings_sales))
        // No sales, whether the list is null or empty, gives a note line instead of an empty card.
        val sales = home.sales.orEmpty()
        if (sales.isEmpty()) {
            StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_earnings_no_sales))
        } else {
            val salesCard = StudioUi.addCard(content, true)
            for (sale in sales) {
                salesCard.addView(StudioUi.addInfoRow(salesCard, sale.bookName,
                    StudioAnalytics.formatAmount(sale.netEarnings),
                    StudioUi.getFormattedString(R.string.studio_earnings_sold_count, sale.salesCount), 0, 0, 0))
            }
        }

        StudioUi.addSectionHeader(content, StudioUi.string(R.string.studio_payout_history))
        val requests = payouts?.requests.orEmpty()
        if (requests.isEmpty()) {
            StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_payouts_done_empty))
            // This return ends bindHome, so any section added after the history would vanish
            // whenever there are no requests.
            return
        }
        val requestsCard = StudioUi.addCard(content, true)
        for (request in requests) {
            // Completed requests are labelled done; every other status counts as pending and gets
            // a cancel button.
            val done = request.isCompleted
            requestsCard.addView(StudioUi.addInfoRow(requestsCard, StudioAnalytics.formatAmount(request.amount),
                StudioUi.string(if (done) R.string.studio_payouts_tab_done else R.string.studio_payouts_tab_pending),
                request.requestedOn, 0, 0, 0))
            // Only the id, amount, date and status are copied from the request. The other text
            // fields stay empty, and the author id comes from the home.
            if (!done) addCancelButton(requestsCard, WithdrawRequest(request.id, request.amount, request.requestedOn,
                request.status, "", "", home.authorId, "", "", ""))
        }
    }

    private fun addCancelButton(card: LinearLayout, request: WithdrawRequest) {
        val cancel = MaterialButton(requireContext(), null, android.R.attr.borderlessButtonStyle)
        cancel.text = StudioUi.string(R.string.studio_withdraw_confirm)
        cancel.setOnClickListener(View.OnClickListener { ByteKeyedFunction0(this, request, 17).invoke() })
        card.addView(cancel)
    }

    /** Opens a screen from a sheet of this tab; the home reloads on return. */
    fun openActivity(intent: Intent) = launchFromDashboard(intent)
}
