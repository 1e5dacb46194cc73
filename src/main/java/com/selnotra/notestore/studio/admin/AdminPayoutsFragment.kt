package com.selnotra.notestore.studio.admin

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.selnotra.notestore.R
import com.selnotra.notestore.seller.SellerPaymentsActivity
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.data.WithdrawRequest
import com.selnotra.notestore.studio.logic.StudioAnalytics
import com.selnotra.notestore.studio.ui.RowAdapter
import com.selnotra.notestore.studio.ui.StudioUi
import unnamed.DispatchedTask

/**
 * The payouts tab: withdraw requests split into a pending and a completed tab. A pending request
 * opens a confirm dialog; a completed one opens that author's payments screen.
 */
class AdminPayoutsFragment : AdminRowsFragment() {

    /** Set when a completed row opens the payments screen; withdrawals reload on return. */
    var needsRefresh = false

    /**
     * Reloads after the payments screen returns, only if a completed row opened it.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (needsRefresh) {
                needsRefresh = false
                viewModel.loadWithdrawals(true)
            }
        }

    /**
     * onResume covers a return that does not come through the launcher; the flag is cleared first
     * so the reload runs once.
     */
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            viewModel.loadWithdrawals(true)
        }
    }

    override fun getSearchHint() = StudioUi.string(R.string.admin_payouts_search_hint)

    override fun getTabTitles() = listOf(StudioUi.string(R.string.studio_payouts_tab_pending), StudioUi.string(R.string.studio_payouts_tab_done))

    override fun onLoadMore() = viewModel.moreWithdrawals()

    override fun loadRows() {
        viewModel.loadWithdrawals(false)
        viewModel.withdrawals.observe(viewLifecycleOwner) { reloadRows() }
    }

    override fun onRowsRefreshed() {
        viewModel.loadWithdrawals(true)
    }

    override fun reloadRows() {
        // Observers can fire after the fragment is detached, when the adapter and views must not
        // be touched.
        if (!isAdded) return
        val rows = adapter
        when (val uiState = viewModel.withdrawals.value) {
            null, is UiState.Loading -> {
                state.showLoading()
                rows.submitList(emptyList())
            }
            is UiState.Error -> {
                state.showErrorState({ viewModel.loadWithdrawals(true) }, uiState.offline)
                rows.submitList(emptyList())
            }
            is UiState.Data -> {
                val page = uiState.value
                // Both tabs come from the same loaded page: tab 0 shows pending, tab 1 completed.
                val pending = page.items.filter { !it.isCompleted }
                val paid = page.items.filter { it.isCompleted }
                // The "+" shows the pending count is partial while more pages exist, e.g. 5
                // pending with more to load reads "(5+)".
                setTabTitle(0, StudioUi.string(R.string.studio_payouts_tab_pending) + (if (page.hasMore) " (${pending.size}+)" else " (${pending.size})"))
                setTabTitle(1, StudioUi.string(R.string.studio_payouts_tab_done))
                val source = if (selectedTab != 0) paid else pending
                val rowItems = source
                    .filter { matchesQuery(it.authorName, it.authorId, it.mobile, it.transactionId) }
                    .map { request ->
                        val status = StudioUi.string(if (request.isPaidOnline) R.string.payout_mode_online else R.string.payout_mode_manual)
                        val txn = request.transactionId
                            .takeIf { StudioBook.isUsable(it) }
                            ?.let { StudioUi.formatString(R.string.studio_payout_transaction, it) }
                        RowAdapter.Row(
                            key = "w" + request.id,
                            icon = if (request.isCompleted) R.drawable.ic_done_all else R.drawable.ic_pending,
                            title = StudioUi.formatString(R.string.studio_amount, StudioAnalytics.formatAmount(request.amount)) +
                                    " · " + request.authorName.ifBlank {
                                StudioUi.formatString(R.string.admin_author_fallback, request.authorId)
                            },
                            subtitle = listOfNotNull(
                                status,
                                request.requestedOn.ifBlank { null },
                                request.mobile.takeIf { StudioBook.isUsable(it) },
                                txn,
                            ).joinToString(" • "),
                            tint = if (request.isCompleted) R.color.studio_success else R.color.studio_warning,
                            tintBg = if (request.isCompleted) R.color.studio_success_bg else R.color.studio_warning_bg,
                            payload = request,
                        )
                    }
                rows.submitList(rowItems)
                // An empty list shows the search-miss state when a query is set, otherwise a
                // message for the tab.
                when {
                    rowItems.isNotEmpty() -> state.hide()
                    query.isNotBlank() -> state.showState(R.drawable.ic_search_empty, StudioUi.string(R.string.studio_search_no_results), null, null, null)
                    selectedTab == 0 -> state.showState(R.drawable.ic_done_all, StudioUi.string(R.string.admin_payouts_empty), null, null, null)
                    else -> state.showState(R.drawable.ic_info, StudioUi.string(R.string.studio_payouts_done_empty), null, null, null)
                }
                // Loads more while rows are few or a search is active, as matches may be on later
                // pages; capped at 10 pages.
                if (page.hasMore && (rowItems.size < 8 || query.isNotBlank()) &&
                    page.page < 10
                ) viewModel.moreWithdrawals()
            }
        }
    }

    override fun onRowClicked(row: RowAdapter.Row) {
        val request = (row.payload as? WithdrawRequest) ?: return
        val context = requireContext()
        if (request.isCompleted) {
            // Completed: open this author's payments screen.
            needsRefresh = true
            startActivity(
                Intent(context, SellerPaymentsActivity::class.java)
                    .putExtra("author_id", request.authorId)
                    .putExtra("pushedfrom", "2")
            )
            return
        }
        // Pending: ask for confirmation first.
        val displayName = request.authorName.ifBlank { StudioUi.formatString(R.string.admin_author_fallback, request.authorId) }
        val mode = StudioUi.string(if (request.isPaidOnline) R.string.payout_mode_online else R.string.payout_mode_manual)
        StudioUi.showConfirmDialog(
            context,
            StudioUi.string(R.string.admin_payout_confirm),
            StudioUi.formatString(R.string.admin_payout_line, StudioAnalytics.formatAmount(request.amount), displayName, mode),
            StudioUi.string(R.string.admin_payout_mark_paid),
            false
        ) {
            // Marked paid only after the admin confirms, on the pay screen with the transaction id.
            DispatchedTask(this, request, context, 2.toByte()).invoke()
        }
    }
}
