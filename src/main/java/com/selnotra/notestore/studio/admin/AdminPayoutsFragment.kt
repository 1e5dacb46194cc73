package com.selnotra.notestore.studio.admin

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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

    override fun getSearchHint() = StudioUi.string(2131951824)

    override fun getTabTitles() = listOf(StudioUi.string(2131954804), StudioUi.string(2131954803))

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
                setTabTitle(0, StudioUi.string(2131954804) + (if (page.hasMore) " (${pending.size}+)" else " (${pending.size})"))
                setTabTitle(1, StudioUi.string(2131954803))
                val source = if (selectedTab != 0) paid else pending
                val rowItems = source
                    .filter { matchesQuery(it.authorName, it.authorId, it.mobile, it.transactionId) }
                    .map { request ->
                        val status = StudioUi.string(if (request.isPaidOnline) 2131954676 else 2131954677)
                        val txn = request.transactionId
                            .takeIf { StudioBook.isUsable(it) }
                            ?.let { StudioUi.formatString(2131954862, it) }
                        RowAdapter.Row(
                            key = "w" + request.id,
                            icon = if (request.isCompleted) 2131231651 else 2131231500,
                            title = StudioUi.formatString(2131954434, StudioAnalytics.formatAmount(request.amount)) +
                                    " · " + request.authorName.ifBlank {
                                StudioUi.formatString(2131951742, request.authorId)
                            },
                            subtitle = listOfNotNull(
                                status,
                                request.requestedOn.ifBlank { null },
                                request.mobile.takeIf { StudioBook.isUsable(it) },
                                txn,
                            ).joinToString(" • "),
                            tint = if (request.isCompleted) 2131100913 else 2131100911,
                            tintBg = if (request.isCompleted) 2131100914 else 2131100912,
                            payload = request,
                        )
                    }
                rows.submitList(rowItems)
                // An empty list shows the search-miss state when a query is set, otherwise a
                // message for the tab.
                when {
                    rowItems.isNotEmpty() -> state.hide()
                    query.isNotBlank() -> state.showState(2131231495, StudioUi.string(2131954525), null, null, null)
                    selectedTab == 0 -> state.showState(2131231651, StudioUi.string(2131951783), null, null, null)
                    else -> state.showState(2131231714, StudioUi.string(2131954687), null, null, null)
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
        val displayName = request.authorName.ifBlank { StudioUi.formatString(2131951742, request.authorId) }
        val mode = StudioUi.string(if (request.isPaidOnline) 2131954676 else 2131954677)
        StudioUi.showConfirmDialog(
            context,
            StudioUi.string(2131951790),
            StudioUi.formatString(2131951788, StudioAnalytics.formatAmount(request.amount), displayName, mode),
            StudioUi.string(2131951789),
            false
        ) {
            // Marked paid only after the admin confirms, on the pay screen with the transaction id.
            DispatchedTask(this, request, context, 2.toByte()).invoke()
        }
    }
}
